// Stand-in for the game's Blocks: the blocks that the launcher can place, by name.
package net.minecraft.world.level.block;

import java.util.Map;

public class Blocks {
    public static final Block AIR = new Block();
    public static final Map<String, Block> BY_NAME = Map.of("air", AIR, "stone", new Block(), "bed", new BedBlock(), "respawn_anchor", new RespawnAnchorBlock());
}
