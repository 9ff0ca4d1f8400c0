package net.vallavan.betterspawnpoint;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Static checks that decide whether a stored spawn position still holds a usable spawn block.
 */
public class BedValidator {

    /**
     * Gets the number of charges in a Respawn Anchor by reading the "charges"
     * block state property directly using the Minecraft API. Returns -1 if the block is
     * not a respawn anchor.
     */
    @SuppressWarnings("unchecked")
    public static int getAnchorCharges(BlockState state) {
        if (!(state.m_60734_() instanceof RespawnAnchorBlock)) {
            return -1;
        }
        // The property is looked up by the name "charges", so the cast below only holds while that
        // property is an IntegerProperty.
        for (Property<?> prop : state.m_61147_()) {
            if (prop.m_61708_().equals("charges")) {
                IntegerProperty charges = (IntegerProperty) prop;
                return state.m_61143_(charges);
            }
        }
        return 0; // No "charges" property; treated as uncharged
    }

    /**
     * Checks if the block at the given position is a valid Bed.
     */
    public static boolean isBed(ServerLevel level, BlockPos pos) {
        // A null level or position counts as invalid, so an entry whose dimension has no loaded
        // level is treated as broken instead of throwing.
        if (level == null || pos == null) return false;
        return level.m_8055_(pos).m_60734_() instanceof BedBlock;
    }

    /**
     * Checks if the block at the given position is a charged Respawn Anchor.
     */
    public static boolean isChargedAnchor(ServerLevel level, BlockPos pos) {
        if (level == null || pos == null) return false;
        // Both zero charges and the -1 returned for non-anchors fail this test.
        return getAnchorCharges(level.m_8055_(pos)) > 0;
    }

    /**
     * Checks if the block at the given position is a valid spawn block (Bed or charged Respawn Anchor).
     */
    public static boolean isValidSpawnBlock(ServerLevel level, BlockPos pos) {
        return isBed(level, pos) || isChargedAnchor(level, pos);
    }
}
