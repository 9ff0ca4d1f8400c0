// Stand-in for the game's death screen: "Respawn" at height / 4 + 72 and "Title Screen" (leaves the world) at
// height / 4 + 96; escape does not close it.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    public DeathScreen() {
        super(Component.m_237113_("You Died!"));
    }

    @Override
    protected void m_7856_() {
        m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 4 + 72, 200, 20, Component.m_237113_("Respawn"), btn -> {
            f_96541_.f_91074_.m_7583_();
            f_96541_.m_91152_(null);
        }));
        m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 4 + 96, 200, 20, Component.m_237113_("Title Screen"), btn -> f_96541_.server.logout()));
    }

    @Override
    protected boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        m_93208_(poseStack, f_96547_, "You Died!", f_96543_ / 2, 30, 0xFFFFFF);
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
    }
}
