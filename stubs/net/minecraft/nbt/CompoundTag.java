// Stand-in for the game's CompoundTag: named values; a missing or mistyped value reads as 0, "", false or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) {
        values.put(key, value);
        return value;
    }

    /**
     * Only an Integer stored under the key reads back; in the game any numeric tag, including a
     * stored float or boolean, reads as its int, but here those give 0.
     */
    public int m_128451_(String key) {
        return get(key, Integer.class, 0);
    }

    public String m_128461_(String key) {
        return get(key, String.class, "");
    }

    public float m_128457_(String key) {
        return get(key, Float.class, 0f);
    }

    public boolean m_128471_(String key) {
        return get(key, Boolean.class, false);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public CompoundTag m_128469_(String key) {
        return get(key, CompoundTag.class, new CompoundTag());
    }

    public ListTag m_128437_(String key, int type) {
        ListTag list = get(key, ListTag.class, new ListTag());
        return list.stream().allMatch(tag -> tag.m_7060_() == type) ? list : new ListTag();
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }
}
