// Stand-in for the game's ItemStack; a null item makes an empty stack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }

    /**
     * The game also counts air or a zero count as empty.
     */
    public boolean m_41619_() { return item == null; }

    public Item m_41720_() { return item; }

    public Component m_41786_() { return Component.m_237113_(String.valueOf(item)); }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
}
