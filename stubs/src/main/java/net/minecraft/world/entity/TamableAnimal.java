// Stand-in for Minecraft's animal that a player can tame (host stand-in, not part of the mod).
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private LivingEntity owner;

    protected TamableAnimal(EntityType<?> type, Level level, Item... foods) {
        super(type, level, foods);
    }

    public boolean isTame() {
        return owner != null;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void tame(Player player) {
        this.owner = player;
    }
}
