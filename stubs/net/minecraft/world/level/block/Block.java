// Stand-in for the game's Block: a kind of block, what a right-click on it does and whether a player can
// respawn on it.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState state() {
        return new BlockState(this, Map.of());
    }

    public void use(BlockState state, ServerLevel level, BlockPos pos, ServerPlayer player) {
    }

    public boolean canRespawn(BlockState state) {
        return false;
    }
}
