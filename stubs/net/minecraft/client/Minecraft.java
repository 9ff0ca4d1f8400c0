// Stand-in for the game's client, in one JVM with the integrated server: Dev's view of the world, the open
// screen (GUI size 427 x 240), and the lines Dev is shown (chat, sounds, particles), collected in out.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    private static Minecraft instance;
    public final MinecraftServer server;
    public final List<String> out = new ArrayList<>();
    public LocalPlayer f_91074_;
    public Level f_91073_;
    public Screen screen;

    public Minecraft(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Opens a screen, or closes it with null; while the player is dead, closing brings the death screen back. */
    public void m_91152_(Screen screen) {
        if (screen == null && f_91074_ != null && f_91074_.dead) screen = new DeathScreen();
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    /** The server's word that the player joined, moved to another level, died or respawned, or left (null). */
    public void join(ServerPlayer player) {
        f_91073_ = player == null ? null : player.m_9236_().client;
        f_91074_ = player == null ? null : new LocalPlayer(f_91073_, player.m_7755_().getString(), player.dead);
        m_91152_(null);
    }

    /** A right-click on a block: the client's RightClickBlock first, then, unless cancelled, the server's part. */
    public void useBlock(BlockPos pos) {
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(f_91074_, pos, server.player.mainHand))) {
            server.player.useBlock(pos);
        }
    }
}
