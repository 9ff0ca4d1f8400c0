// Stand-in for the game's FriendlyByteBuf: the written values in a queue, read back in the order written.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final Queue<Object> values = new ArrayDeque<>();

    private FriendlyByteBuf write(Object value) {
        values.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T> T read() {
        return (T) values.remove();
    }

    public FriendlyByteBuf writeInt(int value) {
        return write(value);
    }

    public int readInt() {
        return this.<Integer>read();
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return write(pos);
    }

    public BlockPos m_130135_() {
        return read();
    }

    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return write(location);
    }

    public ResourceLocation m_130281_() {
        return read();
    }

    public FriendlyByteBuf m_130070_(String text) {
        return write(text);
    }

    /**
     * maxLength is ignored here; the game throws a DecoderException for a longer string.
     */
    public String m_130136_(int maxLength) {
        return read();
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        return write(tag.m_6426_());
    }

    public CompoundTag m_130260_() {
        return read();
    }
}
