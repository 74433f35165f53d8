package com.belvazo.applestat;

import com.mojang.logging.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Provides animal information display logic for Applestat.
 * <p>
 * This class handles the rendering of animal-specific information including
 * health status, food items, breeding cooldowns, and special animal behaviors.
 * <p>
 * Special handling is provided for:
 * <ul>
 *   <li>Equines (horses, donkeys, mules) - taming mechanics</li>
 *   <li>Llamas - taming and healing foods</li>
 *   <li>Camels - heal and breed mechanics</li>
 *   <li>Zombie horses - specific food requirements</li>
 *   <li>Wolves - taming and breeding mechanics</li>
 * </ul>
 */
public final class AnimalDataProvider {

    private static final Logger LOGGER = LogUtils.getLogger();

    // Color constants for different actions (ARGB format)
    public static final int COLOR_TAME = 0xFFAA0000;    // Dark red
    public static final int COLOR_BREED = 0xFF55FF55;   // Green
    public static final int COLOR_HEAL = 0xFFFFFF55;    // Yellow

    /**
     * Represents a food item entry with optional border colors and subtext.
     *
     * @param item The food item
     * @param borderColors List of colors for border segments (ARGB format)
     * @param subtext Optional subtext to display below the item (e.g., percentage)
     */
    public record FoodEntry(@NotNull Item item, @NotNull List<Integer> borderColors, @Nullable String subtext) {
        /**
         * Creates a FoodEntry with a single border color.
         */
        public FoodEntry(@NotNull Item item, int color, @Nullable String subtext) {
            // The single color is wrapped in a one-element list, so the entry draws one border
            // segment in that color.
            this(item, List.of(color), subtext);
        }

        /**
         * A null color list becomes empty and any other list is copied, so later changes to the
         * caller's list never reach the entry.
         */
        public FoodEntry {
            Objects.requireNonNull(item, "item cannot be null");
            // Ensure borderColors is immutable and never null
            borderColors = borderColors != null ? List.copyOf(borderColors) : List.of();
        }
    }

    /**
     * Represents a legend entry explaining a color.
     *
     * @param text The label text
     * @param color The color for this entry (ARGB format)
     */
    public record LegendEntry(@NotNull String text, int color) {
        /**
         * Only the text is checked; any int is accepted as the color.
         */
        public LegendEntry {
            Objects.requireNonNull(text, "text cannot be null");
        }
    }

    /**
     * Wraps the handler that builds the display data for a special animal type.
     */
    private record SpecialHandler(@NotNull BiFunction<Animal, Boolean, AnimalData> handler) {
    }

    /**
     * Container for animal data to be displayed in the HUD.
     * <p>
     * Supports two display modes:
     * <ul>
     *   <li>Boxed mode: Shows legends and grouped food items</li>
     *   <li>List mode: Shows text-based food items and extra information</li>
     * </ul>
     */
    public static class AnimalData {
        /**
         * Every field is final and every list is unmodifiable or empty, so one instance can be
         * handed to the renderer without copying.
         */
        @NotNull public final String healthLine;
        @Nullable public final String status;

        // List mode fields
        @NotNull public final String primaryLabel;
        @NotNull public final List<Item> primaryItems;
        @NotNull public final List<String> primarySubtexts;
        @NotNull public final String secondaryLabel;
        @NotNull public final List<Item> secondaryItems;
        @Nullable public final String extraInfo;

        // Boxed mode fields
        public final boolean isBoxed;
        @NotNull public final List<LegendEntry> legends;
        @NotNull public final List<FoodEntry> boxedFoods;

