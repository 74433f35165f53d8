// Stand-in for Minecraft's villager (host stand-in, not part of the mod).
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    public Villager(EntityType<?> type, Level level) {
        super(type, level);
    }
}
