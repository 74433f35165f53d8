// Stand-in for Minecraft's wolf, which eats meat (host stand-in, not part of the mod).
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<?> type, Level level) {
        // Beef only; Minecraft's wolf takes any meat.
        super(type, level, Items.BEEF);
    }
}
