// Stand-in for Minecraft's player inventory (host stand-in, not part of the mod): up to 36 stacks, in
// the order they were added.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) {
        return !stack.isEmpty() && items.size() < 36 && items.add(stack);
    }

    public ItemStack getItem(int slot) {
        return slot < items.size() ? items.get(slot) : new ItemStack(Items.AIR);
    }

    public int getContainerSize() {
        // Stacks added so far; Minecraft's size is fixed.
        return items.size();
    }
}
