/*
 * Plays the mod's screens through the launcher's text actions and compares what is printed: the
 * screen title, then each text and button line with its position. Helpers build a history by
 * setting spawn on beds through the bed screen, and read the server's list of names to check what
 * the clicks did. Each test starts from a new world, so the positions and lists asserted depend
 * only on the actions within that test.
 */
package net.vallavan.betterspawnpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.vallavan.betterspawnpoint.client.ClientSpawnHistory;

/** Jobs 6, 7, 9, 10, 11 and 12: the screens as the player uses them, through the launcher's actions. */
class ScreensTest extends GameTest {
    /**
     * Each x places a bed at (x, 64, 0), opens its screen and sets the spawn there, so the history
     * gains "Bed at x, 64, 0" entries in the order given.
     */
    static void bedsAt(int... xs) {
        for (int x : xs) act("setblock " + x + " 64 0 bed", "use " + x + " 64 0", "click Sleep / Set Spawn");
    }

    /**
     * Reads the server-side history rather than the client copy, so a check here proves the server
     * applied the screen's request.
     */
    static List<String> names() {
        return SpawnHistoryManager.getHistory(player()).stream().map(PlayerSpawnData::getName).toList();
    }

    @Test
    void rightClickOnABedOrAChargedAnchorOpensTheBedScreen() {
        // The x of 113 is 427 / 2 - 100, which centres a 200-wide button on the 427-wide GUI; the
        // buttons sit 30 apart, at 75, 105 and 135.
        assertEquals("""
                screen Spawn Options
                  text What would you like to do with this bed?
                  button Sleep / Set Spawn at 113,75
                  button Teleport to Spawnpoint at 113,105
                  button Cancel at 113,135
                """, act("setblock 10 64 -5 bed", "use 10 64 -5"));
        // An empty string means Cancel closed the screen and nothing was said in chat.
        assertEquals("", act("click Cancel"));

        act("tp the_nether 0 70 0", "setblock 3 70 3 respawn_anchor", "hold glowstone");
        // Nothing is printed for either use, so holding glowstone charges the anchor and opens no
        // screen.
        assertEquals("", act("use 3 70 3", "use 3 70 3"), "glowstone charges the anchor");
        assertEquals(2, player().m_9236_().m_8055_(new BlockPos(3, 70, 3)).m_61143_(RespawnAnchorBlock.CHARGE));
        // With an empty hand the charged anchor opens the same screen, but its first button reads
        // Set Spawnpoint instead of Sleep.
        assertEquals("""
                screen Spawn Options
                  text What would you like to do with this Respawn Anchor?
                  button Set Spawnpoint at 113,75
                  button Teleport to Spawnpoint at 113,105
                  button Cancel at 113,135
                """, act("hold nothing", "use 3 70 3"));
    }

    @Test
    void theBedScreenSetsTheSpawnAndTeleportsThroughTheList() {
        // In daytime the spawn is still set, and only the sleep itself is refused, which gives two
        // chat lines.
        assertEquals("""
                chat Respawn point set
                chat You can sleep only at night
                """, act("tp overworld 8 64 -4", "setblock 10 64 -5 bed", "use 10 64 -5", "click Sleep / Set Spawn"));
        // At night only the spawn line is printed, so sleep went ahead without the daytime
        // refusal.
        assertEquals("chat Respawn point set\n", act("time night", "use 10 64 -5", "click Sleep / Set Spawn"));

        act("tp the_nether 0 70 0", "setblock 3 70 3 respawn_anchor", "hold glowstone", "use 3 70 3", "hold nothing", "use 3 70 3");
        assertEquals("chat Respawn point set\n", act("click Set Spawnpoint"));
        // The anchor's entry is also named "Bed at …" and follows the bed, in the order the spawns
        // were set.
        assertEquals(List.of("Bed at 10, 64, -5", "Bed at 3, 70, 3"), ClientSpawnHistory.clientHistory.stream().map(PlayerSpawnData::getName).toList());

        // The rows are 26 apart (70, 96), each with Rename and Delete beside it, and each label
        // carries its dimension in parentheses.
        assertEquals("""
                screen Teleport to Spawnpoint
                  text Teleport to Spawnpoint
                  button Bed at 10, 64, -5 (overworld) at 73,70
                  button Rename at 243,70
                  button Delete at 298,70
                  button Bed at 3, 70, 3 (the_nether) at 73,96
                  button Rename at 243,96
                  button Delete at 298,96
                  button Cancel at 113,210
                """, act("use 3 70 3", "click Teleport to Spawnpoint"));
        // The check uses endsWith because the teleport prints other lines first. The player lands
        // at the bed block's centre one block up (10.5, 65, -4.5), while the respawn point stays
        // on the anchor set last.
        assertTrue(act("click Bed at 10, 64, -5 (overworld)", "where").endsWith("player overworld 10.5 65 -4.5 respawn the_nether 3 70 3\n"));
    }

