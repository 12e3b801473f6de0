// Stand-in for the game's player Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Inventory {
    public final List<ItemStack> f_35974_ = emptyStacks(36);
    public final List<ItemStack> f_35975_ = emptyStacks(4);
    public final List<ItemStack> f_35976_ = emptyStacks(1);

    private static List<ItemStack> emptyStacks(int size) {
        // Fresh stacks per slot; the game shares ItemStack.EMPTY instead.
        return Stream.generate(() -> new ItemStack(null)).limit(size).collect(Collectors.toList());
    }
}
