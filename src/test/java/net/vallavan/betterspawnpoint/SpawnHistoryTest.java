/*
 * Exercises the server side of the spawn history by sending the client's messages straight over
 * the mod channel, with no screens involved. Blocks are placed or broken with launcher actions,
 * and checks read both the saved history and where the player and their respawn point are. Every
 * history check also compares the client's synced copy with the server's list, so a missed sync
 * fails the test.
 */
package net.vallavan.betterspawnpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.vallavan.betterspawnpoint.client.ClientSpawnHistory;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

/** Jobs 2, 3, 4, 5 and 8, and the server halves of 9, 10 and 11, with the messages the client sends. */
class SpawnHistoryTest extends GameTest {
    static final BlockPos A = new BlockPos(1, 64, 1), B = new BlockPos(2, 64, 2), C = new BlockPos(3, 64, 3);

    /**
     * Sends as the client would, so the message passes through the channel's encoding and reaches
     * the server handler.
     */
    static void send(Object message) {
        ModPacketHandler.CHANNEL.sendToServer(message);
    }

    /**
     * Records each bed by placing it and sending the sleep message, skipping the bed screen.
     */
    static void bedsAt(BlockPos... beds) {
        for (BlockPos bed : beds) {
            act("setblock " + bed.x() + " " + bed.y() + " " + bed.z() + " bed");
            send(new ModPacketHandler.PerformSleepPacket(bed));
        }
    }

    static void breakBlock(BlockPos pos) {
        act("setblock " + pos.x() + " " + pos.y() + " " + pos.z() + " air");
    }

    /**
     * Fails unless the client's list has the same names in the same order, so each call also
     * checks the sync message.
     */
    static List<String> history() {
        List<String> names = SpawnHistoryManager.getHistory(player()).stream().map(PlayerSpawnData::getName).toList();
        assertEquals(names, ClientSpawnHistory.clientHistory.stream().map(PlayerSpawnData::getName).toList(), "client's list");
        return names;
    }

    /** The last line printed: where the player is. */
    static String where() {
        String printed = act("where").trim();
        return printed.substring(printed.lastIndexOf('\n') + 1);
    }

    @Test
    void bedsAndAnchorsAreRecordedUpToTheCapInTheConfigFile() throws IOException {
        restartWithMaxSpawnpoints("2");
        bedsAt(A, B, C);
        // With a cap of 2, adding C pushes out A, the oldest entry.
        assertEquals(List.of("Bed at 2, 64, 2", "Bed at 3, 64, 3"), history());
        bedsAt(B);
        // Setting B again moves it to the newest end instead of adding a second entry.
        assertEquals(List.of("Bed at 3, 64, 3", "Bed at 2, 64, 2"), history());

        BlockPos anchor = new BlockPos(5, 70, 5);
        act("tp the_nether 0 70 0", "setblock 5 70 5 respawn_anchor");
        send(new ModPacketHandler.PerformSleepPacket(anchor));
        act("hold glowstone", "use 5 70 5", "tp the_nether 20 70 20");
        // These sends are refused: the first because the anchor is uncharged, this one because the
        // player is far away. At (20, 70, 20) the player is 15 blocks off on both x and z, about
        // 21 blocks from (5, 70, 5).
        send(new ModPacketHandler.PerformSleepPacket(anchor));
        act("tp overworld 0 64 0", "setblock 5 64 5 respawn_anchor", "use 5 64 5");
        send(new ModPacketHandler.PerformSleepPacket(new BlockPos(5, 64, 5)));
        assertEquals(List.of("Bed at 3, 64, 3", "Bed at 2, 64, 2"), history(), "uncharged, far or overworld anchor");
        act("tp the_nether 0 70 0");
        send(new ModPacketHandler.PerformSleepPacket(anchor));
        // The list was [C, B]; adding the anchor gives [C, B, anchor], and the cap of 2 drops C.
        assertEquals(List.of("Bed at 2, 64, 2", "Bed at 5, 70, 5"), history());
        assertEquals("player the_nether 0 70 0 respawn the_nether 5 70 5", where());
        CompoundTag saved = player().getPersistentData().m_128469_("PlayerPersisted").m_128469_("BetterSpawnpoint");
        // 10 is the NBT compound tag type, so the list holds one compound per entry, oldest first,
        // and entry 1 is the anchor.
        assertEquals("minecraft:the_nether", saved.m_128437_("BedHistory", 10).m_128728_(1).m_128461_("Dimension"));
    }

    @Test
    void theHistorySurvivesDeathAndRespawnOnTheBed() {
        bedsAt(A, B);
        act("tp overworld 50 64 50", "kill", "click Respawn");
        assertEquals(List.of("Bed at 1, 64, 1", "Bed at 2, 64, 2"), history());
        // Respawn puts the player on B, the active spawn, at the block centre one up, and the
        // history is unchanged by the death.
        assertEquals("player overworld 2.5 65 2.5 respawn overworld 2 64 2", where());
    }

