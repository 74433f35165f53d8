// Stand-in for Minecraft's items (host stand-in, not part of the mod): those the mod names, and a
// few foods that the launcher and the tests use.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;

/**
 * Items made by register start with no components, where Minecraft's carry defaults such as stack
 * size, and tools also durability.
 */
public final class Items {
    public static final Item AIR = register("air");
    public static final Item WOODEN_PICKAXE = register("wooden_pickaxe");
    public static final Item STONE_PICKAXE = register("stone_pickaxe");
    public static final Item IRON_PICKAXE = register("iron_pickaxe");
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe");
    public static final Item WOODEN_AXE = register("wooden_axe");
    public static final Item STONE_AXE = register("stone_axe");
    public static final Item IRON_AXE = register("iron_axe");
    public static final Item DIAMOND_AXE = register("diamond_axe");
    public static final Item WOODEN_SHOVEL = register("wooden_shovel");
    public static final Item STONE_SHOVEL = register("stone_shovel");
    public static final Item IRON_SHOVEL = register("iron_shovel");
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel");
    public static final Item WOODEN_HOE = register("wooden_hoe");
    public static final Item STONE_HOE = register("stone_hoe");
    public static final Item IRON_HOE = register("iron_hoe");
    public static final Item DIAMOND_HOE = register("diamond_hoe");
    public static final Item SHEARS = register("shears");
    public static final Item IRON_CHESTPLATE = register("iron_chestplate");
    public static final Item WRITTEN_BOOK = register("written_book");
    public static final Item PUMPKIN = register("pumpkin");
    public static final Item MELON = register("melon");
    public static final Item HAY_BLOCK = register("hay_block");
    public static final Item CACTUS = register("cactus");
    public static final Item RED_MUSHROOM = register("red_mushroom");
    public static final Item BONE = register("bone");
    public static final Item SUGAR = register("sugar");
    public static final Item WHEAT = register("wheat");
    public static final Item APPLE = food("apple", 4, 2.4F);
    public static final Item BREAD = food("bread", 5, 6.0F);
    public static final Item BEEF = food("beef", 3, 1.8F);
    public static final Item GOLDEN_CARROT = food("golden_carrot", 6, 14.4F);
    public static final Item GOLDEN_APPLE = food("golden_apple", 4, 9.6F);
    public static final Item ENCHANTED_GOLDEN_APPLE = food("enchanted_golden_apple", 4, 9.6F);

    private Items() {}

    private static Item register(String path) {
        return BuiltInRegistries.ITEM.register(path, new Item(Map.of()));
    }

    /**
     * The food component holds only nutrition and saturation; Minecraft's also records whether the
     * food can be eaten when full, which the golden apples allow.
     */
    private static Item food(String path, int nutrition, float saturation) {
        return BuiltInRegistries.ITEM.register(path, new Item(Map.of(DataComponents.FOOD, new FoodProperties(nutrition, saturation))));
    }
}