        /**
         * Creates AnimalData for list mode (text-based display).
         *
         * @param healthLine Health information line
         * @param status Optional status line (breeding/growth)
         * @param primaryLabel Label for primary items
         * @param primaryItems List of primary items to display
         * @param primarySubtexts Optional subtext for primary items (e.g., percentages)
         * @param secondaryLabel Label for secondary items
         * @param secondaryItems List of secondary items to display
         * @param extraInfo Optional extra information line
         */
        public AnimalData(@NotNull String healthLine, @Nullable String status,
                         @NotNull String primaryLabel, @Nullable List<Item> primaryItems,
                         @Nullable List<String> primarySubtexts,
                         @NotNull String secondaryLabel, @Nullable List<Item> secondaryItems,
                         @Nullable String extraInfo) {
            this.healthLine = Objects.requireNonNull(healthLine, "healthLine cannot be null");
            this.status = status;
            this.primaryLabel = Objects.requireNonNull(primaryLabel, "primaryLabel cannot be null");
            // These lists wrap the caller's lists rather than copying them, so a caller that keeps
            // changing its list will change what is shown here too.
            this.primaryItems = primaryItems != null ? Collections.unmodifiableList(primaryItems) : List.of();
            this.primarySubtexts = primarySubtexts != null ? Collections.unmodifiableList(primarySubtexts) : List.of();
            this.secondaryLabel = Objects.requireNonNull(secondaryLabel, "secondaryLabel cannot be null");
            this.secondaryItems = secondaryItems != null ? Collections.unmodifiableList(secondaryItems) : List.of();
            this.extraInfo = extraInfo;
            // List mode always clears the boxed fields, so a renderer can rely on exactly one set
            // of fields being populated.
            this.isBoxed = false;
            this.legends = List.of();
            this.boxedFoods = List.of();
        }

        /**
         * Creates AnimalData for boxed mode (icon-based display with legends).
         *
         * @param healthLine Health information line
         * @param status Optional status line
         * @param legends List of legend entries explaining colors
         * @param boxedFoods List of food entries with optional border colors and subtext
         * @param extraInfo Optional extra information line
         */
        public AnimalData(@NotNull String healthLine, @Nullable String status,
                         @Nullable List<LegendEntry> legends, @Nullable List<FoodEntry> boxedFoods,
                         @Nullable String extraInfo) {
            this.healthLine = Objects.requireNonNull(healthLine, "healthLine cannot be null");
            this.status = status;
            // Boxed mode sets the list-mode labels to empty strings and the item lists to empty
            // lists, so render() falls through to its boxed branch.
            this.primaryLabel = "";
            this.primaryItems = List.of();
            this.primarySubtexts = List.of();
            this.secondaryLabel = "";
            this.secondaryItems = List.of();
            this.extraInfo = extraInfo;
            this.isBoxed = true;
            this.legends = legends != null ? Collections.unmodifiableList(legends) : List.of();
            this.boxedFoods = boxedFoods != null ? Collections.unmodifiableList(boxedFoods) : List.of();
        }
    }

    // Registry of special animal handlers
    private static final Map<String, SpecialHandler> SPECIAL_ANIMALS = new HashMap<>();

