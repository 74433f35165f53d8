/*
 * Checks the block panels by placing a block, pointing the crosshair hit at it and matching the
 * draw calls of the next frame. The panels covered are redstone readings, crop and stem status,
 * and tool hints. Redstone and tooltip rules come from JSON files in the config folder, and for
 * redstone also from a resource pack, so tests that write those files relaunch with start() before
 * aiming. Text is drawn 6 units wide per character, so every width is the line's length times 6.
 */
package com.belvazo.applestat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class BlockPanelsTest extends HostTest {
    /**
     * Two blocks along Z at height 64; panel lines for this spot appear at 6,54 (redstone) or 6,36
     * (tooltip and crop text).
     */
    private static final BlockPos TARGET = new BlockPos(0, 64, 2);
    /**
     * Power 7 gives "Redstone: 7", which is 11 characters and so 66 wide.
     */
    private static final BlockState WIRE_7 = Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.POWER, 7);

    private void aimAt(Block block) {
        // Uses the block's default state at TARGET.
        aimAt(TARGET, block.defaultBlockState());
    }

    @Test
    void redstoneReadingsWithoutRules() throws IOException {
        // A fresh game folder is seeded with an empty rules array, so only the built-in readings
        // apply below.
        assertEquals("{\n  \"rules\": []\n}", Files.readString(config("redstone_rules.json")));
        aimAt(TARGET, WIRE_7);
        assertDrawn("text 'Redstone: 7' at 6,54 width 66 color FFFFAA00");
        aimAt(Blocks.REDSTONE_BLOCK);
        // A redstone block reads as a source of 15 rather than as wire power.
        assertDrawn("text 'Source: 15' at 6,54 width 60 color FFFFAA00");
        // With a redstone block east of TARGET, the lamp aimed at next reads the 15 it receives.
        client.level.setBlockAndUpdate(TARGET.relative(Direction.EAST), Blocks.REDSTONE_BLOCK.defaultBlockState());
        aimAt(Blocks.REDSTONE_LAMP);
        assertDrawn("text 'Powered: 15' at 6,54 width 66 color FFFFAA00");
        // Glass five blocks up has no power source beside it, so no "Powered" line is drawn.
        aimAt(TARGET.offset(0, 5, 0), Blocks.GLASS.defaultBlockState());
        assertNotDrawn("text 'Powered");
    }

    @Test
    void redstoneRulesByBlockOrTagFromConfigAndResourcePacks() throws IOException {
        // Rules match by block id or by tag, with or without '#'. "property" reads a block-state
        // property and "fixed" gives a constant. The lamp rule names a property the lamp lacks and
        // shows its fixed 9. The redstone block rule has neither, so it keeps its built-in 15.
        write("redstone_rules.json", "{\"rules\": ["
                + "{\"match\": {\"block\": \"minecraft:redstone_wire\"}, \"display\": \"Wire\", \"property\": \"power\"},"
                + "{\"match\": {\"block\": \"minecraft:redstone_lamp\"}, \"display\": \"Lamp\", \"property\": \"age\", \"fixed\": 9},"
                + "{\"match\": {\"block\": \"minecraft:redstone_block\"}, \"display\": \"Max\"},"
                + "{\"match\": {\"tag\": \"#minecraft:mineable/pickaxe\"}, \"display\": \"Pick\", \"fixed\": 3},"
                + "{\"match\": {\"tag\": \"minecraft:leaves\"}, \"display\": \"Leaf\", \"fixed\": 2}]}");
        // The pack's wire rule loses to the config's "Wire" rule, but its oak log rule, which the
        // config lacks, still gives "Log: 4".
        Path pack = gameDir.resolve("resourcepacks/pack/assets/applestat/applestat/redstone_rules.json");
        Files.createDirectories(pack.getParent());
        Files.writeString(pack, "{\"rules\": [{\"match\": {\"block\": \"minecraft:redstone_wire\"}, \"display\": \"PackWire\"},"
                + "{\"match\": {\"block\": \"minecraft:oak_log\"}, \"display\": \"Log\", \"fixed\": 4}]}");
        start();
        // Each expected line is checked with width = length × 6; for example "Pick: 3" has 7
        // characters, so width 42.
        Map<BlockState, String> expected = Map.of(WIRE_7, "Wire: 7", Blocks.REDSTONE_LAMP.defaultBlockState(), "Lamp: 9",
                Blocks.REDSTONE_BLOCK.defaultBlockState(), "Max: 15", Blocks.STONE.defaultBlockState(), "Pick: 3",
                Blocks.OAK_LEAVES.defaultBlockState(), "Leaf: 2", Blocks.OAK_LOG.defaultBlockState(), "Log: 4");
        expected.forEach((state, line) -> {
            aimAt(TARGET, state);
            assertDrawn("text '" + line + "' at 6,54 width " + line.length() * 6 + " color FFFFAA00");
        });
    }

    @Test
    void cropShowsItsReadinessAndHidesTheBlockTooltip() {
        // Age 7 reads as ready; the wheat icon at 6,32 pushes the text right to x 24.
        aimAt(TARGET, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7));
        assertDrawn("item minecraft:wheat at 6,32", "text 'Crop: Ready to Harvest' at 24,36 width 132 color FF55FF55");
        // The crop panel takes the place of the tool hint, so wheat's "Hand" text isn't drawn.
        assertNotDrawn("Hand");
        aimAt(TARGET, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 3));
        assertDrawn("text 'Crop: Need to Wait' at 24,36 width 108 color FFFFA500");
    }

    @Test
    void stemsTellWhereTheirFruitIs() {
        BlockState matureStem = Blocks.PUMPKIN_STEM.defaultBlockState().setValue(StemBlock.AGE, 7);
        // "Adjacent " is 9 characters (54 wide), so the melon icon sits at 6+54=60 and the rest of
        // the sentence at 60+18=78.
        aimAt(Blocks.ATTACHED_MELON_STEM);
        assertDrawn("text 'Adjacent ' at 6,36 width 54 color FFFFA500", "item minecraft:melon at 60,32",
                "text ' is ready to harvest!' at 78,36 width 126 color FFFFA500");

        // With free space beside TARGET the mature stem predicts its fruit; the icon follows the
        // 96-wide text at 102.
        aimAt(TARGET, matureStem);
        assertDrawn("text 'Vine is mature, ' at 6,36 width 96 color FFFFA500", "item minecraft:pumpkin at 102,32",
                "text ' will grow nearby.' at 120,36 width 108 color FFFFA500");

        // With a melon block beside the mature pumpkin stem, the panel switches to the "Adjacent"
        // form and shows the melon at 60,32.
        client.level.setBlockAndUpdate(TARGET.offset(0, 0, 1), Blocks.MELON.defaultBlockState());
        assertDrawn("item minecraft:melon at 60,32");

        // At this height the stem gets the no-space message: 51 characters (306 wide), so the
        // pumpkin sits at 312 and the period at 312+18=330.
        aimAt(TARGET.offset(0, 20, 0), matureStem);
        assertDrawn("text 'Vine is mature, but there is no adjacent space for ' at 6,36 width 306 color FFFFA500",
                "item minecraft:pumpkin at 312,32", "text '.' at 330,36 width 6 color FFFFA500");

        // An unripe melon stem shows its fruit icon first and "Vine is growing" after it.
        aimAt(Blocks.MELON_STEM);
        assertDrawn("item minecraft:melon at 6,32", "text 'Vine is growing' at 24,36 width 90 color FFFFA500");
    }

    @Test
    void generatedToolHints() throws IOException {
        // The seeded tooltip file is an exact copy of the bundled default_tooltips_v1.6.5.json
        // resource.
        assertEquals(new String(BlockTooltipManager.class.getResourceAsStream("/assets/applestat/default_tooltips_v1.6.5.json").readAllBytes()),
                Files.readString(config("block_tooltips_v1.6.5.json")));
        aimAt(Blocks.STONE);
        // The item icon takes 20 units, so the tooltip text after it starts at 6+20=26.
        assertDrawn("item minecraft:wooden_pickaxe at 6,32", "text '+' at 26,36 width 6 color FFAAAAAA");
        // These are the tool icons the default rules give, each drawn at 6,32.
        Map<Block, String> tools = Map.of(Blocks.IRON_ORE, "stone_pickaxe", Blocks.DIAMOND_ORE, "iron_pickaxe",
                Blocks.OBSIDIAN, "diamond_pickaxe", Blocks.OAK_LOG, "wooden_axe", Blocks.DIRT, "wooden_shovel",
                Blocks.OAK_LEAVES, "shears", Blocks.COBWEB, "shears");
        tools.forEach((block, tool) -> {
            aimAt(block);
            assertDrawn("item minecraft:" + tool + " at 6,32");
        });
        // With no tool icon, the text starts at x 6.
        aimAt(Blocks.GLASS);
        assertDrawn("text 'Hand' at 6,36 width 24 color FFAAAAAA");
        aimAt(Blocks.BEDROCK);
        assertDrawn("text 'Indestructible' at 6,36 width 84 color FFAAAAAA");
    }

    @Test
    void tooltipRulesMatchByBlockOrTagAndTheFirstMatchWins() throws IOException {
        // Stone matches both its block rule and the pickaxe tag rule, but only "Stone!" shows, so
        // the first match wins. Its text still starts at 26, after a single icon, so the unknown
        // item id takes no slot.
        write("block_tooltips_v1.6.5.json", "{\"rules\": ["
                + "{\"match\": {\"block\": \"minecraft:stone\"}, \"items\": [\"minecraft:iron_pickaxe\", \"minecraft:nothing\"], \"tooltip\": \"Stone!\"},"
                + "{\"match\": {\"tag\": \"#minecraft:mineable/pickaxe\"}, \"tooltip\": \"Any pick\"},"
                + "{\"match\": {\"tag\": \"minecraft:leaves\"}, \"items\": [\"minecraft:shears\"]}]}");
        start();
        aimAt(Blocks.STONE);
        assertDrawn("item minecraft:iron_pickaxe at 6,32", "text 'Stone!' at 26,36 width 36 color FFAAAAAA");
        aimAt(Blocks.IRON_ORE);
        // A rule without items draws only its text, at x 6.
        assertDrawn("text 'Any pick' at 6,36 width 48 color FFAAAAAA");
        aimAt(Blocks.OAK_LEAVES);
        // A rule without a tooltip draws only the item, so nothing appears at 26,36.
        assertDrawn("item minecraft:shears at 6,32");
        assertNotDrawn("at 26,36");

        // An unparsable file falls back to the defaults after relaunch: stone shows the wooden
        // pickaxe again.
        write("block_tooltips_v1.6.5.json", "{\"rules\": [ not json");
        start();
        aimAt(Blocks.STONE);
        assertDrawn("item minecraft:wooden_pickaxe at 6,32");
    }
}
