// Stand-in for Minecraft's active status effect (host stand-in, not part of the mod): its duration in
// ticks (-1 for infinite) and whether its icon shows; ordered by duration, infinite last.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private final int duration;
    private final boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    public boolean showIcon() {
        return showIcon;
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        return Long.compare(isInfiniteDuration() ? Long.MAX_VALUE : duration, other.isInfiniteDuration() ? Long.MAX_VALUE : other.duration);
    }
}
