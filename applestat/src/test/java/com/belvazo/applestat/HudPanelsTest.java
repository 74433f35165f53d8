/*
 * Tests the player and entity HUD panels: saturation and held-food gain, coordinates and facing,
 * effect timers, and the lines for a targeted animal, horse, wolf or other mob. Entities are put
 * at x 0.5, y 64 in front of the player. Where a value lives only on the server, a copy with the
 * same UUID is added to the integrated server's level, and the panel must show the copy's value.
 * The target is crosshairPickEntity or, without one, a living entity in the look cone, and its
 * values refresh every 20 ticks. The last test moves every panel through settings.json, then
 * switches them all off.
 */
package com.belvazo.applestat;

import java.io.IOException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneWireBlock;

import org.junit.jupiter.api.Test;

class HudPanelsTest extends HostTest {

    /** A client entity in front of the player, and its integrated server copy with the same id. */
    private <T extends Entity> T place(T clientEntity, T serverCopy, double z) {
        // The server copy gets the client entity's UUID and the same position; a null serverCopy
        // adds only the client entity.
        clientEntity.setPos(0.5, 64, z);
        clientEntity.level().addFreshEntity(clientEntity);
        if (serverCopy != null) {
            serverCopy.setUUID(clientEntity.getUUID());
            serverCopy.setPos(0.5, 64, z);
            serverCopy.level().addFreshEntity(serverCopy);
        }
        return clientEntity;
    }

    /**
     * Client-only cow 4.5 blocks ahead; health is shown in hearts, so 15 of 20 reads 7.5/10.0.
     */
    private Animal cow(float health) {
        Animal cow = place(new Animal(EntityType.COW, client.level, Items.WHEAT), null, 4.5);
        cow.setHealth(health);
        return cow;
    }

    /**
     * A server copy with the same UUID, left unpositioned, used for server-only state such as age
     * and love time.
     */
    private Animal serverCow(Animal clientCow) {
        Animal copy = new Animal(EntityType.COW, serverLevel(), Items.WHEAT);
        copy.setUUID(clientCow.getUUID());
        serverLevel().addFreshEntity(copy);
        return copy;
    }

