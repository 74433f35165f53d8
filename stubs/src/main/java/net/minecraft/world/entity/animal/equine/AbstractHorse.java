// Stand-in for Minecraft's horse family (host stand-in, not part of the mod): tamed, its temper out of
// a maximum of 100, and a jump strength. Concrete here, so that a horse, mule or llama can be made.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class AbstractHorse extends Animal {
    private boolean tamed;
    private int temper;

    public AbstractHorse(EntityType<?> type, Level level) {
        // No foods, unlike Minecraft's horses, which eat wheat.
        super(type, level);
        addAttribute(Attributes.JUMP_STRENGTH);
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public int getTemper() {
        return temper;
    }

    public void setTemper(int temper) {
        this.temper = temper;
    }

    public int getMaxTemper() {
        return 100;
    }
}