    @Test
    void theDeathScreenChoosesWhereToRespawn() {
        // With an empty history, the select screen shows a message and only the Default World
        // Spawn button.
        assertEquals("""
                screen Select Respawn Bed
                  text Select Respawn Bed
                  text No saved spawn points in your history.
                  button Default World Spawn at 113,210
                """, act("tp overworld 40 64 40", "kill", "click Select Spawnpoint"));
        // After a kill at (40, 64, 40), Default World Spawn puts the player at (0, 64, 0) with no
        // respawn point.
        assertEquals("player overworld 0 64 0 respawn none\n", act("click Default World Spawn", "where"));

        bedsAt(1, 2);
        // Respawn stays at 240 / 4 + 72 = 132. Title Screen, which the stub places at 240 / 4 + 96
        // = 156, is drawn at 180, and Select Spawnpoint takes 156; it is listed last because it
        // was added to the children last.
        assertEquals("""
                screen You Died!
                  text You Died!
                  button Respawn at 113,132
                  button Title Screen at 113,180
                  button Select Spawnpoint at 113,156
                """, act("kill"));
        assertEquals("player overworld 1.5 65 0.5 respawn overworld 1 64 0\n", act("click Select Spawnpoint", "click Bed at 1, 64, 0 (overworld)", "where"));
        // With a spawn already set, Default World Spawn still puts the player on bed 1 and leaves
        // the respawn point unchanged.
        assertEquals("player overworld 1.5 65 0.5 respawn overworld 1 64 0\n", act("tp overworld 40 64 40", "kill", "click Select Spawnpoint", "click Default World Spawn", "where"));
    }

    @Test
    void renameSavesATrimmedNameOnSaveOrEnterAndIgnoresABlankOne() {
        bedsAt(1);
        assertEquals("""
                screen Rename Spawnpoint
                  text Rename Spawnpoint
                  text Bed at 1, 64, 0
                  button Save at 113,135
                  button Cancel at 218,135
                """, act("use 1 64 0", "click Teleport to Spawnpoint", "click Rename"));
        // "Bed at 1, 64, 0" is 15 characters, so 15 backspaces empty the field, which opens
        // holding the current name.
        for (int i = 0; i < "Bed at 1, 64, 0".length(); i++) act("key backspace");
        // " Home " is saved as "Home", so the surrounding spaces are trimmed.
        assertTrue(act("type  Home ", "click Save").contains("button Home (overworld) at 73,70"));
        assertEquals(List.of("Home"), names());

        // Four backspaces clear "Home" and three spaces are typed, so Enter submits a blank name,
        // which leaves the entry as it was.
        act("click Rename", "key backspace", "key backspace", "key backspace", "key backspace", "type    ", "key enter");
        assertEquals(List.of("Home"), names());

        act("click Rename", "type " + "x".repeat(40), "key enter");
        // The field opens with "Home" and keeps 32 characters in all, so 4 + 28 x's are saved and
        // the last 12 are dropped.
        assertEquals(List.of("Home" + "x".repeat(28)), names());
    }

    @Test
    void deleteRemovesTheRowAndPullsThePageBack() {
        bedsAt(1, 2, 3, 4, 5);
        String first = act("use 1 64 0", "click Teleport to Spawnpoint");
        // A page holds four rows at 70, 96, 122 and 148, so bed 4 ends page 1 and Prev is inactive
        // on the first page.
        assertTrue(first.contains("button Bed at 4, 64, 0 (overworld) at 73,148\n  button Rename at 243,148\n  button Delete at 298,148\n"
                + "  button < Prev at 93,180 inactive\n  button Next > at 283,180\n"), first);
        // Page 2 holds only bed 5, and Next is inactive because there is no page after it.
        assertEquals("""
                screen Teleport to Spawnpoint
                  text Teleport to Spawnpoint
                  button Bed at 5, 64, 0 (overworld) at 73,70
                  button Rename at 243,70
                  button Delete at 298,70
                  button < Prev at 93,180
                  button Next > at 283,180 inactive
                  button Cancel at 113,210
                """, act("click Next >"));

        String back = act("click Delete");
        // Deleting the only row on page 2 returns the list to page 1, and with four entries there
        // is no paging, so no Prev button appears.
        assertTrue(back.contains("button Bed at 1, 64, 0 (overworld) at 73,70") && !back.contains("Prev"), back);
        assertEquals(List.of("Bed at 1, 64, 0", "Bed at 2, 64, 0", "Bed at 3, 64, 0", "Bed at 4, 64, 0"), names());
        // Bed 5 was the active spawn, so deleting it moves the respawn point to bed 4, the newest
        // remaining entry. The player is still at (0, 64, 0) because setting spawn does not move
        // them.
        assertTrue(act("where").startsWith("player overworld 0 64 0 respawn overworld 4 64 0\n"));

        // Each click presses the first Delete on the page, which removes the top row until the
        // list is empty.
        assertTrue(act("click Delete", "click Delete", "click Delete", "click Delete").contains("text No saved spawn points in your history."));
        assertEquals(List.of(), names());
    }
}