    static {
        // Horses and donkeys share the equine logic
        SPECIAL_ANIMALS.put("horse", new SpecialHandler(AnimalDataProvider::handleEquine));
        // Keys are registry paths without a namespace, so any entity type whose path matches one
        // of these keys uses the same handler.
        SPECIAL_ANIMALS.put("donkey", new SpecialHandler(AnimalDataProvider::handleEquine));

        // Mule - Different Heal box
        SPECIAL_ANIMALS.put("mule", new SpecialHandler((animal, isTamed) -> {
            String healthLine = getHealthLine(animal);
            String status = AnimalHelper.getAnimalStatus(animal);

            // An untamed mule uses the same five taming foods and percentages as handleEquine;
            // only the tamed branch differs.
            if (!isTamed) {
                return new AnimalData(healthLine, status,
                    List.of(new LegendEntry("Tame", COLOR_TAME)),
                    List.of(
                        new FoodEntry(Items.SUGAR, COLOR_TAME, "+3%"),
                        new FoodEntry(Items.WHEAT, COLOR_TAME, "+3%"),
                        new FoodEntry(Items.APPLE, COLOR_TAME, "+3%"),
                        new FoodEntry(Items.GOLDEN_CARROT, COLOR_TAME, "+5%"),
                        new FoodEntry(Items.GOLDEN_APPLE, COLOR_TAME, "+10%")
                    ),
                    AnimalHelper.getHorseTameChance(animal));
            } else {
                // Different Heal box with hay_block
                return new AnimalData(healthLine, status,
                    List.of(new LegendEntry("Heal", COLOR_HEAL)),
                    List.of(
                        new FoodEntry(Items.SUGAR, COLOR_HEAL, null),
                        new FoodEntry(Items.WHEAT, COLOR_HEAL, null),
                        new FoodEntry(Items.APPLE, COLOR_HEAL, null),
                        new FoodEntry(Items.GOLDEN_CARROT, COLOR_HEAL, null),
                        new FoodEntry(Items.GOLDEN_APPLE, COLOR_HEAL, null),
                        new FoodEntry(Items.HAY_BLOCK, COLOR_HEAL, null)
                    ),
                    null);
            }
        }));

        // Llamas - Tame and healing modes
        SPECIAL_ANIMALS.put("llama", new SpecialHandler(AnimalDataProvider::handleLlama));
        // Trader llamas share the plain llama logic, including the tame-chance line read from the
        // temper values.
        SPECIAL_ANIMALS.put("trader_llama", new SpecialHandler(AnimalDataProvider::handleLlama));

        // Camel - Breed and Heal
        SPECIAL_ANIMALS.put("camel", new SpecialHandler((animal, isTamed) -> new AnimalData(
            getHealthLine(animal),
            AnimalHelper.getAnimalStatus(animal),
            List.of(
                new LegendEntry("Breed", COLOR_BREED),
                new LegendEntry("Heal", COLOR_HEAL)
            ),
            List.of(
                new FoodEntry(Items.CACTUS, List.of(COLOR_BREED, COLOR_HEAL), null)
            ),
            null)));

        // Zombie Horse - Heal only
        SPECIAL_ANIMALS.put("zombie_horse", new SpecialHandler((animal, isTamed) -> new AnimalData(
            getHealthLine(animal),
            AnimalHelper.getAnimalStatus(animal),
            List.of(new LegendEntry("Heal", COLOR_HEAL)),
            List.of(new FoodEntry(Items.RED_MUSHROOM, COLOR_HEAL, null)),
            null)));

        // Wolf - Tame and breeding modes
        SPECIAL_ANIMALS.put("wolf", new SpecialHandler((animal, isTamed) -> {
            String healthLine = getHealthLine(animal);
            String status = AnimalHelper.getAnimalStatus(animal);

            // An untamed wolf is shown only the bone, with a fixed chance label and no extra info
            // line.
            if (!isTamed) {
                return new AnimalData(healthLine, status,
                    List.of(new LegendEntry("Tame", COLOR_TAME)),
                    List.of(new FoodEntry(Items.BONE, COLOR_TAME, "33%")),
                    null);
            } else {
                // Dynamically get wolf foods
                List<Item> wolfFoods = AnimalHelper.getGeneralFoodItems(animal);
                // Each food the wolf accepts is marked both Breed and Heal, so every entry gets
                // two border segments.
                List<FoodEntry> foodEntries = wolfFoods.stream()
                    .map(item -> new FoodEntry(item, List.of(COLOR_BREED, COLOR_HEAL), null))
                    .toList();
                return new AnimalData(healthLine, status,
                    List.of(
                        new LegendEntry("Breed", COLOR_BREED),
                        new LegendEntry("Heal", COLOR_HEAL)
                    ),
                    foodEntries,
                    null);
            }
        }));
    }

    private AnimalDataProvider() {
        // Prevent instantiation
    }

