/*
 * Intercepts right-clicks on beds and on respawn anchors that hold charges, replacing the normal
 * interaction with a BedActionScreen, and adds a spawnpoint-selection button to the death screen.
 * Both handlers are static and registered on the Forge bus for the client dist, so they share no
 * state. The click handler cancels the event whenever it takes over. The screen handler only
 * rearranges and adds widgets after a DeathScreen has finished initialising.
 */
package net.vallavan.betterspawnpoint.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.vallavan.betterspawnpoint.BedValidator;
import net.vallavan.betterspawnpoint.Utils;
import net.vallavan.betterspawnpoint.client.gui.BedActionScreen;
import net.vallavan.betterspawnpoint.client.gui.SpawnpointSelectionScreen;

@Mod.EventBusSubscriber(modid = "betterspawnpoint", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level world = event.getLevel();
        BlockPos pos = event.getPos();
        // The block state at the clicked position decides the branch: a BedBlock or
        // RespawnAnchorBlock sets the matching flag, and any other block falls through untouched.
        BlockState state = world.m_8055_(pos);
        boolean isBed = state.m_60734_() instanceof BedBlock;
        boolean isAnchor = state.m_60734_() instanceof RespawnAnchorBlock;

        // Logging happens only when m_5776_ reports true, printing the anchor's charge count and
        // which hand was used.
        if (isAnchor && world.m_5776_()) {
            Utils.logInfo("Client clicked RespawnAnchor. Charges: " + BedValidator.getAnchorCharges(state) + ", Hand: " + event.getHand());
        }

        // Overwrite vanilla interaction for Beds and charged Anchors (unless charging with glowstone)
        if (isBed || (isAnchor && BedValidator.getAnchorCharges(state) > 0 && event.getItemStack().m_41720_() != Items.f_42054_)) {
            // Only the m_5776_ side opens the screen, but the event is cancelled on either side,
            // so the vanilla bed or anchor use never runs. For example, an anchor with 2 charges
            // clicked with an empty hand is taken over, while an anchor with 0 charges, or one
            // clicked with Items.f_42054_, is left to vanilla.
            if (world.m_5776_()) {
                Minecraft.m_91087_().m_91152_(new BedActionScreen(pos, world.m_46472_()));
            }
            // Cancelling with SUCCESS reports the click as handled rather than as failed.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public static void onInitGuiPost(ScreenEvent.Init.Post event) {
        Screen gui = event.getScreen();

        // Inject a button onto the Death Screen to choose respawn points
        if (gui instanceof DeathScreen) {
            // Adjust existing buttons y-coordinates to make room
            for (GuiEventListener widget : event.getListenersList()) {
                if (widget instanceof Button btn) {
                    // Buttons at or below the row gui.f_96544_ / 4 + 96 (156 when f_96544_ is 240)
                    // move 24 down, which is the new 20-pixel button plus a 4-pixel gap. Buttons
                    // above that row stay put.
                    if (btn.f_93621_ >= gui.f_96544_ / 4 + 96) {
                        btn.f_93621_ += 24; // Shift down below our new spawn point button
                    }
                }
            }
            
            // Add Spawnpoint Selection Button
            event.addListener(new Button(gui.f_96543_ / 2 - 100, gui.f_96544_ / 4 + 96, 200, 20, Component.m_237113_("Select Spawnpoint"),
                    (btn) -> Minecraft.m_91087_().m_91152_(new SpawnpointSelectionScreen(SpawnpointSelectionScreen.Mode.DEATH_CHOICE))));
        }
    }
}
