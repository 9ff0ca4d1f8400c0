// Stand-in for the game's NBT Tag: a compound (type 10) or a list (type 9).
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();
}
