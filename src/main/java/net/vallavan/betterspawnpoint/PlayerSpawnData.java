/*
 * Holds one remembered spawn point (block position, dimension key, angle, forced flag and an
 * editable display name) and converts it to and from a compound tag for storage in player data.
 * Identity rests on position and dimension only, so two entries for the same block in the same
 * dimension are equal whatever their name or angle.
 */
package net.vallavan.betterspawnpoint;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class PlayerSpawnData {
    private final BlockPos pos;
    private final ResourceKey<Level> dimension;
    private final float angle;
    private final boolean forced;
    /**
     * The only mutable field; renaming changes neither equals nor hashCode.
     */
    private String name;

    public PlayerSpawnData(BlockPos pos, ResourceKey<Level> dimension, float angle, boolean forced, String name) {
        this.pos = pos;
        this.dimension = dimension;
        this.angle = angle;
        this.forced = forced;
        this.name = name;
    }

    public PlayerSpawnData(BlockPos pos, ResourceKey<Level> dimension, float angle, boolean forced) {
        // Default name built from the coordinates, e.g. a block at (10, 64, -3) becomes "Bed at
        // 10, 64, -3", even when the block is a respawn anchor.
        this(pos, dimension, angle, forced, "Bed at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
    }

    public BlockPos getPos() {
        return pos;
    }

    public ResourceKey<Level> getDimension() {
        return dimension;
    }

    public float getAngle() {
        return angle;
    }

    public boolean isForced() {
        return forced;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", pos.m_123341_());
        tag.m_128405_("Y", pos.m_123342_());
        tag.m_128405_("Z", pos.m_123343_());
        // The dimension is stored as its location string and turned back into a level key in
        // deserialize.
        tag.m_128359_("Dimension", dimension.m_135782_().toString());
        tag.m_128350_("Angle", angle);
        tag.m_128379_("Forced", forced);
        tag.m_128359_("Name", name);
        return tag;
    }

    public static PlayerSpawnData deserialize(CompoundTag tag) {
        int x = tag.m_128451_("X");
        int y = tag.m_128451_("Y");
        int z = tag.m_128451_("Z");
        String dimStr = tag.m_128461_("Dimension");
        float angle = tag.m_128457_("Angle");
        boolean forced = tag.m_128471_("Forced");
        // Tags without a Name key get the same coordinate-based default as the four-argument
        // constructor.
        String name = tag.m_128441_("Name") ? tag.m_128461_("Name") : "Bed at " + x + ", " + y + ", " + z;

        BlockPos pos = new BlockPos(x, y, z);
        // An exception thrown while rebuilding an entry is caught per index in getHistory, so one
        // bad entry does not lose the rest.
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(dimStr));

        return new PlayerSpawnData(pos, dimension, angle, forced, name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayerSpawnData that = (PlayerSpawnData) o;
        // Angle, forced and name are ignored, so list remove matches on block and dimension alone.
        return Objects.equals(pos, that.pos) && Objects.equals(dimension, that.dimension);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pos, dimension);
    }

    @Override
    public String toString() {
        return "PlayerSpawnData{" +
                "pos=" + pos +
                ", dimension=" + dimension.m_135782_() +
                ", angle=" + angle +
                ", forced=" + forced +
                ", name='" + name + '\'' +
                '}';
    }
}
