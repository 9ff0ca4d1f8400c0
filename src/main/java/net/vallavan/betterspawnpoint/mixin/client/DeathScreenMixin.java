package net.vallavan.betterspawnpoint.mixin.client;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_418;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.vallavan.betterspawnpoint.client.gui.SpawnpointSelectionScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_418.class)
public abstract class DeathScreenMixin extends class_437 {

    protected DeathScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Injects at the end of DeathScreen.init() to add the Select Spawnpoint button.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        // Shift existing buttons at or below `height / 4 + 96` down to make room for our button.
        for (class_364 child : method_25396()) {
            if (child instanceof class_339 button) {
                if (button.method_46427() >= field_22790 / 4 + 96) {
                    button.method_46419(button.method_46427() + 24);
                }
            }
        }

        // Add the Select Spawnpoint button at `height / 4 + 96`, in the freed slot.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Select Spawnpoint"), btn -> {
            class_310.method_1551().method_1507(new SpawnpointSelectionScreen(SpawnpointSelectionScreen.Mode.DEATH_CHOICE));
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 4 + 96, 200, 20).method_46431());
    }
}