    /**
     * Sends information about the animal the player is looking at as a chat message.
     * <p>
     * For targeted living entities that are not animals, a plain name and health line is sent instead.
     *
     * @param mc The Minecraft instance
     * @param s The settings to use
     */
    public static void render(@NotNull Minecraft mc, @NotNull ApplestatSettings s) {
        // Without a level or player there is nothing to target and no one to send the message to,
        // so nothing is done.
        if (!s.showEntityInfo || mc.level == null || mc.player == null) {
            return;
        }

        try {
            AnimalData data = getData(mc);
            if (data != null) {
                // HUD-style formatting: Health, Status, then Foods/Extras
                MutableComponent message = Component.literal(data.healthLine).withStyle(ChatFormatting.RED);

                if (data.status != null) {
                    // Only a status beginning with "now" is green. This covers "now" itself but no
                    // other status text, so a status that is renamed would turn gold.
                    boolean canFeedNow = data.status.startsWith("now");
                    ChatFormatting statusColor = canFeedNow ? ChatFormatting.GREEN : ChatFormatting.GOLD;
                    message.append("  ").append(Component.literal("[" + data.status + "]").withStyle(statusColor));
                }

                // Display items based on mode
                if (!data.primaryItems.isEmpty()) {
                    // List mode - show all primary items with subtexts
                    message.append("  ").append(Component.literal(data.primaryLabel + " ").withStyle(ChatFormatting.YELLOW));
                    // Subtexts pair with items by index. A shorter subtext list leaves the later
                    // items without a suffix, and any extra subtexts are ignored.
                    for (int i = 0; i < data.primaryItems.size(); i++) {
                        ItemStack stack = new ItemStack(data.primaryItems.get(i));
                        message.append(stack.getHoverName().copy().withStyle(ChatFormatting.WHITE));

                        // Add subtext if available
                        if (i < data.primarySubtexts.size()) {
                            message.append(Component.literal("(" + data.primarySubtexts.get(i) + ")").withStyle(ChatFormatting.GRAY));
                        }

                        // A separator goes after every item except the last, so three items give
                        // "A, B, C".
                        if (i < data.primaryItems.size() - 1) message.append(Component.literal(", ").withStyle(ChatFormatting.GRAY));
                    }
                } else if (!data.boxedFoods.isEmpty()) {
                    // Boxed mode - just show food list in HUD-style text
                    message.append("  ").append(Component.literal("Foods: ").withStyle(ChatFormatting.GREEN));
                    // Boxed mode drops border colors and subtexts and lists only the item names.
                    for (int i = 0; i < data.boxedFoods.size(); i++) {
                        ItemStack stack = new ItemStack(data.boxedFoods.get(i).item());
                        message.append(stack.getHoverName().copy().withStyle(ChatFormatting.WHITE));
                        if (i < data.boxedFoods.size() - 1) message.append(Component.literal(", ").withStyle(ChatFormatting.GRAY));
                    }
                }

                if (data.extraInfo != null) {
                    message.append(" | ").append(Component.literal(data.extraInfo).withStyle(ChatFormatting.AQUA));
                }

                mc.player.sendSystemMessage(message);
            } else {
                // Fallback to general entity info if not an animal
                LivingEntity target = AnimalHelper.getTargetEntity(mc);
                // Animals that produced no data are skipped here, so only non-animal living
                // entities get the name and health line.
                if (target != null && !(target instanceof Animal)) {
                    String info = AnimalHelper.getEntityInfo(mc);
                    if (info != null) {
                        mc.player.sendSystemMessage(Component.literal(info).withStyle(ChatFormatting.RED));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building the message is logged and swallowed, so one bad entity
            // does not stop rendering.
            LOGGER.error("Failed to display animal info overlay", e);
        }
    }

    /**
     * Gets animal data for the entity the player is looking at.
     *
     * @param mc The Minecraft instance
     * @return AnimalData if an animal is targeted, null otherwise
     */
    @Nullable
    public static AnimalData getData(@NotNull Minecraft mc) {
        LivingEntity target = AnimalHelper.getTargetEntity(mc);
        // The pattern match also rejects null, so "no target" and "not an animal" both return
        // null.
        if (!(target instanceof Animal animal)) {
            return null;
        }

        // Use the registry name to look up special handlers
        Identifier typeId = BuiltInRegistries.ENTITY_TYPE.getKey(animal.getType());
        // An unknown type maps to an empty name. No handler is registered under that key, so such
        // an animal falls through to the general case.
        String entityName = typeId != null ? typeId.getPath() : "";
        boolean isTamed = AnimalHelper.isTamedEntity(animal);

        if (SPECIAL_ANIMALS.containsKey(entityName)) {
            // Special animals skip the general food scan and get boxed data from their handler.
            return SPECIAL_ANIMALS.get(entityName).handler().apply(animal, isTamed);
        }

        // General fallback for all other animals
        String healthLine = getHealthLine(animal);
        String status = AnimalHelper.getAnimalStatus(animal);

        // For other animals, show just the food items without labels
        List<Item> generalFoods = AnimalHelper.getGeneralFoodItems(animal);
        // The general case is list mode with no label and no subtexts. An animal that accepts no
        // food gets an empty item list, so render() prints only health and status.
        return new AnimalData(healthLine, status, "",
            generalFoods,
            List.of(), "", List.of(), null);
    }

    @NotNull
    public static String getHealthLine(@NotNull Animal animal) {
        // Health points are halved to show hearts; for example, 15 of 20 health prints as
        // 7.5/10.0.
        return String.format("§c♥ %.1f/%.1f",
            animal.getHealth() / 2.0, animal.getMaxHealth() / 2.0);
    }

    // --- Special Handler Implementations ---

    @NotNull
    private static AnimalData handleEquine(@NotNull Animal animal, boolean isTamed) {
        String healthLine = getHealthLine(animal);
        String status = AnimalHelper.getAnimalStatus(animal);

        // An untamed horse shows taming foods with their per-item chance and a tame-chance line. A
        // tamed one shows the foods that breed and heal it.
        if (!isTamed) {
            return new AnimalData(healthLine, status,
                List.of(new LegendEntry("Tame", COLOR_TAME)),
                List.of(
                    new FoodEntry(Items.SUGAR, COLOR_TAME, "+3%"),
                    new FoodEntry(Items.WHEAT, COLOR_TAME, "+3%"),
                    new FoodEntry(Items.APPLE, COLOR_TAME, "+3%"),
                    new FoodEntry(Items.GOLDEN_CARROT, COLOR_TAME, "+5%"),
                    new FoodEntry(Items.GOLDEN_APPLE, COLOR_TAME, "+10%")
                ),
                AnimalHelper.getHorseTameChance(animal));
        } else {
            return new AnimalData(healthLine, status,
                List.of(
                    new LegendEntry("Breed", COLOR_BREED),
                    new LegendEntry("Heal", COLOR_HEAL)
                ),
                List.of(
                    new FoodEntry(Items.GOLDEN_CARROT, List.of(COLOR_BREED, COLOR_HEAL), null),
                    new FoodEntry(Items.GOLDEN_APPLE, List.of(COLOR_BREED, COLOR_HEAL), null),
                    new FoodEntry(Items.ENCHANTED_GOLDEN_APPLE, List.of(COLOR_BREED, COLOR_HEAL), null),
                    new FoodEntry(Items.SUGAR, COLOR_HEAL, null),
                    new FoodEntry(Items.WHEAT, COLOR_HEAL, null),
                    new FoodEntry(Items.APPLE, COLOR_HEAL, null),
                    new FoodEntry(Items.HAY_BLOCK, COLOR_HEAL, null)
                ),
                null);
        }
    }

    @NotNull
    private static AnimalData handleLlama(@NotNull Animal animal, boolean isTamed) {
        String healthLine = getHealthLine(animal);
        String status = AnimalHelper.getAnimalStatus(animal);

        // Llama taming lists only wheat and hay bales, each with its own chance label.
        if (!isTamed) {
            return new AnimalData(healthLine, status,
                List.of(new LegendEntry("Tame", COLOR_TAME)),
                List.of(
                    new FoodEntry(Items.WHEAT, COLOR_TAME, "+10%"),
                    new FoodEntry(Items.HAY_BLOCK, COLOR_TAME, "+20%")
                ),
                AnimalHelper.getHorseTameChance(animal));
        } else {
            return new AnimalData(healthLine, status,
                List.of(
                    new LegendEntry("Breed", COLOR_BREED),
                    new LegendEntry("Heal", COLOR_HEAL)
                ),
                List.of(
                    new FoodEntry(Items.HAY_BLOCK, List.of(COLOR_BREED, COLOR_HEAL), null),
                    new FoodEntry(Items.WHEAT, COLOR_HEAL, null)
                ),
                null);
        }
    }
}
