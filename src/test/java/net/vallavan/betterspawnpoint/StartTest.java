package net.vallavan.betterspawnpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;
import net.vallavan.betterspawnpoint.client.ClientSpawnHistory;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

/** Job 1: the loader finds the mod from mods.toml, constructs it, and its parts take part in the game. */
class StartTest extends GameTest {
    @Test
    void theModIsConstructedAndItsListenersAndChannelWork() throws IOException {
        // The constructor registered the SERVER config: the server wrote it with its default.
        String config = Files.readString(world.resolve("serverconfig/betterspawnpoint-server.toml"));
        assertTrue(config.contains("maxSpawnpoints = 5"), config);
        assertEquals(5, BetterSpawnpointConfig.MAX_SPAWNPOINTS.get());

        // ClientEvents listens on the client, PlayerEvents on the server.
        assertTrue(act("setblock 1 64 1 bed", "use 1 64 1").contains("screen Spawn Options"));
        act("click Sleep / Set Spawn");
        assertEquals(1, SpawnHistoryManager.getHistory(player()).size());

        // A message sent on the channel reaches its handler on the other side, decoded.
        PlayerSpawnData spawn = new PlayerSpawnData(new BlockPos(7, 8, 9), Level.END, 0f, false, "Far");
        ModPacketHandler.CHANNEL.send(PacketDistributor.PLAYER.with(GameTest::player), new ModPacketHandler.SyncSpawnHistoryPacket(List.of(spawn)));
        assertEquals(List.of(spawn), ClientSpawnHistory.clientHistory);
        assertEquals("Far", ClientSpawnHistory.clientHistory.get(0).getName());
        assertNotSame(spawn, ClientSpawnHistory.clientHistory.get(0));
    }

    @Test
    void maxSpawnpointsIsReadFromTheConfigFileAndOutOfRangeReadsAsTheDefault() throws IOException {
        restartWithMaxSpawnpoints("2");
        assertEquals(2, BetterSpawnpointConfig.MAX_SPAWNPOINTS.get());
        restartWithMaxSpawnpoints("101");
        assertEquals(5, BetterSpawnpointConfig.MAX_SPAWNPOINTS.get());
        restartWithMaxSpawnpoints("0");
        assertEquals(5, BetterSpawnpointConfig.MAX_SPAWNPOINTS.get());
    }
}
