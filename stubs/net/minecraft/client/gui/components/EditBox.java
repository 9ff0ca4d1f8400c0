// Stand-in for the game's EditBox: a text field that, while focused, takes typed characters up to its maximum
// length (32 unless set) and deletes the last one on backspace (259).
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class EditBox implements GuiEventListener {
    private String value = "";
    private int maxLength = 32;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    public void m_94144_(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94178_(boolean focused) {
        this.focused = focused;
    }

    public void m_94120_() {
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        // Characters are appended at the end, with no cursor and no allowed-character check,
        // unlike the game's EditBox, which inserts at its cursor.
        if (focused) m_94144_(value + character);
        return focused;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        poseStack.drawn.add("  text " + value);
    }
}
