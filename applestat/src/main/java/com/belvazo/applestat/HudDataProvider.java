/*
 * Builds short display strings for a heads-up overlay from the player, the held item, the entity
 * under the crosshair and the block under the crosshair. Each method is static and keeps no state.
 * It reads the current client or player and returns either one formatted line or null when nothing
 * applies, so a caller can skip drawing on null. The block-based methods share one guard: they
 * need a loaded level and a block hit before they read the block state at the hit position.
 */
package com.belvazo.applestat;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * HUD 数据提供器
 * 负责从游戏实体、物品和状态中提取各类信息
 */
public class HudDataProvider {

    /**
     * 获取玩家位置坐标信息
     */
    public static String getCoordinates(Player player) {
        // %.0f rounds each coordinate to a whole number instead of cutting it off, so x = -12.6
        // prints as -13.
        return String.format("X %.0f  Y %.0f  Z %.0f", player.getX(), player.getY(), player.getZ());
    }

    /**
     * 获取玩家朝向信息
     */
    public static String getDirection(Player player) {
        Vec3 lookVec = player.getLookAngle();
        // The look angle is a direction vector whose components each lie between -1 and 1, printed
        // here with one decimal.
        return String.format("Face[%.1f, %.1f, %.1f]", lookVec.x, lookVec.y, lookVec.z);
    }

    /**
     * 获取玩家饱和度信息
     */
    public static String getSaturation(Player player) {
        return "Sat: " + String.format("%.1f", player.getFoodData().getSaturationLevel());
    }

    /**
     * 获取手持食物的饱和度增益
     * 如果玩家手持食物，返回该食物恢复的饱和度
     */
    public static String getFoodSaturationGain(Player player) {
        ItemStack heldItem = player.getMainHandItem();
        // Only stacks that carry the food data component return FoodProperties, so any other item
        // gives null and the method returns null.
        FoodProperties foodProps = heldItem.get(DataComponents.FOOD);
        if (foodProps != null) {
            // The saturation value is shown exactly as stored in the component, with no scaling.
            float saturationGain = foodProps.saturation();
            return "+" + String.format("%.1f", saturationGain);
        }
        return null;
    }

    /**
     * 获取准星指向实体的信息
     */
    public static String getTargetInfo(Minecraft client) {
        // The identity check keeps the local player from being reported as its own target.
        if (client.crosshairPickEntity instanceof LivingEntity living && living != client.player) {
            return String.format("%s HP %.1f/%.1f Armor %d", living.getName().getString(), living.getHealth(), living.getMaxHealth(),
                    living.getArmorValue());
        }
        return null;
    }

    /**
     * 获取农作物生长信息
     */
    public static String getCropInfo(Minecraft client) {
        // A BlockHitResult can still have a non-BLOCK type, so the code checks both the class and
        // the type before it reads the block.
        if (client.level == null || !(client.hitResult instanceof BlockHitResult blockHit)
                || blockHit.getType() != HitResult.Type.BLOCK) {
            return null;
        }

        BlockState state = client.level.getBlockState(blockHit.getBlockPos());
        if (state.getBlock() instanceof CropBlock crop) {
            int age = crop.getAge(state);
            // For wheat, whose maximum age is 7, age 3 gives "Crop: Growing 3/7" and age 7 gives
            // "Crop: Ready".
            return age >= crop.getMaxAge() ? "Crop: Ready" : "Crop: Growing " + age + "/" + crop.getMaxAge();
        }
        return null;
    }

    /**
     * 获取准星指向的方块信息
     */
    public static String getBlockInfo(Minecraft client) {
        if (!(client.hitResult instanceof BlockHitResult blockHit) || client.level == null) return null;

        BlockState state = client.level.getBlockState(blockHit.getBlockPos());
        // getString() resolves the block's translatable name into the client's current language.
        String blockName = state.getBlock().getName().getString();
        return "Block: " + blockName;
    }

    /**
     * 获取红石信息
     * 支持显示红石线的信号强度，或方块自身输出与相邻方块输入信号中的最大值
     */
    public static String getRedstoneInfo(Minecraft client) {
        if (!(client.hitResult instanceof BlockHitResult blockHit) || client.level == null) return null;

        BlockPos pos = blockHit.getBlockPos();
        BlockState state = client.level.getBlockState(pos);

        // 情况 1：直接瞄准红石线
        if (state.getBlock() instanceof RedstoneWireBlock) {
            // The POWER property holds the wire's signal level in the range 0 to 15.
            int power = state.getValue(RedstoneWireBlock.POWER);
            return "Redstone: " + power;
        }

        // 情况 2：该方块自身向各方向输出的信号
        int outputSignal = 0;
        // Keeps the strongest weak signal the block sends out through any of the six faces.
        for (Direction dir : Direction.values()) {
            int s = state.getSignal(client.level, pos, dir);
            if (s > outputSignal) {
                outputSignal = s;
            }
        }

        // 情况 3：与来自邻居的信号取较大值
        int signal = Math.max(outputSignal, client.level.getBestNeighborSignal(pos));
        if (signal > 0) {
            return "Powered: " + signal;
        }

        return null;
    }

    /**
     * 获取马类实体信息
     * 显示马的速度和跳跃信息
     */
    public static String getHorseInfo(Minecraft client) {
        if (!(client.crosshairPickEntity instanceof AbstractHorse horse)) {
            return null;
        }

        AttributeInstance speedAttr = horse.getAttribute(Attributes.MOVEMENT_SPEED);
        AttributeInstance jumpAttr = horse.getAttribute(Attributes.JUMP_STRENGTH);

        // getAttribute returns null when the entity lacks that attribute, and one missing
        // attribute suppresses the whole line.
        if (speedAttr == null || jumpAttr == null) {
            return null;
        }

        double speed = speedAttr.getValue();
        double jump = jumpAttr.getValue();

        // Scaling by 10000 and rounding keeps four decimal places as an integer. A speed of 0.225
        // becomes 2250 and a jump strength of 0.7 becomes 7000.
        long horseSpeed = Math.round(speed * 10000);
        long horseJump = Math.round(jump * 10000);

        String tameStatus = horse.isTamed() ? "Tamed" : "Wild";

        return String.format("Horse Speed %d Jump %d %s", horseSpeed, horseJump, tameStatus);
    }

}
