// Stand-in for the game's Button: drawn as its label and place; pressing it runs its action while active.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    public int f_93620_, f_93621_;
    public boolean f_93623_ = true;
    private final Component message;
    private final OnPress onPress;

    /**
     * Width and height are dropped here, while the game's Button keeps them for its size and click
     * area.
     */
    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.message = message;
        this.onPress = onPress;
    }

    public String label() {
        return message.getString();
    }

    public void press() {
        if (f_93623_) onPress.onPress(this);
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        poseStack.drawn.add("  button " + label() + " at " + f_93620_ + "," + f_93621_ + (f_93623_ ? "" : " inactive"));
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
