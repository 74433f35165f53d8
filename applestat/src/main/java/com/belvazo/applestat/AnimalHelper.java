package com.belvazo.applestat;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Utility class for animal-related helper methods.
 * <p>
 * This class handles:
 * <ul>
 *   <li>Entity targeting based on player view</li>
 *   <li>Animal food item detection and caching</li>
 *   <li>Breeding cooldown calculation</li>
 *   <li>Horse taming chance calculation</li>
 *   <li>Animal status determination (growing, breeding, etc.)</li>
 * </ul>
 */
public final class AnimalHelper {

    /**
     * Failures from server-side lookups are logged only at debug level, since they are expected
     * whenever no integrated server is running.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    // Cache for animal foods to avoid expensive registry lookups
    private static final Map<EntityType<?>, List<Item>> FOOD_CACHE = new ConcurrentHashMap<>();

    // Track when animals became in love to calculate timeout
    private static final Cache<UUID, Long> IN_LOVE_TRACKER = CacheBuilder.newBuilder()
            .expireAfterWrite(40, TimeUnit.SECONDS)
            .build();

    /**
     * Static helpers only; the class is never instantiated.
     */
    private AnimalHelper() {
        // Prevent instantiation
    }

    /**
     * Gets the entity that the player is currently looking at.
     * <p>
     * Uses a custom raycast with an angle tolerance to detect entities even
     * when slightly off-center from the crosshair.
     *
     * @param mc The Minecraft instance
     * @return The targeted entity, or null if none found
     */
    @Nullable
    public static LivingEntity getTargetEntity(@NotNull Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) {
            return null;
        }

        // First try the standard crosshair-based detection
        Entity target = mc.crosshairPickEntity;
        // The game's own crosshair pick wins when it already hit a living entity; the cone search
        // below runs only as a fallback.
        if (target instanceof LivingEntity livingEntity) {
            return livingEntity;
        }

        // If that fails, try a more lenient raycast with angle tolerance
        final double range = 6.0;
        final double angleTolerance = 5.0; // Degrees

        // A partial-tick value of 1.0 takes the eye position at the end of the current tick.
        Vec3 start = player.getEyePosition(1.0f);
        Vec3 look = player.getLookAngle();

