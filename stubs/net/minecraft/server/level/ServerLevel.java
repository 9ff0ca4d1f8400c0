// Stand-in for the game's ServerLevel: one dimension of the server. Its client twin shares its blocks, and its
// sounds and particles reach the player's client as lines.
package net.minecraft.server.level;

import java.util.HashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Level client;
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, new HashMap<>());
        this.client = new Level(dimension, true, blocks);
        this.server = server;
    }

    public void m_6263_(Player except, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) {
        server.toClient("sound " + sound + " at " + MinecraftServer.at(x, y, z));
    }

    public int m_8767_(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        server.toClient("particles " + particle + " x" + count + " at " + MinecraftServer.at(x, y, z));
        return count;
    }
}
