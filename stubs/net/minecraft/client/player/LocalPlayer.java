// Stand-in for the game's LocalPlayer: the client's view of Dev; respawning asks the server to respawn it.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final boolean dead;

    public LocalPlayer(Level level, String name, boolean dead) {
        super(level, name);
        this.dead = dead;
    }

    public void m_7583_() {
        Minecraft.m_91087_().server.respawn();
    }
}