    @Test
    void saturationAndTheHeldFoodsGainShowOutsideCreative() {
        client.player.getFoodData().setSaturation(3.5F);
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD));
        assertDrawn("text 'Sat: 3.5' at 336,219 width 48 color FFFFFF00", "text '+6.0' at 336,231 width 24 color FF55FF55");

        // A bone isn't food, so there is no gain line.
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE));
        assertNotDrawn("'+");
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD));
        // In creative mode both the saturation line and the gain line are hidden.
        client.player.setCreative(true);
        assertNotDrawn("Sat:");
        assertNotDrawn("'+6.0'");
    }

    @Test
    void coordinatesAndLookDirection() {
        // Coordinates are floored: -3.5 to -4, 70.2 to 70, 8.49 to 8.
        client.player.setPos(-3.5, 70.2, 8.49);
        // A pitch of 90 looks straight down, giving Face[0.0, -1.0, 0.0].
        client.player.setXRot(90);
        assertDrawn("text 'X -4  Y 70  Z 8' at 6,6 width 90 color FFFFFFFF",
                "text 'Face[0.0, -1.0, 0.0]' at 6,18 width 120 color FF55FFFF");
    }

    @Test
    void effectTimersFillTheirRowsFromTheRightEdge() {
        // At 20 ticks per second, 240 ticks shows as 12s and 81 as 5s, so partial seconds round
        // up. Both effects made with true share row y 15 with ∞ rightmost, and the false one is
        // drawn at y 41. The 600-tick instance whose last argument is false isn't drawn.
        Holder<MobEffect> good = Holder.direct(new MobEffect(true));
        client.player.addEffect(new MobEffectInstance(good, 240, true));
        client.player.addEffect(new MobEffectInstance(good, MobEffectInstance.INFINITE_DURATION, true));
        client.player.addEffect(new MobEffectInstance(good, 600, false));
        client.player.addEffect(new MobEffectInstance(Holder.direct(new MobEffect(false)), 81, true));
        assertDrawn("text '∞' at 464,15 width 6 color FF55FF55", "text '12s' at 433,15 width 18 color FF55FF55",
                "text '5s' at 461,41 width 12 color FFFF5555");
        assertNotDrawn("30s");
    }

    @Test
    void animalShowsHeartsArmourFoodsAndStatus() {
        // Armour 4 adds an iron chestplate after the 72-wide heart text at 84, with its number 18
        // further at 102; the food line below shows wheat and "[now]".
        Animal cow = cow(15);
        cow.getAttribute(Attributes.ARMOR).setBaseValue(4);
        client.crosshairPickEntity = cow;
        assertDrawn("text '§c♥ 7.5/10.0' at 6,36 width 72 color FFFF5555", "item minecraft:iron_chestplate at 84,32",
                "text '4' at 102,36 width 6 color FFAAAAAA", "item minecraft:wheat at 6,52", "text '[now]' at 30,56 width 30 color FF55FF55");
    }

    @Test
    void statusesComeFromTheIntegratedServersCopy() {
        // Only the server copy is aged 2400 ticks, yet the panel shows 2400/20 = 120s; love time
        // 600 likewise shows 30s.
        Animal resting = cow(10);
        serverCow(resting).setAge(2400);
        client.crosshairPickEntity = resting;
        assertDrawn("text '[later (120s)]' at 30,56 width 84 color FFFFA500");

        Animal inLove = cow(10);
        serverCow(inLove).setInLoveTime(600);
        client.crosshairPickEntity = inLove;
        assertDrawn("text '[finding lover (30s)]' at 30,56 width 126 color FFFFA500");

        Animal calf = cow(10);
        // The client calf is also given a negative age; the countdown of 120s comes from the
        // server's -2400.
        calf.setAge(-1);
        serverCow(calf).setAge(-2400);
        client.crosshairPickEntity = calf;
        assertDrawn("text '[to grow (120s)]' at 30,56 width 96 color FFFFA500");
    }

    @Test
    void untamedHorseShowsBoxedTamingFoodsAndTheServersTameChance() {
        // Temper 55 is set only on the server horse, and "Chance: 55%" reads it. Each taming food
        // sits in an 18×18 box with its bonus below. Slots are 20 apart, so the fifth food, golden
        // apple, is at 49+4×20=129.
        AbstractHorse serverHorse = new AbstractHorse(EntityType.HORSE, serverLevel());
        serverHorse.setTemper(55);
        client.crosshairPickEntity = place(new AbstractHorse(EntityType.HORSE, client.level), serverHorse, 4.5);
        assertDrawn("text '[Tame]' at 6,56 width 36 color FFAA0000", "fill 48,52 to 66,70 color 88000000",
                "item minecraft:sugar at 49,53", "text '+3%' at 48,71 width 18 color FF55FF55",
                "item minecraft:golden_apple at 129,53", "text '+10%' at 128,71 width 24 color FF55FF55",
                "text 'Chance: 55%' at 156,56 width 66 color FF55FFFF");
    }

    @Test
    void tamedWolfShowsTheFoodsItTakesAsBreedAndHeal() {
        // The beef box has a one-unit strip at its top in the Breed colour and one at its bottom
        // in the Heal colour.
        Wolf wolf = place(new Wolf(EntityType.WOLF, client.level), null, 4.5);
        wolf.tame(client.player);
        client.crosshairPickEntity = wolf;
        assertDrawn("text '[Breed]' at 6,56 width 42 color FF55FF55", "text '[Heal]' at 52,56 width 36 color FFFFFF55",
                "fill 94,52 to 112,53 color FF55FF55", "fill 94,69 to 112,70 color FFFFFF55", "item minecraft:beef at 95,53",
                "text '[now]' at 120,56 width 30 color FF55FF55");
    }

    @Test
    void otherMobsShowNameAndHealth() {
        // A mob that isn't an Animal gets a single name line with raw health, not halved.
        client.crosshairPickEntity = place(new LivingEntity(EntityType.ZOMBIE, client.level), null, 4.5);
        assertDrawn("text '§czombie: 20/20' at 6,36 width 90 color FFFF5555");
    }

    @Test
    void withoutACrosshairEntityTheNearestLivingEntityInTheLookConeIsTargeted() {
        // Pitch 11 looks slightly down and no crosshair entity is set, so the cone picks the cow
        // at z 4.0 (health 6, 3.0 hearts).
        client.player.setXRot(11);
        Animal near = cow(6);
        near.setPos(0.5, 64, 4.0);
        cow(4).setPos(0.5, 64, 6.0);
        cow(8).setPos(2.5, 64, 4.0);
        assertDrawn("text '§c♥ 3.0/10.0' at 6,36 width 72 color FFFF5555");

        // Once the near cow moves away, the z 6 cow (2.0) wins over the x 2.5 cow, which is
        // nearer, so that one lies outside the cone.
        near.setPos(0.5, 64, 20);
        assertDrawn("text '§c♥ 2.0/10.0' at 6,36 width 72 color FFFF5555");
    }

    @Test
    void targetValuesRefreshOnceASecond() {
        Animal cow = cow(10);
        client.crosshairPickEntity = cow;
        // The first frame takes the values, so after health drops to 4 the panel still shows 5.0
        // until 20 ticks pass.
        frame();
        cow.setHealth(4);
        assertDrawn("text '§c♥ 5.0/10.0' at 6,36 width 72 color FFFF5555");
        for (int tick = 0; tick < 20; tick++) client.tick();
        assertDrawn("text '§c♥ 2.0/10.0' at 6,36 width 72 color FFFF5555");
    }

    @Test
    void panelsMoveToTheSettingsPlacesAndHideWhenSwitchedOff() throws IOException {
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD));
        client.player.addEffect(new MobEffectInstance(Holder.direct(new MobEffect(true)), 240, true));
        client.crosshairPickEntity = cow(10);
        aimAt(new BlockPos(0, 64, 2), Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.POWER, 7));
        // The file is rewritten while the game runs, and the next frame already uses the new
        // places without a relaunch.
        write("settings.json", "{\"coordsX\": 100, \"coordsY\": 50, \"directionX\": 100, \"directionY\": 60,"
                + " \"saturationX\": 200, \"saturationY\": 100, \"foodSatX\": 200, \"foodSatY\": 120,"
                + " \"tooltipX\": 300, \"tooltipY\": 150, \"entityInfoX\": 300, \"entityInfoY\": 200,"
                + " \"redstoneX\": 10, \"redstoneY\": 100, \"cropGrowthX\": 10, \"cropGrowthY\": 150,"
                + " \"compactEffectsX\": 10, \"compactEffectsY\": 200}");
        // Most panels draw at their point, but saturation set to 200,100 draws at 205,88 and the
        // effect timer set to 10,200 draws at 13,214.
        assertDrawn("text 'X 1  Y 64  Z 1' at 100,50 width 84 color FFFFFFFF", "text 'Face[0.0, -0.2, 1.0]' at 100,60 width 120 color FF55FFFF",
                "text 'Sat: 5.0' at 205,88 width 48 color FFFFFF00", "text '+6.0' at 200,120 width 24 color FF55FF55",
                "text 'Hand' at 300,150 width 24 color FFAAAAAA", "text '§c♥ 5.0/10.0' at 300,200 width 72 color FFFF5555",
                "text 'Redstone: 7' at 10,100 width 66 color FFFFAA00", "text '12s' at 13,214 width 18 color FF55FF55");
        aimAt(new BlockPos(1, 64, 2), Blocks.WHEAT.defaultBlockState());
        // The crop icon is drawn 4 above its configured y of 150.
        assertDrawn("item minecraft:wheat at 10,146");

        write("settings.json", "{\"showCoordinates\": false, \"showDirection\": false, \"showSaturation\": false,"
                + " \"showFoodSaturation\": false, \"showBlockTooltip\": false, \"showEntityInfo\": false,"
                + " \"showRedstone\": false, \"showCropGrowth\": false, \"showCompactEffects\": false}");
        // With every show flag false, no text and no items are drawn.
        assertNotDrawn("text");
        assertNotDrawn("item");
    }
}
