// Stand-in for the game's Enchantment.
package net.minecraft.world.item.enchantment;

public record Enchantment(boolean curse) {
    public boolean m_6589_() { return curse; }
}
