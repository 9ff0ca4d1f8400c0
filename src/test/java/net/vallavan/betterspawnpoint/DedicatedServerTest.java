/*
 * Loads the mod on the dedicated-server dist and drives a server player directly, with no client
 * in between. It checks that the stub death screen keeps only its own buttons, that using a bed
 * leaves no respawn point, and that glowstone still charges a respawn anchor.
 */
package net.vallavan.betterspawnpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Jobs 1 and 6 on a dedicated server: the client's listeners stay out, and the server cancels bed use itself. */
class DedicatedServerTest {
    @Test
    void theServerCancelsBedUseAndLetsGlowstoneChargeAnAnchor(@TempDir Path world) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(world);
        server.login();
        ServerPlayer player = server.player;

        // No ClientEvents here: the death screen keeps its own two buttons.
        DeathScreen deathScreen = new DeathScreen();
        // A null client is acceptable here because the death screen's buttons only reach it when
        // pressed.
        deathScreen.init(null, 427, 240);
        // Two means only the stub's Respawn and Title Screen, so no client listener has added a
        // button on Init.Post.
        assertEquals(2, deathScreen.children.size());

        BlockPos bed = new BlockPos(2, 64, 2);
        player.m_9236_().setBlock(bed, Blocks.BY_NAME.get("bed").state());
        player.useBlock(bed);
        // The bed is used with no screen in between, and the assertion expects no respawn point to
        // be set.
        assertNull(player.m_8961_(), "the bed was used");

        BlockPos anchor = new BlockPos(4, 64, 4);
        player.m_9236_().setBlock(anchor, Blocks.BY_NAME.get("respawn_anchor").state());
        player.mainHand = new ItemStack(Items.f_42054_);
        player.useBlock(anchor);
        // Each of the two uses with glowstone in hand is expected to add one charge, giving 2.
        player.useBlock(anchor);
        assertEquals(2, player.m_9236_().m_8055_(anchor).m_61143_(RespawnAnchorBlock.CHARGE));
    }
}
