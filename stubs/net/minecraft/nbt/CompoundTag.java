// Stand-in for the game's NBT CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean m_128425_(String key, int type) {
        Object tag = tags.get(key);
        return type == 9 ? tag instanceof ListTag : type == 10 && tag instanceof CompoundTag;
    }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /**
     * elementType is ignored; the game returns the list only when its elements match that type.
     */
    public ListTag m_128437_(String key, int elementType) { return tags.get(key) instanceof ListTag list ? list : new ListTag(); }

    public String m_128461_(String key) { return tags.get(key) instanceof String value ? value : ""; }

    public short m_128448_(String key) { return tags.get(key) instanceof Short value ? value : 0; }

    public void m_128359_(String key, String value) { tags.put(key, value); }

    public void m_128376_(String key, short value) { tags.put(key, value); }

    public void m_128365_(String key, Object tag) { tags.put(key, tag); }

    public void m_128473_(String key) { tags.remove(key); }
}