        // Get all entities within a box around the player
        List<LivingEntity> candidates = mc.level.getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(range),
                e -> e != player && e.isAlive()
        );

        LivingEntity best = null;
        double bestScore = Double.MAX_VALUE;

        for (LivingEntity e : candidates) {
            // Calculate direction to entity center
            Vec3 end = e.getBoundingBox().getCenter();
            // Both vectors are unit length, so their dot product is the cosine of the angle
            // between them.
            Vec3 toTarget = end.subtract(start).normalize();

            // Calculate angle between look direction and target direction
            double angle = Math.acos(Math.max(-1.0, Math.min(1.0, look.dot(toTarget)))) * 180.0 / Math.PI;

            // Check if within angle tolerance
            if (angle <= angleTolerance) {
                // Squared distance is enough for choosing the nearest entity and avoids a square
                // root.
                double distSq = start.distanceToSqr(end);
                if (distSq < bestScore) {
                    bestScore = distSq;
                    best = e;
                }
            }
        }

        // The candidate box is an axis-aligned cube, so an entity near a corner may be farther
        // than 6 blocks away.
        return best;
    }

    /**
     * Gets formatted information about the entity targeted by the crosshair.
     *
     * @param mc The Minecraft instance
     * @return Formatted entity information, or null if no valid target
     */
    @Nullable
    public static String getEntityInfo(@NotNull Minecraft mc) {
        LivingEntity living = getTargetEntity(mc);
        // This returns only for non-animal targets; animals are described by AnimalDataProvider.
        if (living == null || living instanceof Animal) {
            // Animals and null targets return null for this method
            return null;
        }
        return formatEntityInfo(living);
    }

    /**
     * Formats entity information as a string.
     * <p>
     * Format: "§cEntity Name: current/max"
     *
     * @param living The living entity to format
     * @return Formatted string with entity name and health
     */
    @NotNull
    public static String formatEntityInfo(@NotNull LivingEntity living) {
        String name = living.getName().getString();
        float health = living.getHealth();
        float maxHealth = living.getMaxHealth();
        // Health here is rounded to whole points and not halved, unlike the heart display for
        // animals; for example, 19.6 of 20 prints as 20/20.
        return String.format("§c%s: %.0f/%.0f", name, health, maxHealth);
    }

    /**
     * Gets the list of general food items for an animal type.
     * <p>
     * This method uses a cache for performance, scanning the item registry
     * only once per entity type.
     *
     * @param animal The animal to get general foods for
     * @return Unmodifiable list of food items
     */
    @NotNull
    public static List<Item> getGeneralFoodItems(@NotNull Animal animal) {
        EntityType<?> type = animal.getType();
        // The cache is keyed by entity type, but its contents come from testing the first animal
        // of that type that is seen. If the accepted foods ever varied within one type, every
        // later animal would still get that first result.
        return FOOD_CACHE.computeIfAbsent(type, t -> {
            List<Item> foods = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                try {
                    ItemStack testStack = new ItemStack(item);
                    if (animal.isFood(testStack)) {
                        foods.add(item);
                    }
                } catch (Exception e) {
                    // Some items may throw exceptions when creating stacks
                    // Safely skip them without logging to avoid spam
                }
            }
            // The stored list is unmodifiable, so every caller shares the same cached instance.
            return Collections.unmodifiableList(foods);
        });
    }

    // ========== Server-side entity resolution ==========

    /**
     * Attempts to find the server-side equivalent of a client-side entity.
     * <p>
     * This is used for reading data like horse temper values and ages,
     * which the client-side entity does not provide.
     *
     * @param clientEntity The client-side entity
     * @return The server-side entity, or null if not available
     */
    @Nullable
    private static LivingEntity getServerEntity(@NotNull LivingEntity clientEntity) {
        try {
            Minecraft mc = Minecraft.getInstance();

            // Only works when an integrated (singleplayer) server is running
            if (!mc.hasSingleplayerServer() || mc.getSingleplayerServer() == null) {
                return null;
            }

            // Get the server level for the entity's dimension
            ServerLevel serverLevel = mc.getSingleplayerServer().getLevel(clientEntity.level().dimension());
            if (serverLevel == null) {
                return null;
            }

            // Get entity by UUID from server level
            Entity serverEntity = serverLevel.getEntity(clientEntity.getUUID());
            if (serverEntity instanceof LivingEntity living) {
                return living;
            }
        } catch (Exception e) {
            // Server entity may not be accessible
            LOGGER.debug("Could not resolve server-side entity for UUID {}", clientEntity.getUUID(), e);
        }
        return null;
    }

    /**
     * Checks if an animal is tamed.
     * <p>
     * Note: Not all Animal types implement TamableAnimal.
     * Horses use AbstractHorse instead, and many animals aren't tameable at all.
     * For non-tameable animals, this method assumes they are "tamed" enough to breed/heal.
     *
     * @param animal The animal to check
     * @return true if the animal is considered tamed for breeding/healing purposes
     */
    public static boolean isTamedEntity(@NotNull Animal animal) {
        // Tamable animals and horses are checked directly; only other types go to reflection.
        if (animal instanceof TamableAnimal tamable) {
            return tamable.isTame();
        }
        // Horses use AbstractHorse, not TamableAnimal
        if (animal instanceof AbstractHorse horse) {
            return horse.isTamed();
        }
        // Fallback: look up isTamed via reflection
        try {
            Method isTamedMethod = animal.getClass().getMethod("isTamed");
            // Any reflection failure, including a missing method, counts as tamed. This makes
            // animals that cannot be tamed go through the breeding and healing paths.
            return (Boolean) isTamedMethod.invoke(animal);
        } catch (Exception ignored) {
            // If method doesn't exist, entity is considered ready to breed
            return true;
        }
    }

    /**
     * Calculates the horse taming chance as a percentage.
     * <p>
     * This uses the temper value divided by the maximum temper to calculate
     * the current chance of success.
     * <p>
     * This method attempts to read the value from the server-side entity when available
     * (integrated server) and falls back to the client-side entity otherwise.
     * Returns null when the values cannot be read.
     *
     * @param clientHorse The client-side horse entity
     * @return Formatted percentage string (e.g., "Chance: 55%") or null if not available
     */
    @Nullable
    public static String getHorseTameChance(@NotNull LivingEntity clientHorse) {
        // Try to get server-side entity for accurate data
        LivingEntity serverEntity = getServerEntity(clientHorse);
        // Server values are preferred; otherwise the temper is read from the client copy.
        LivingEntity horseToRead = serverEntity != null ? serverEntity : clientHorse;

        // Read temper values from the chosen entity
        if (horseToRead instanceof AbstractHorse horse) {
            int temper = horse.getTemper();
            int maxTemper = horse.getMaxTemper();

            // A maximum of zero or less is replaced with 100 to avoid dividing by zero.
            if (maxTemper <= 0) {
                maxTemper = 100;
            }

            // The percentage is truncated; for example, temper 55 out of a maximum of 100 gives
            // "Chance: 55%".
            int percent = (int) ((temper / (float) maxTemper) * 100);
            return "Chance: " + percent + "%";
        }

        // Try reflection as fallback
        try {
            // This reflective path is reached only when the entity is not an AbstractHorse, such
            // as a trader llama whose class provides these methods.
            Method getTemper = horseToRead.getClass().getMethod("getTemper");
            Method getMaxTemper = horseToRead.getClass().getMethod("getMaxTemper");
            int temper = (Integer) getTemper.invoke(horseToRead);
            int maxTemper = (Integer) getMaxTemper.invoke(horseToRead);

            if (maxTemper <= 0) {
                maxTemper = 100;
            }

            int percent = (int) ((temper / (float) maxTemper) * 100);
            return "Chance: " + percent + "%";
        } catch (Exception e) {
            // Methods not found or value not accessible - can't display chance
            LOGGER.debug("Failed to read temper values reflectively from {}", horseToRead, e);
        }

        return null;
    }

    /**
     * Gets the server-side age of an animal.
     * <p>
     * The age is read from the server-side entity when available (integrated server).
     *
     * @param animal The animal to check
     * @return The age value, or null if not available
     */
    @Nullable
    private static Integer getServerAge(@NotNull Animal animal) {
        // Try to get server-side entity for accurate age
        LivingEntity serverEntity = getServerEntity(animal);
        // Without an integrated server this always returns null, so breeding cooldowns and growth
        // times are only shown in singleplayer.
        if (serverEntity instanceof AgeableMob serverAgeable) {
            return serverAgeable.getAge();
        }

        return null; // Age not available
    }

    /**
     * Gets the breeding cooldown for an animal in seconds.
     * <p>
     * Adult animals can be stuck on a breeding cooldown after breeding. This method
     * retrieves that cooldown value.
     * <p>
     * This reads from the server-side entity when available. When the server entity
     * is not accessible, this returns null, and the status shows "now" instead of
     * the cooldown.
     *
     * @param animal The animal to check
     * @return The cooldown in seconds, or null if not on cooldown or not accessible
     */
    @Nullable
    public static Integer getBreedingCooldownSeconds(@NotNull Animal animal) {
        // First, try to get the server-side age number
        Integer serverAge = getServerAge(animal);

        // A positive age is the remaining breeding cooldown.
        if (serverAge != null && serverAge > 0) {
            // The age IS the number of ticks remaining on the cooldown.
            // Convert from ticks to seconds.
            return serverAge / 20;
        }

        // Unknown, zero or negative age: no cooldown to report.
        return null;
    }

    // ========== Utility methods for animal status ==========

    /**
     * Determines the current status of an animal for display in the HUD.
     * <p>
     * Possible statuses:
     * <ul>
     *   <li>"now" - Adult animal ready to breed</li>
     *   <li>"later (Xs)" - Adult animal on breeding cooldown</li>
     *   <li>"finding lover (Xs)" - Animal is looking for a mate</li>
     *   <li>"to grow" - Baby animal</li>
     *   <li>null - Should not display (untamed animals, mules, zombie and skeleton horses)</li>
     * </ul>
     *
     * @param animal The animal to check
     * @return Status string for HUD display, or null
     */
    @Nullable
    public static String getAnimalStatus(@NotNull Animal animal) {
        // Get the entity's UUID, which is the correct key for our cache
        final Integer serverAge = getServerAge(animal);
        final UUID uuid = animal.getUUID();

        // Priority 1: Handle Babies
        if (animal.isBaby()) {
            // A negative age is the ticks left until the baby is grown; for example, -2400 ticks
            // shows "to grow (120s)".
            if (serverAge != null && serverAge < 0) {
                int secondsLeft = Math.abs(serverAge) / 20;
                return "to grow (" + secondsLeft + "s)";
            }
            return "to grow";
        }

        // Priority 2: Untamed animals and non-breeding equines show no status
        if (!isTamedEntity(animal)) {
            return null;
        }
        Identifier typeId = BuiltInRegistries.ENTITY_TYPE.getKey(animal.getType());
        final String entityPath = (typeId != null) ? typeId.getPath() : "";
        // These types are excluded by their path even when tamed, because they cannot breed.
        if ("mule".equals(entityPath) || "zombie_horse".equals(entityPath) || "skeleton_horse".equals(entityPath)) {
            return null;
        }
        // If we reach here, the entity is a tamed (or non-tameable) animal that can breed.

        // Priority 3: Most important logic - Check if the animal IS IN LOVE.
        if (isAnimalInLove(animal)) {
            // Get the tracked value.
            long currentTime = System.currentTimeMillis();
            // The start time is the first time this client saw the animal in love, not the actual
            // start, so the countdown may begin late.
            Long startTime = IN_LOVE_TRACKER.getIfPresent(uuid);
            if (startTime == null) {
                startTime = currentTime; // First time we've seen this animal in a "love" state.
                IN_LOVE_TRACKER.put(uuid, startTime);
            }

            // A fixed 30-second window is counted down from that first sighting and stops at 0s.
            // The tracker entries expire after 40 seconds, so after that the countdown restarts
            // from 30.
            long elapsedSeconds = (currentTime - startTime) / 1000;
            long remainingSeconds = Math.max(0, 30 - elapsedSeconds);
            return "finding lover (" + remainingSeconds + "s)";
        }

        // Priority 4: If not in love, clear any leftover timer from a previous "love" state.
        IN_LOVE_TRACKER.invalidate(uuid);

        // Priority 5: Check for the Breeding Cooldown.
        final Integer cooldownSeconds = getBreedingCooldownSeconds(animal);
        if (cooldownSeconds != null) {
            return "later (" + cooldownSeconds + "s)";
        }

        // Priority 6: If none of the above, the animal must be ready to breed.
        return "now";
    }

    private static boolean isAnimalInLove(@NotNull Animal animal) {
        // Try to get server-side entity for accurate love state
        final LivingEntity serverEntity = getServerEntity(animal);
        // The server's love state is preferred, and the client's flag is used when no server
        // entity is available.
        if (serverEntity instanceof Animal serverAnimal) {
            return serverAnimal.isInLove();
        }
        return animal.isInLove();
    }
}
