// Stand-in for the game's respawn anchor: glowstone in hand charges it, up to 4; a player respawns on it
// while it is charged. Only in the nether does it set a spawn.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class RespawnAnchorBlock extends Block {
    public static final IntegerProperty CHARGE = new IntegerProperty("charges");

    /** Whether anchors set a spawn in this level: only the nether's. */
    public static boolean m_55850_(Level level) {
        return Level.NETHER.equals(level.m_46472_());
    }

    @Override
    public BlockState state() {
        return new BlockState(this, Map.of(CHARGE, 0));
    }

    @Override
    public void use(BlockState state, ServerLevel level, BlockPos pos, ServerPlayer player) {
        int charges = state.m_61143_(CHARGE);
        if (player.mainHand.m_41720_() == Items.f_42054_ && charges < 4) {
            level.setBlock(pos, state.with(CHARGE, charges + 1));
        }
    }

    @Override
    public boolean canRespawn(BlockState state) {
        return state.m_61143_(CHARGE) > 0;
    }
}
