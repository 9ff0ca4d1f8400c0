/*
 * Lets the player edit a saved spawnpoint's name in a text box and then returns to the screen that
 * opened it. save() is reached from the Save button or the Enter keys. It trims the text and
 * applies only a non-empty result, both to the shared PlayerSpawnData object and, through a
 * RenameSpawnpointPacket keyed by position and dimension, to the server. Cancel and save both
 * switch back to parentScreen, which holds the same object, so the parent shows the new name
 * without reloading.
 */
package net.vallavan.betterspawnpoint.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.vallavan.betterspawnpoint.PlayerSpawnData;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

public class RenameScreen extends Screen {
    private final Screen parentScreen;
    private final PlayerSpawnData spawn;
    private EditBox nameField;

    public RenameScreen(Screen parentScreen, PlayerSpawnData spawn) {
        super(Component.m_237113_("Rename Spawnpoint"));
        this.parentScreen = parentScreen;
        this.spawn = spawn;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        this.nameField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 15, 200, 20, Component.m_237113_("Spawnpoint Name"));
        this.nameField.m_94199_(32);
        this.nameField.m_94144_(spawn.getName());
        this.m_142416_(this.nameField);
        this.nameField.m_94178_(true);
        this.m_7522_(this.nameField);

        // Save Button
        this.m_142416_(new Button(this.f_96543_ / 2 - 100, this.f_96544_ / 2 + 15, 95, 20, Component.m_237113_("Save"), (btn) -> {
            save();
        }));

        // Cancel Button
        this.m_142416_(new Button(this.f_96543_ / 2 + 5, this.f_96544_ / 2 + 15, 95, 20, Component.m_237113_("Cancel"), (btn) -> {
            Minecraft.m_91087_().m_91152_(parentScreen);
        }));
    }

    private void save() {
        // Trimming first means a name of only spaces counts as empty, so nothing changes locally
        // or on the server. For example, "  Home  " is saved as "Home".
        String newName = this.nameField.m_94155_().trim();
        if (!newName.isEmpty()) {
            // Apply locally for zero-delay visual feedback
            spawn.setName(newName);
            
            // Send rename request to server
            ModPacketHandler.CHANNEL.sendToServer(new ModPacketHandler.RenameSpawnpointPacket(spawn.getPos(), spawn.getDimension(), newName));
        }
        // This runs whether or not the name was accepted, so an empty entry behaves like Cancel.
        Minecraft.m_91087_().m_91152_(parentScreen);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // nameField is null until m_7856_ has run, so the guard covers a tick before that.
        if (this.nameField != null) {
            this.nameField.m_94120_();
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Checked before super, so Enter saves instead of being passed to the focused widget;
        // every other key goes to super.
        if (keyCode == 257 || keyCode == 335) { // Enter/Return
            save();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_6305_(PoseStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(matrixStack);
        m_93208_(matrixStack, this.f_96547_, "Rename Spawnpoint", this.f_96543_ / 2, this.f_96544_ / 2 - 50, 0xFFFFFF);

        // Same null guard as in the tick method, for a render before initialisation.
        if (this.nameField != null) {
            this.nameField.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
        }

        super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
