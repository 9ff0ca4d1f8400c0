/*
 * Hooks the player's respawn-position setter and records the new spawn, with its dimension, in
 * SpawnHistoryManager when the block at that position is of the two tracked types, labelled bed or
 * respawn anchor. Calls made while SpawnHistoryManager.isRestoring is set are skipped.
 */
package net.vallavan.betterspawnpoint.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4969;
import net.minecraft.class_5321;
import net.vallavan.betterspawnpoint.SpawnHistoryManager;
import net.vallavan.betterspawnpoint.Utils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {

    /**
     * Injects at HEAD, so this runs before the original method body and never cancels it.
     */
    @Inject(method = "method_26284", at = @At("HEAD"))
    private void onSetRespawnPosition(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        if (SpawnHistoryManager.isRestoring) return;
        if (pos == null) return; // We don't store null spawnpoints

        // When there is no server, world stays null and nothing is recorded.
        class_3218 world = player.method_5682() != null ? player.method_5682().method_3847(dimension) : null;
        if (world != null) {
            class_2680 state = world.method_8320(pos);
            // Any other block type at pos is ignored and not tracked.
            if (state.method_26204() instanceof class_2244 || state.method_26204() instanceof class_4969) {
                String type = state.method_26204() instanceof class_2244 ? "bed" : "respawn anchor";
                Utils.logInfo("Tracking " + type + " spawnpoint for player " + player.method_5477().getString() + " at " + pos);
                SpawnHistoryManager.addBed(player, pos, dimension);
            }
        }
    }
}
