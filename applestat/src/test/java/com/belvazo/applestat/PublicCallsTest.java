/*
 * Calls the public static helpers of HudDataProvider, AnimalDataProvider and BlockTooltipManager
 * directly and checks the strings they return or send as chat. Their formats are plainer than the
 * panels', such as "horse HP 20.0/20.0 Armor 5" and "Crop: Growing 3/7". The helpers return null
 * where there is nothing to describe.
 */
package com.belvazo.applestat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.RedstoneWireBlock;

import org.junit.jupiter.api.Test;

class PublicCallsTest extends HostTest {
    private static final BlockPos TARGET = new BlockPos(0, 64, 2);

    @Test
    void hudDataProviderDescribesThePlayerAndTheTarget() {
        client.player.setXRot(90);
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_CARROT));
        assertEquals("X 1  Y 64  Z 1", HudDataProvider.getCoordinates(client.player));
        assertEquals("Face[0.0, -1.0, 0.0]", HudDataProvider.getDirection(client.player));
        assertEquals("Sat: 5.0", HudDataProvider.getSaturation(client.player));
        // A golden carrot gives "+14.4"; a bone gives null.
        assertEquals("+14.4", HudDataProvider.getFoodSaturationGain(client.player));
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE));
        assertNull(HudDataProvider.getFoodSaturationGain(client.player));

        // Speed 0.225 shows as 2250 and jump 0.7 as 7000, each times 10000; "Wild" marks an
        // untamed horse.
        AbstractHorse horse = new AbstractHorse(EntityType.HORSE, client.level);
        horse.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.225);
        horse.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(0.7);
        horse.getAttribute(Attributes.ARMOR).setBaseValue(5);
        client.crosshairPickEntity = horse;
        assertEquals("horse HP 20.0/20.0 Armor 5", HudDataProvider.getTargetInfo(client));
        assertEquals("Horse Speed 2250 Jump 7000 Wild", HudDataProvider.getHorseInfo(client));
        // Targeting the player itself gives null.
        client.crosshairPickEntity = client.player;
        assertNull(HudDataProvider.getTargetInfo(client));

        aimAt(TARGET, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 3));
        assertEquals("Crop: Growing 3/7", HudDataProvider.getCropInfo(client));
        assertEquals("Block: wheat", HudDataProvider.getBlockInfo(client));
        aimAt(TARGET, Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.POWER, 9));
        assertEquals("Redstone: 9", HudDataProvider.getRedstoneInfo(client));
        // Aimed at a redstone block, this helper reports "Powered: 15", while the HUD panel shows
        // "Source: 15".
        aimAt(TARGET.offset(1, 0, 0), Blocks.REDSTONE_BLOCK.defaultBlockState());
        assertEquals("Powered: 15", HudDataProvider.getRedstoneInfo(client));
    }

    @Test
    void animalDataIsSentToThePlayerAsAChatMessage() {
        Animal cow = new Animal(EntityType.COW, client.level, Items.WHEAT);
        cow.setHealth(15);
        client.crosshairPickEntity = cow;
        // Each render call sends one system message, so messages are indexed in call order; the
        // cow line joins hearts, status and food names.
        AnimalDataProvider.render(client, SettingsManager.getSettings());
        assertEquals("§c♥ 7.5/10.0  [now]   wheat", client.player.getSystemMessages().get(0).getString());

        client.crosshairPickEntity = new AbstractHorse(EntityType.HORSE, client.level);
        AnimalDataProvider.render(client, SettingsManager.getSettings());
        // A client-only horse has no server temper, so its chance reads 0%.
        assertEquals("§c♥ 10.0/10.0  Foods: sugar, wheat, apple, golden_carrot, golden_apple | Chance: 0%",
                client.player.getSystemMessages().get(1).getString());

        client.crosshairPickEntity = new LivingEntity(EntityType.ZOMBIE, client.level);
        AnimalDataProvider.render(client, SettingsManager.getSettings());
        assertEquals("§czombie: 20/20", client.player.getSystemMessages().get(2).getString());
    }

    @Test
    void blockTooltipTextOfTheTargetedBlock() {
        aimAt(TARGET, Blocks.OBSIDIAN.defaultBlockState());
        assertEquals("+", BlockTooltipManager.getBlockTooltip(client));
        aimAt(TARGET, Blocks.BEDROCK.defaultBlockState());
        assertEquals("Indestructible", BlockTooltipManager.getBlockTooltip(client));
        // With no hit result the tooltip is null.
        client.hitResult = null;
        assertNull(BlockTooltipManager.getBlockTooltip(client));
    }
}
