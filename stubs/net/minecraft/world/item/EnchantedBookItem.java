// Stand-in for the game's EnchantedBookItem.
package net.minecraft.world.item;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(String name) { super(name); }
}
