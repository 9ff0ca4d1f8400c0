// Stand-in for the game's integrated server: the three dimensions, the one player Dev, day and night, log-in
// and log-out, respawn, and the SERVER configs of the loaded mods read from the world folder.
package net.minecraft.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoadingContext;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    /** Dev, kept with all its data while logged out. */
    public ServerPlayer player;
    public boolean online;
    public boolean day = true;

    public MinecraftServer(Path world) throws IOException {
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
        ModLoadingContext.loadServerConfigs(world.resolve("serverconfig"));
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public void login() {
        if (player == null) player = new ServerPlayer(this);
        online = true;
        playerChanged();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void logout() {
        online = false;
        playerChanged();
    }

    /**
     * A new player takes the old one's respawn point and Forge's Clone event, and stands on the respawn block
     * when it is a bed or a charged anchor, else at world spawn.
     */
    public void respawn() {
        ServerPlayer old = player;
        player = new ServerPlayer(this);
        player.respawnPosition = old.respawnPosition;
        player.respawnDimension = old.respawnDimension;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        BlockPos pos = player.respawnPosition;
        ServerLevel level = m_129880_(player.respawnDimension);
        if (pos != null && level.m_8055_(pos).m_60734_().canRespawn(level.m_8055_(pos))) {
            player.moveTo(level, pos.x() + 0.5, pos.y() + 1, pos.z() + 0.5);
        }
        playerChanged();
    }

    /** Tells the client where its player now is, or that it left. */
    public void playerChanged() {
        Minecraft client = Minecraft.m_91087_();
        if (client != null) client.join(online ? player : null);
    }

    /** A line the player's client shows: chat, sounds and particles. Nobody sees it on a dedicated server. */
    public void toClient(String line) {
        Minecraft client = Minecraft.m_91087_();
        if (client != null && online) client.out.add(line);
    }

    public static String at(double... coordinates) {
        return DoubleStream.of(coordinates).mapToObj(c -> BigDecimal.valueOf(c).stripTrailingZeros().toPlainString()).collect(Collectors.joining(" "));
    }
}
