// Stand-in for Minecraft's blocks (host stand-in, not part of the mod): those the mod names, and a
// few that the launcher and the tests build with.
package net.minecraft.world.level.block;

import static net.minecraft.tags.BlockTags.LEAVES;
import static net.minecraft.tags.BlockTags.MINEABLE_WITH_AXE;
import static net.minecraft.tags.BlockTags.MINEABLE_WITH_HOE;
import static net.minecraft.tags.BlockTags.MINEABLE_WITH_PICKAXE;
import static net.minecraft.tags.BlockTags.MINEABLE_WITH_SHOVEL;
import static net.minecraft.tags.BlockTags.NEEDS_DIAMOND_TOOL;
import static net.minecraft.tags.BlockTags.NEEDS_IRON_TOOL;
import static net.minecraft.tags.BlockTags.NEEDS_STONE_TOOL;

import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Tags here are fixed when each block is built, whereas Minecraft loads them from data, and no
 * block is marked as needing the right tool to drop.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(0, 0));
    public static final Block STONE = register("stone", new Block(1.5F, 0, MINEABLE_WITH_PICKAXE));
    public static final Block IRON_ORE = register("iron_ore", new Block(3, 0, MINEABLE_WITH_PICKAXE, NEEDS_STONE_TOOL));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(3, 0, MINEABLE_WITH_PICKAXE, NEEDS_IRON_TOOL));
    public static final Block OBSIDIAN = register("obsidian", new Block(50, 0, MINEABLE_WITH_PICKAXE, NEEDS_DIAMOND_TOOL));
    public static final Block BEDROCK = register("bedrock", new Block(-1, 0));
    public static final Block OAK_LOG = register("oak_log", new Block(2, 0, MINEABLE_WITH_AXE));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(0.2F, 0, MINEABLE_WITH_HOE, LEAVES));
    public static final Block COBWEB = register("cobweb", new Block(4, 0));
    public static final Block GLASS = register("glass", new Block(0.3F, 0));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(0.6F, 0, MINEABLE_WITH_SHOVEL));
    public static final Block DIRT = register("dirt", new Block(0.5F, 0, MINEABLE_WITH_SHOVEL));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(0.5F, 0, MINEABLE_WITH_SHOVEL));
    public static final Block ROOTED_DIRT = register("rooted_dirt", new Block(0.5F, 0, MINEABLE_WITH_SHOVEL));
    public static final Block FARMLAND = register("farmland", new Block(0.6F, 0, MINEABLE_WITH_SHOVEL));
    public static final Block MYCELIUM = register("mycelium", new Block(0.6F, 0, MINEABLE_WITH_SHOVEL));
    public static final Block PODZOL = register("podzol", new Block(0.5F, 0, MINEABLE_WITH_SHOVEL));
    public static final Block SAND = register("sand", new Block(0.5F, 0, MINEABLE_WITH_SHOVEL));
    public static final Block PUMPKIN = register("pumpkin", new Block(1, 0, MINEABLE_WITH_AXE));
    public static final Block MELON = register("melon", new Block(1, 0, MINEABLE_WITH_AXE));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock());
    public static final Block MELON_STEM = register("melon_stem", new StemBlock());
    /**
     * Has no facing property, unlike Minecraft's attached stem.
     */
    public static final Block ATTACHED_MELON_STEM = register("attached_melon_stem", new AttachedStemBlock());
    public static final Block WHEAT = register("wheat", new CropBlock());
    /**
     * Carries only its power, without the side connection properties of Minecraft's wire.
     */
    public static final Block REDSTONE_WIRE = register("redstone_wire", new RedstoneWireBlock());
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(5, 15, MINEABLE_WITH_PICKAXE));
    public static final Block REDSTONE_LAMP = register("redstone_lamp", new Block(0.3F, 0));

    private Blocks() {}

    private static Block register(String path, Block block) {
        return BuiltInRegistries.BLOCK.register(path, block);
    }
}
