/*
 * Shows a three-button menu for a clicked bed or respawn anchor, using the position and dimension
 * passed to the constructor. Setting the spawn sends a PerformSleepPacket for the stored position
 * and closes the menu. Teleport hands over to SpawnpointSelectionScreen in TELEPORT mode, and
 * cancel just closes. The block at the stored position is looked up again when the buttons are
 * built and on every render, to choose anchor or bed wording.
 */
package net.vallavan.betterspawnpoint.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

public class BedActionScreen extends Screen {
    private final BlockPos bedPos;
    private final ResourceKey<Level> bedDim;

    public BedActionScreen(BlockPos bedPos, ResourceKey<Level> bedDim) {
        super(Component.m_237113_("Spawn Options"));
        this.bedPos = bedPos;
        this.bedDim = bedDim;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Buttons are centred on x and stacked in 30-pixel steps (y - 45, y - 15, y + 15), so the
        // 20-pixel buttons leave 10-pixel gaps.
        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;

        // Determine if target is a Respawn Anchor
        boolean isAnchor = this.f_96541_ != null && this.f_96541_.f_91073_ != null && this.f_96541_.f_91073_.m_8055_(bedPos).m_60734_() instanceof RespawnAnchorBlock;
        String actionText = isAnchor ? "Set Spawnpoint" : "Sleep / Set Spawn";

        // Set Spawnpoint Button
        this.m_142416_(new Button(x - 100, y - 45, 200, 20, Component.m_237113_(actionText), (btn) -> {
            // Send perform sleep packet to the server
            ModPacketHandler.CHANNEL.sendToServer(new ModPacketHandler.PerformSleepPacket(bedPos));
            
            // Close the GUI
            m_7379_();
        }));

        // Teleport to Spawnpoint Button
        this.m_142416_(new Button(x - 100, y - 15, 200, 20, Component.m_237113_("Teleport to Spawnpoint"), (btn) -> {
            // This replaces the menu with the selection screen instead of closing first, so the
            // player goes straight from one to the other.
            Minecraft.m_91087_().m_91152_(new SpawnpointSelectionScreen(SpawnpointSelectionScreen.Mode.TELEPORT));
        }));

        // Cancel Button
        this.m_142416_(new Button(x - 100, y + 15, 200, 20, Component.m_237113_("Cancel"), (btn) -> {
            m_7379_();
        }));
    }

    @Override
    public void m_6305_(PoseStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(matrixStack);
        // The check runs again every frame, so the prompt follows the current block at bedPos,
        // while the button label keeps the wording chosen when the buttons were built.
        boolean isAnchor = this.f_96541_ != null && this.f_96541_.f_91073_ != null && this.f_96541_.f_91073_.m_8055_(bedPos).m_60734_() instanceof RespawnAnchorBlock;
        String promptText = isAnchor ? "What would you like to do with this Respawn Anchor?" : "What would you like to do with this bed?";
        m_93208_(matrixStack, this.f_96547_, promptText, this.f_96543_ / 2, this.f_96544_ / 2 - 80, 0xFFFFFF);
        // The background is drawn first, then the prompt, then super draws the buttons on top.
        super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
