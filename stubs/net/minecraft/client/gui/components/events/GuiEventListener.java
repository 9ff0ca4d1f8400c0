// Stand-in for the game's GuiEventListener: a widget that draws itself and takes keys and typed characters.
package net.minecraft.client.gui.components.events;

import com.mojang.blaze3d.vertex.PoseStack;

public interface GuiEventListener {
    void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks);

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean m_5534_(char character, int modifiers) {
        return false;
    }
}
