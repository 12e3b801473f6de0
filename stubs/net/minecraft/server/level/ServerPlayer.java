// Stand-in for the game's ServerPlayer; the selected hotbar slot is the first.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer {
    private final Inventory inventory = new Inventory();

    public Inventory m_150109_() { return inventory; }

    public ItemStack m_21205_() { return inventory.f_35974_.get(0); }
}
