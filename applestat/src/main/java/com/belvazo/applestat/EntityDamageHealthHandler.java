package com.belvazo.applestat;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public class EntityDamageHealthHandler {
    // Never touch anything with a proper name.
    // Matches the plain numeric health names set by this handler.
    private static final String HEALTH_TAG_REGEX = "^\\d+(?:\\.\\d+)?\\s*$";

    public static void onEntityDamaged(LivingEntity target, DamageSource source) {
        // Uses the entity's current health as the health to display.
        updateName(target, source, target.getHealth());
    }

    public static void onEntityDamaged(LivingEntity target, DamageSource source, float amount) {
        // Shows the health expected after amount is taken off the current health.
        updateName(target, source, target.getHealth() - amount);
    }

    private static void updateName(LivingEntity target, DamageSource source, float finalHealth) {
        // 1. Check if feature is enabled in settings
        if (SettingsManager.getSettings() != null && !SettingsManager.getSettings().showHealthByName) {
            return;
        }
        Entity attacker = source.getEntity();

        if (attacker == null) {
            return;
        }

        // 2. Player Attacker Check (core rule)
        // If it's a player, or a wolf tamed by a player, it's allowed.
        boolean isPlayer = attacker instanceof Player;
        // Tamed wolves count only when their owner is a player. Other tamed wolves and untamed
        // ones are ignored.
        boolean isPlayerWolf = attacker instanceof Wolf wolf && wolf.isTame() && wolf.getOwner() instanceof Player;

        if (!isPlayer && !isPlayerWolf) {
            return;
        }

        // Players, villagers, horses and wolves never get health names.
        if (target instanceof Player ||
                target instanceof Villager ||
                target instanceof AbstractHorse ||
                target instanceof Wolf) {
            return;
        }

        // If it ALREADY HAS A NAME and it does NOT perfectly match our "health tag" format, block the action.
        if (target.hasCustomName()) {
            Component customName = target.getCustomName();
            if (customName != null) {
                String oldName = customName.getString().trim();
                if (!oldName.matches(HEALTH_TAG_REGEX)) {
                    return;
                }
            }
        }

        // 3. Apply the new name if it passed all checks
        if (finalHealth < 0) finalHealth = 0;

        // Convert to the requested format (health in "hearts")
        String newHealthName = String.format(Locale.ROOT, "%.1f", finalHealth / 2.0);

        target.setCustomName(Component.literal(newHealthName));
        target.setCustomNameVisible(true);
    }
}