    @Test
    void deathReplacesABrokenSpawnWithTheNewestValidEntryOrWorldSpawn() {
        bedsAt(A, B, C);
        breakBlock(B);
        breakBlock(C);
        act("kill", "click Respawn");
        assertEquals(List.of("Bed at 1, 64, 1"), history());
        // C was active and broken, so death drops B and C and moves the spawn to A, the newest
        // valid entry.
        assertEquals("player overworld 1.5 65 1.5 respawn overworld 1 64 1", where());

        breakBlock(A);
        act("kill", "click Respawn");
        assertEquals(List.of(), history());
        // With every entry broken, the history empties and the player respawns at world spawn with
        // no respawn point.
        assertEquals("player overworld 0 64 0 respawn none", where());
    }

    @Test
    void loginRestoresASpawnBrokenWhileLoggedOutAndSkipsACorruptEntry() {
        bedsAt(A, B);
        ListTag saved = player().getPersistentData().m_128469_("PlayerPersisted").m_128469_("BetterSpawnpoint").m_128437_("BedHistory", 10);
        // Entry 0 (A) is given a dimension that cannot be read, to show how login handles a
        // corrupt entry.
        saved.m_128728_(0).m_128359_("Dimension", "Not A Dimension!");
        act("logout");
        breakBlock(B);
        act("login");
        // A is skipped as corrupt and B was broken while logged out, so nothing is left and the
        // respawn point is cleared.
        assertEquals(List.of(), history());
        assertEquals("player overworld 0 64 0 respawn none", where());

        bedsAt(A, B);
        act("logout");
        breakBlock(B);
        act("login");
        assertEquals(List.of("Bed at 1, 64, 1"), history());
        // The clean run keeps A, which becomes the respawn point. Logging in does not move the
        // player from (0, 64, 0).
        assertEquals("player overworld 0 64 0 respawn overworld 1 64 1", where());
    }

    @Test
    void teleportGoesToAValidEntryAcrossDimensionsOnly() {
        act("tp the_nether 8 70 -2");
        bedsAt(new BlockPos(10, 70, -3));
        act("tp overworld 0 64 0");
        bedsAt(A);
        send(new ModPacketHandler.TeleportRequestPacket(new BlockPos(10, 70, -3), Level.NETHER));
        String shown = act("where");
        assertTrue(shown.contains("""
                sound minecraft:entity.enderman.teleport at 0 64 0
                sound minecraft:entity.enderman.teleport at 10.5 71 -2.5
                particles minecraft:portal x32 at 10.5 71 -2.5
                player the_nether 10.5 71 -2.5 """), shown);

        String refused = "chat That bed is no longer valid or has been destroyed!";
        breakBlock(new BlockPos(10, 70, -3));
        send(new ModPacketHandler.TeleportRequestPacket(new BlockPos(10, 70, -3), Level.NETHER));
        assertEquals(refused, act("where").lines().findFirst().orElseThrow());
        act("setblock 20 70 20 bed");
        send(new ModPacketHandler.TeleportRequestPacket(new BlockPos(20, 70, 20), Level.NETHER));
        // A bed that was never recorded is refused with the same message as a broken one, and
        // neither refusal moves the player.
        assertEquals(refused, act("where").lines().findFirst().orElseThrow());
        assertTrue(where().startsWith("player the_nether 10.5 71 -2.5 "), where());
    }

    @Test
    void selectRenameAndDeleteChangeTheEntriesNamed() {
        ResourceKey<Level> overworld = Level.f_46428_;
        bedsAt(A, B, C);
        send(new ModPacketHandler.SelectRespawnPointPacket(A, overworld));
        assertEquals("player overworld 0 64 0 respawn overworld 1 64 1", where());
        send(new ModPacketHandler.SelectRespawnPointPacket(new BlockPos(9, 9, 9), overworld));
        // A position that is not in the history changes nothing.
        assertEquals("player overworld 0 64 0 respawn overworld 1 64 1", where());

        send(new ModPacketHandler.RenameSpawnpointPacket(B, overworld, "Home"));
        // Selecting A earlier moved it to the newest end, so the order is now B (renamed Home), C,
        // A.
        assertEquals(List.of("Home", "Bed at 3, 64, 3", "Bed at 1, 64, 1"), history());

        // Deleting the active spawn moves it to the newest valid entry; broken entries stay.
        breakBlock(C);
        send(new ModPacketHandler.DeleteSpawnpointPacket(A, overworld));
        assertEquals(List.of("Home", "Bed at 3, 64, 3"), history());
        // A was active, so deleting it moves the respawn point to the newest valid entry. C is
        // broken, so that entry is B at (2, 64, 2), and broken C stays in the list.
        assertEquals("player overworld 0 64 0 respawn overworld 2 64 2", where());
        send(new ModPacketHandler.DeleteSpawnpointPacket(C, overworld));
        send(new ModPacketHandler.DeleteSpawnpointPacket(B, overworld));
        assertEquals(List.of(), history());
        // Once the last entry is deleted, no respawn point is left.
        assertNull(player().m_8961_());
    }
}
