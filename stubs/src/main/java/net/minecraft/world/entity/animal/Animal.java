// Stand-in for Minecraft's animal (host stand-in, not part of the mod): the foods it takes and its
// time in love, in ticks. Concrete here, so that a plain animal such as a cow can be made.
package net.minecraft.world.entity.animal;

import java.util.Set;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    private final Set<Item> foods;
    /**
     * Never counts down, unlike Minecraft's per-tick decrease.
     */
    private int inLove;

    public Animal(EntityType<?> type, Level level, Item... foods) {
        super(type, level);
        this.foods = Set.of(foods);
    }

    public boolean isFood(ItemStack stack) {
        return foods.contains(stack.getItem());
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void setInLoveTime(int inLove) {
        this.inLove = inLove;
    }
}
