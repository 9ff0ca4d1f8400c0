// Stand-in for the game's Level: the blocks of one dimension, as the server or the client sees them.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("the_end"));

    protected final Map<BlockPos, BlockState> blocks;
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    public Level(ResourceKey<Level> dimension, boolean clientSide, Map<BlockPos, BlockState> blocks) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.blocks = blocks;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.state());
    }

    /**
     * The game's setBlock also takes update flags, reports whether anything changed and updates
     * neighbours; here the state is only stored.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }
}
