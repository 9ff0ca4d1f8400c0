// Stand-in for the game's bed: using it sleeps, and the reason sleep failed goes to the action bar.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class BedBlock extends Block {
    @Override
    public void use(BlockState state, ServerLevel level, BlockPos pos, ServerPlayer player) {
        player.m_7720_(pos).ifLeft(problem -> player.m_5661_(problem.m_36423_(), true));
    }

    @Override
    public boolean canRespawn(BlockState state) {
        return true;
    }
}
