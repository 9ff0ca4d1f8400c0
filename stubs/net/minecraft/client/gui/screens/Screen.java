// Stand-in for the game's Screen: a title and widgets. init lays it out and posts Forge's ScreenEvent.Init.Post;
// render draws into the PoseStack as text; escape (256) closes it; other keys and typed characters go to the
// focused widget.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Screen {
    protected final Component f_96539_;
    public int f_96543_, f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = new Font();
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        focused = null;
        m_7856_();
        // Only the Post init event is posted here, while Forge's Screen also posts a cancellable
        // Pre event before building the widgets.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::m_142416_));
    }

    protected void m_7856_() {
    }

    protected <T extends GuiEventListener> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    protected void m_169413_() {
        children.clear();
    }

    public void m_7522_(GuiEventListener listener) {
        focused = listener;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    protected boolean shouldCloseOnEsc() {
        return true;
    }

    public void m_86600_() {
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_5534_(char character, int modifiers) {
        return focused != null && focused.m_5534_(character, modifiers);
    }

    public void m_7333_(PoseStack poseStack) {
    }

    /**
     * The text's position, font and colour are ignored, and only the text itself is recorded.
     */
    public static void m_93208_(PoseStack poseStack, Font font, String text, int x, int y, int color) {
        poseStack.drawn.add("  text " + text);
    }

    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        for (GuiEventListener widget : children) {
            widget.m_6305_(poseStack, mouseX, mouseY, partialTicks);
        }
    }
}
