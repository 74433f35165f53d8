// Stand-in for Minecraft's mob that grows up (host stand-in, not part of the mod): below age 0 it is a
// baby growing up, above 0 an adult waiting to breed again, in ticks.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends LivingEntity {
    private int age;

    protected AgeableMob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isBaby() {
        return age < 0;
    }
}
