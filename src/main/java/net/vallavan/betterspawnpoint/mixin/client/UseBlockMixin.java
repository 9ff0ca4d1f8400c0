/*
 * Checks, at the start of the intercepted method, whether the player used the main hand on a bed
 * or on a charged anchor block. If so, it opens BedActionScreen with the hit position and the
 * world's method_27983 value, and the original handling is skipped.
 */
package net.vallavan.betterspawnpoint.mixin.client;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.vallavan.betterspawnpoint.BedValidator;
import net.vallavan.betterspawnpoint.client.gui.BedActionScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public class UseBlockMixin {

    @Inject(method = "method_2896", at = @At("HEAD"), cancellable = true)
    private void onUseItemOn(
            class_746 player,
            class_1268 hand,
            class_3965 hitResult,
            CallbackInfoReturnable<class_1269> cir
    ) {
        // Only field_5808 is handled; any other hand falls through to the original method.
        if (hand != class_1268.field_5808) {
            return;
        }

        class_2338 pos = hitResult.method_17777();
        if (player.method_37908() == null) return;
        class_2680 state = player.method_37908().method_8320(pos);

        boolean isBed = state.method_26204() instanceof class_2244;
        boolean isAnchor = state.method_26204() instanceof class_4969;

        class_1799 heldItem = player.method_5998(hand);

        // A bed always triggers the screen. An anchor needs at least one charge, as read by
        // BedValidator, and a held item other than field_8801; otherwise the original method runs.
        if (isBed || (isAnchor && BedValidator.getAnchorCharges(state) > 0 && heldItem.method_7909() != class_1802.field_8801)) {
            class_310.method_1551().method_1507(new BedActionScreen(pos, player.method_37908().method_27983()));
            // Setting a return value on the cancellable callback returns here, skipping the
            // original method.
            cir.setReturnValue(class_1269.field_5812);
        }
    }
}
