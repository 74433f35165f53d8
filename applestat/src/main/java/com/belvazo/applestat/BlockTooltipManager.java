/*
 * Resolves a hint for a block, either from the block under the crosshair or from a given state, as
 * a list of item icons plus a text. loadConfig fills the shared static rules list from a JSON file
 * in the config directory, copying a bundled default there first if the file is absent.
 * getTooltipInfo walks those rules in order and the first match wins. With no match it derives a
 * tool and tier from the vanilla mineable and needs-tool tags. Until loadConfig succeeds, rules is
 * empty and every lookup uses that derived fallback.
 */
package com.belvazo.applestat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public final class BlockTooltipManager {

	private BlockTooltipManager() {
	}

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Part of both the config file name and the bundled resource name, so changing it makes
	 * loadConfig create and read a new file and stop reading the old one.
	 * ConfigManager.openConfigFile resolves the same file name as a literal, so the two must
	 * agree.
	 */
	private static final String CONFIG_VERSION = "v1.6.5";
	private static final String CONFIG_FILE = "applestat/block_tooltips_" + CONFIG_VERSION + ".json";

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Replaced as a whole by each loadConfig call and never modified in place.
	 */
	private static List<Rule> rules = List.of();

	// --- DATA STRUCTURES -----------------------------------------------------

	public record Match(@Nullable String block, @Nullable String tag) {
	}

	/**
	 * Every part can be null after Gson parsing: a null match skips the rule, and null items or
	 * tooltip give an empty list or an empty text.
	 */
	public record Rule(@Nullable Match match, @Nullable List<String> items, @Nullable String tooltip) {
	}

	/**
	 * items may be empty, as for "Hand" or "Indestructible", and text may be empty, as for shears
	 * or a rule without a tooltip.
	 */
	public record BlockTooltipInfo(@NotNull List<ItemStack> items, @NotNull String text) {
	}

	/**
	 * Gson fills rules from the top-level "rules" array of the JSON file.
	 */
	private static class ConfigWrapper {
		List<Rule> rules;
	}

	// --- LOGIC ---------------------------------------------------------------

	public static @Nullable BlockTooltipInfo getBlockTooltipInfo(@NotNull Minecraft mc) {
		if (mc.level == null || mc.hitResult == null)
			return null;

		// A hit that is not of type BLOCK is rejected even when it is a BlockHitResult, so only a
		// block actually targeted is looked up.
		if (mc.hitResult instanceof BlockHitResult blockHit && mc.hitResult.getType() == HitResult.Type.BLOCK) {
			BlockPos pos = blockHit.getBlockPos();
			BlockState state = mc.level.getBlockState(pos);
			return getTooltipInfo(state);
		}
		return null;
	}

	public static @Nullable String getBlockTooltip(@NotNull Minecraft mc) {
		BlockTooltipInfo info = getBlockTooltipInfo(mc);
		// Null only when no block is targeted; a matched rule without tooltip yields "".
		return info != null ? info.text() : null;
	}

	public static void loadConfig() {
		Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
		File configFile = configPath.toFile();

		// Defaults are copied only when the file is missing, so an existing file, including one
		// the user edited, is never overwritten.
		if (!configFile.exists()) {
			try {
				if (configPath.getParent() != null) {
					Files.createDirectories(configPath.getParent());
				}

				String resourcePath = "/assets/applestat/default_tooltips_" + CONFIG_VERSION + ".json";
				try (InputStream in = BlockTooltipManager.class.getResourceAsStream(resourcePath)) {
					if (in != null) {
						Files.copy(in, configPath);
						LOGGER.info("Default config copied to: {}", configPath);
					} else {
						// Without the bundled resource no file is written, so the next call tries
						// the copy again.
						LOGGER.error("CRITICAL ERROR: Mandatory default config resource not found: {}", resourcePath);
						rules = List.of();
						return;
					}
				}

			} catch (IOException e) {
				LOGGER.error("Failed to initialize default config file for version {}", CONFIG_VERSION, e);
				rules = List.of();
				return;
			}
		}

		// Runs both for a file that was already there and for one just copied.
		try (Reader reader = new FileReader(configFile)) {
			ConfigWrapper wrapper = GSON.fromJson(reader, ConfigWrapper.class);
			// An empty file parses to a null wrapper and JSON without "rules" to a null list; both
			// give no rules. Every failure path here also empties rules, leaving only the
			// tag-based fallback.
			if (wrapper != null && wrapper.rules != null) {
				// Copied into an unmodifiable list so the shared rules cannot be changed through
				// it.
				rules = Collections.unmodifiableList(new ArrayList<>(wrapper.rules));
			} else {
				rules = List.of();
			}
		} catch (IOException | JsonSyntaxException e) {
			LOGGER.error("Failed to load block tooltip config from {}", configFile, e);
			rules = List.of();
		}
	}

	public static @Nullable BlockTooltipInfo getTooltipInfo(@Nullable BlockState state) {
		if (state == null) return null;

		Block block = state.getBlock();
		Identifier blockId = BuiltInRegistries.BLOCK.getKey(block);

		// 1. Check JSON Rules
		for (Rule rule : rules) {
			if (rule.match() == null) continue;
			boolean matches = false;

			// Explicit Block Match
			if (rule.match().block() != null) {
				Identifier ruleBlockId = Identifier.tryParse(rule.match().block());
				if (ruleBlockId != null && ruleBlockId.equals(blockId)) {
					matches = true;
				}
			}

			// Explicit Tag Match
			if (!matches && rule.match().tag() != null) {
				String tagStr = rule.match().tag();
				// Accepts both "#ns:path" and "ns:path"; the leading hash is dropped before
				// parsing.
				if (tagStr.startsWith("#")) tagStr = tagStr.substring(1);

				Identifier tagId = Identifier.tryParse(tagStr);
				// An unparseable tag or block id leaves matches false, and the loop moves on to
				// the next rule.
				if (tagId != null) {
					TagKey<Block> tagKey = TagKey.create(BuiltInRegistries.BLOCK.key(), tagId);
					if (state.is(tagKey)) {
						matches = true;
					}
				}
			}

			// The first matching rule ends the search even if its items all fail to resolve, so
			// its text is shown with no icon.
			if (matches) {
				List<ItemStack> items = resolveItems(rule.items());
				String text = (rule.tooltip() != null) ? rule.tooltip() : "";
				return new BlockTooltipInfo(items, text);
			}
		}

		// 2. Fallback: Use default generated suggestions
		return generateDefaultTooltipInfo(state);
	}

	/**
	 * Keeps the listed order, silently dropping unparseable ids, ids absent from the item registry
	 * and air.
	 */
	private static List<ItemStack> resolveItems(@Nullable List<String> itemNames) {
		if (itemNames == null || itemNames.isEmpty()) return List.of();
		List<ItemStack> list = new ArrayList<>();
		for (String name : itemNames) {
			Identifier id = Identifier.tryParse(name);
			if (id != null && BuiltInRegistries.ITEM.containsKey(id)) {
				Item item = BuiltInRegistries.ITEM.getValue(id);
				if (item != null && item != Items.AIR) {
					list.add(new ItemStack(item));
				}
			}
		}
		return list;
	}

	// --- DEFAULT GENERATION LOGIC --------------------------------------------

	private enum ToolType {
		PICKAXE, AXE, SHOVEL, HOE
	}

	/**
	 * Tier 3 gives diamond, 2 iron and 1 stone; 0 and any other value give the wooden tool.
	 */
	private static Item getToolItem(ToolType type, int tierLevel) {
		return switch (type) {
			case PICKAXE -> switch (tierLevel) {
				case 3 -> Items.DIAMOND_PICKAXE;
				case 2 -> Items.IRON_PICKAXE;
				case 1 -> Items.STONE_PICKAXE;
				default -> Items.WOODEN_PICKAXE;
			};
			case AXE -> switch (tierLevel) {
				case 3 -> Items.DIAMOND_AXE;
				case 2 -> Items.IRON_AXE;
				case 1 -> Items.STONE_AXE;
				default -> Items.WOODEN_AXE;
			};
			case SHOVEL -> switch (tierLevel) {
				case 3 -> Items.DIAMOND_SHOVEL;
				case 2 -> Items.IRON_SHOVEL;
				case 1 -> Items.STONE_SHOVEL;
				default -> Items.WOODEN_SHOVEL;
			};
			case HOE -> switch (tierLevel) {
				case 3 -> Items.DIAMOND_HOE;
				case 2 -> Items.IRON_HOE;
				case 1 -> Items.STONE_HOE;
				default -> Items.WOODEN_HOE;
			};
		};
	}

	private static @NotNull BlockTooltipInfo generateDefaultTooltipInfo(@NotNull BlockState state) {
		// 1. Indestructible (Bedrock) -> No Icon, Indestructible

		if (state.getDestroySpeed(null, null) < 0) {
			// A negative destroy speed is read as unbreakable, and the hint shows no icon.
			return new BlockTooltipInfo(List.of(), "Indestructible");
		}

		// Special: Leaves/Cobweb (Treated as Shears preference, ahead of the hoe tag that leaves carry)
		if (state.is(BlockTags.LEAVES) || state.is(Blocks.COBWEB)) {
			return new BlockTooltipInfo(List.of(new ItemStack(Items.SHEARS)), "");
		}

		// Determine Tool Type via Tags
		ToolType toolType = null;
		// When a block carries several mineable tags, the earlier check wins: pickaxe, then axe,
		// shovel, hoe.
		if (state.is(BlockTags.MINEABLE_WITH_PICKAXE)) toolType = ToolType.PICKAXE;
		else if (state.is(BlockTags.MINEABLE_WITH_AXE)) toolType = ToolType.AXE;
		else if (state.is(BlockTags.MINEABLE_WITH_SHOVEL)) toolType = ToolType.SHOVEL;
		else if (state.is(BlockTags.MINEABLE_WITH_HOE)) toolType = ToolType.HOE;

		if (toolType == null) {
			// No tool tag matched
			return new BlockTooltipInfo(List.of(), "Hand");
		}

		// Determine Tier
		int tierLevel = 0;
		// The highest tier tag wins, and with none the tier stays 0. Example: a block tagged
		// mineable with pickaxe and needs iron tool gets tier 2, giving an iron pickaxe with the
		// text "+".
		if (state.is(BlockTags.NEEDS_DIAMOND_TOOL)) tierLevel = 3;
		else if (state.is(BlockTags.NEEDS_IRON_TOOL)) tierLevel = 2;
		else if (state.is(BlockTags.NEEDS_STONE_TOOL)) tierLevel = 1;

		Item toolItem = getToolItem(toolType, tierLevel);
		List<ItemStack> items = List.of(new ItemStack(toolItem));

		return new BlockTooltipInfo(items, "+");
	}
}
