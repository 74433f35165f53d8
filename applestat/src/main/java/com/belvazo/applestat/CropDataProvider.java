/*
 * Reports the growth of the block under the crosshair as an item icon with text split around it,
 * or null for any block that is not a crop or a stem. A crop is judged by its age against its
 * maximum. An attached stem is always reported ready. A fully grown stem first looks at its four
 * horizontal neighbours for a pumpkin or melon, then for an empty side above suitable ground.
 */
package com.belvazo.applestat;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CropDataProvider {

	private CropDataProvider(){}
	/**
	 * The icon is drawn between the two texts; the two-argument constructor puts all text after
	 * it.
	 */
	public record CropGrowthInfo(@NotNull ItemStack item, @NotNull String textBeforeIcon, @NotNull String textAfterIcon) {
		public CropGrowthInfo(ItemStack item, String text) {
			this(item, "", text);
		}

		/**
		 * Example: "Adjacent " + " is ready to harvest!" gives "Adjacent  is ready to harvest!",
		 * with two spaces where the icon sits.
		 */
		public String text(){
			return textBeforeIcon + textAfterIcon;
		}
	}
	@Nullable
	public static CropGrowthInfo getCropGrowthInfo(@Nullable Minecraft mc) {
		if (mc == null || mc.level == null || mc.hitResult == null) {
			return null;
		}

		HitResult hit = mc.hitResult;
		if (hit.getType() != HitResult.Type.BLOCK || !(hit instanceof BlockHitResult blockHit)) {
			return null;
		}

		BlockPos pos = blockHit.getBlockPos();
		BlockState state = mc.level.getBlockState(pos);
		Block block = state.getBlock();

		if (block instanceof CropBlock crop) {
			int age = crop.getAge(state);
			int maxAge = crop.getMaxAge();

			// Ready only once age reaches the crop's own maximum; for example, age 5 of 7 gives
			// "Crop: Need to Wait".
			return new CropGrowthInfo(new ItemStack(block.asItem()),age >= maxAge ? "Crop: Ready to Harvest" : "Crop: Need to Wait");
		}

		if (block instanceof AttachedStemBlock) {
			return new CropGrowthInfo(getFruitItem(block) ,"Adjacent ", " is ready to harvest!");
		}

		if (block instanceof StemBlock) {
			// A stem state without AGE counts as age 0, so it reports growing.
			int age = state.hasProperty(StemBlock.AGE) ? state.getValue(StemBlock.AGE) : 0;
			int maxAge = 7;

			if (age >= maxAge) {
				BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
				boolean hasFruit = false;

				// Look for a fruit already grown on one of the four sides
				find_fruit:
				for (int dx = -1; dx <= 1; dx++) {
					for (int dz = -1; dz <= 1; dz++) {
						if (dx == 0 && dz == 0) continue;
						if (Math.abs(dx) + Math.abs(dz) != 1) continue;

						mutable.set(pos.getX() + dx, pos.getY(), pos.getZ() + dz);
						BlockState neighbor = mc.level.getBlockState(mutable);
						Block neighborBlock = neighbor.getBlock();

						// Either fruit counts, whichever kind the stem is, and block becomes that
						// fruit so the icon shows it.
						if (neighborBlock == Blocks.PUMPKIN || neighborBlock == Blocks.MELON) {
							hasFruit = true;
							block = neighborBlock;
							break find_fruit;
						}
					}
				}

				if (hasFruit) {
					return new CropGrowthInfo(new ItemStack(block.asItem()), "Adjacent ", " is ready to harvest!");
				}

				boolean hasValidGrowthSpot = false;

				// Look for an empty side with suitable ground below
				search_growth:
				for (int dx = -1; dx <= 1; dx++) {
					for (int dz = -1; dz <= 1; dz++) {
						if (dx == 0 && dz == 0) continue;
						if (Math.abs(dx) + Math.abs(dz) != 1) continue;

						BlockPos growPos = pos.offset(dx, 0, dz);
						// Only empty sides count, and the block below the side must be one of the
						// grounds listed in isValidGroundForStem.
						if (!mc.level.isEmptyBlock(growPos)) continue;

						BlockPos belowPos = growPos.below();
						BlockState belowState = mc.level.getBlockState(belowPos);

						if (isValidGroundForStem(belowState)) {
							hasValidGrowthSpot = true;
							break search_growth;
						}
					}
				}

				if (hasValidGrowthSpot) {
					// block is still the stem here, so the fruit icon follows the stem kind.
					return new CropGrowthInfo( getFruitItem(block),"Vine is mature, ", " will grow nearby.");
				}

				return new CropGrowthInfo( getFruitItem(block), "Vine is mature, but there is no adjacent space for ", ".");
			}

			return new CropGrowthInfo( getFruitItem(block), "Vine is growing");
		}

		return null;
	}

	private static ItemStack getFruitItem(Block block) {
		// The melon stem, the attached melon stem and the melon block map to melon, and every
		// other block maps to pumpkin.
		if (block == Blocks.MELON_STEM || block == Blocks.ATTACHED_MELON_STEM || block == Blocks.MELON) {
			return new ItemStack(Items.MELON);
		} else {
			return new ItemStack(Items.PUMPKIN);
		}
	}


	private static boolean isValidGroundForStem(BlockState state) {
		return state.is(Blocks.GRASS_BLOCK) ||
				state.is(Blocks.DIRT) ||
				state.is(Blocks.FARMLAND) ||
				state.is(Blocks.COARSE_DIRT) ||
				state.is(Blocks.ROOTED_DIRT) ||
				state.is(Blocks.MYCELIUM) ||
				state.is(Blocks.PODZOL) ||
				state.is(Blocks.SAND);
	}
}
