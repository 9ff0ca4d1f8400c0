// Stand-in for Forge's PlayerInteractEvent: a right-click on a block with the main hand, posted on the side
// of the player's level.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) {
        super(player);
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockPos pos;
        private final ItemStack itemStack;

        public RightClickBlock(Player player, BlockPos pos, ItemStack itemStack) {
            super(player);
            this.pos = pos;
            this.itemStack = itemStack;
        }

        public Level getLevel() {
            return getEntity().f_19853_;
        }

        public BlockPos getPos() {
            return pos;
        }

        public InteractionHand getHand() {
            return InteractionHand.MAIN_HAND;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }

        /** What the cancelled click reports; nothing in this stand-in reads it. */
        public void setCancellationResult(InteractionResult result) {
        }
    }
}
