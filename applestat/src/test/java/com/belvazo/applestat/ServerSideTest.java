/*
 * Covers the server-side features in the integrated server. Mobs hurt by a player, or by a wolf a
 * player tamed, get a visible name with their health in hearts. A respawning player gets one
 * "Death Log" book recording the last death's place. Horses are named with speed and jump,
 * coloured by tameness, when used with the main hand or left by their rider. Each feature has a
 * settings.json flag (showHealthByName, deathBook, showHorseStats), and tests that change one
 * relaunch with start().
 */
package com.belvazo.applestat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;

import org.junit.jupiter.api.Test;

class ServerSideTest extends HostTest {

    private <T extends Entity> T spawn(T entity) {
        // Adds the entity to its own level and returns it.
        entity.level().addFreshEntity(entity);
        return entity;
    }

    private LivingEntity zombie() {
        return spawn(new LivingEntity(EntityType.ZOMBIE, serverLevel()));
    }

    private static String name(Entity entity) {
        // The custom name's text, or null when there is none.
        return entity.hasCustomName() ? entity.getCustomName().getString() : null;
    }

    @Test
    void serverStartWritesDefaultSettingsWhenThereAreNone() throws IOException {
        // With no settings.json, the relaunch writes full defaults: health names on, food as text
        // off, coordsX -1.
        Files.delete(config("settings.json"));
        start();
        var saved = JsonParser.parseString(Files.readString(config("settings.json"))).getAsJsonObject();
        assertTrue(saved.get("showHealthByName").getAsBoolean());
        assertFalse(saved.get("showFoodAsText").getAsBoolean());
        assertEquals(-1, saved.get("coordsX").getAsInt());
    }

    @Test
    void settingsFileTurnsHealthNamesOffAndABadFileLeavesThatAsItWas() throws IOException {
        write("settings.json", "{\"showHealthByName\": false}");
        start();
        LivingEntity zombie = zombie();
        zombie.hurt(new DamageSource(serverPlayer()), 5);
        assertNull(name(zombie));

        // After a relaunch with an array instead of an object, health names stay off as the
        // previous file set them, rather than going back to the default of on.
        write("settings.json", "[1, 2]");
        start();
        zombie = zombie();
        zombie.hurt(new DamageSource(serverPlayer()), 5);
        assertNull(name(zombie));
    }

    @Test
    void mobHurtByPlayerIsNamedWithItsHealthInHearts() {
        LivingEntity zombie = zombie();
        // 20 health minus 5 leaves 15, shown as "7.5" hearts.
        zombie.hurt(new DamageSource(serverPlayer()), 5);
        assertEquals("7.5", name(zombie));
        assertTrue(zombie.isCustomNameVisible());
    }

    @Test
    void onlyPlayersAndWolvesTamedByPlayersCountAsAttackers() {
        Wolf tamed = spawn(new Wolf(EntityType.WOLF, serverLevel()));
        tamed.tame(serverPlayer());
        Wolf wild = spawn(new Wolf(EntityType.WOLF, serverLevel()));
        LivingEntity byTamedWolf = zombie();
        // A wolf tamed by a player counts: 20-4=16 gives "8.0". A wild wolf, a zombie and a null
        // attacker don't.
        byTamedWolf.hurt(new DamageSource(tamed), 4);
        assertEquals("8.0", name(byTamedWolf));

        for (Entity attacker : new Entity[]{wild, zombie(), null}) {
            LivingEntity target = zombie();
            target.hurt(new DamageSource(attacker), 4);
            assertNull(name(target));
        }
    }

    @Test
    void playersVillagersHorsesAndWolvesAreNeverNamed() {
        LivingEntity[] targets = {
                spawn(new ServerPlayer(serverLevel())),
                spawn(new Villager(EntityType.VILLAGER, serverLevel())),
                spawn(new AbstractHorse(EntityType.HORSE, serverLevel())),
                spawn(new Wolf(EntityType.WOLF, serverLevel()))};
        for (LivingEntity target : targets) {
            // All four of these types stay unnamed even when hurt by the player.
            target.hurt(new DamageSource(serverPlayer()), 2);
            assertNull(name(target));
        }
    }

    @Test
    void aProperNameIsKeptButAHealthNameIsUpdated() {
        LivingEntity named = zombie();
        // A name that isn't a number is kept; a numeric one counts as a health name and is
        // replaced, so 20-2=18 gives "9.0".
        named.setCustomName(Component.literal("Bob"));
        named.hurt(new DamageSource(serverPlayer()), 2);
        assertEquals("Bob", name(named));

        LivingEntity tagged = zombie();
        tagged.setCustomName(Component.literal("3.5"));
        tagged.hurt(new DamageSource(serverPlayer()), 2);
        assertEquals("9.0", name(tagged));
    }

    @Test
    void aHealthNameIsUpdatedUnderADecimalCommaLocale() {
        Locale before = Locale.getDefault();
        // Under a comma-decimal locale the second hit must still recognise "7.5" as a health name
        // and replace it with "5.0", so names use a dot whatever the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            LivingEntity zombie = zombie();
            zombie.hurt(new DamageSource(serverPlayer()), 5);
            zombie.hurt(new DamageSource(serverPlayer()), 5);
            assertEquals("5.0", name(zombie));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    void aLethalHitShowsZeroHealth() {
        LivingEntity zombie = zombie();
        // 30 damage is more than 20 health, and the name shows "0.0", not a negative.
        zombie.hurt(new DamageSource(serverPlayer()), 30);
        assertEquals("0.0", name(zombie));
    }

    private ServerPlayer dieAt(ServerPlayer player, double x, double y, double z) {
        // Moves the player, then kills it there with a zombie's 100-point hit.
        player.setPos(x, y, z);
        player.hurt(new DamageSource(zombie()), 100);
        return player;
    }

    @Test
    void respawnGivesOneDeathLogBookForTheLastDeath() {
        ServerPlayer player = dieAt(serverPlayer(), 3, 70, 3);
        player.setHealth(20);
        // Health is reset between deaths; only the second place goes in the book, floored from
        // 10.7, 64, -3.2 to 10, 64, -4.
        dieAt(player, 10.7, 64, -3.2);
        ServerPlayer respawned = client.getSingleplayerServer().getPlayerList().respawn(player);

        ItemStack book = respawned.getInventory().getItem(0);
        assertEquals(Items.WRITTEN_BOOK, book.getItem());
        WrittenBookContent content = book.get(DataComponents.WRITTEN_BOOK_CONTENT);
        assertEquals("Death Log", content.title().raw());
        assertEquals("System", content.author());
        assertEquals("Dimension: minecraft:overworld\nCoordinates:\nX: 10\nY: 64\nZ: -4", content.pages().get(0).raw().getString());
        assertEquals("[Death Log] Death coordinates have been recorded in a book!", respawned.getSystemMessages().get(0).getString());
        // The inventory holds the one book after this respawn and nothing after the next, so a
        // death gives only one book.
        assertEquals(1, respawned.getInventory().getContainerSize());

        ServerPlayer again = client.getSingleplayerServer().getPlayerList().respawn(respawned);
        assertEquals(0, again.getInventory().getContainerSize());
    }

    @Test
    void deathBookSettingOffGivesNoBook() throws IOException {
        // With deathBook false there is neither a book nor the chat notice.
        write("settings.json", "{\"deathBook\": false}");
        start();
        ServerPlayer respawned = client.getSingleplayerServer().getPlayerList().respawn(dieAt(serverPlayer(), 0, 64, 0));
        assertEquals(0, respawned.getInventory().getContainerSize());
        assertTrue(respawned.getSystemMessages().isEmpty());
    }

    private AbstractHorse horse() {
        AbstractHorse horse = spawn(new AbstractHorse(EntityType.HORSE, serverLevel()));
        // These values produce the name "2250,7000".
        horse.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.225);
        horse.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(0.7);
        return horse;
    }

    @Test
    void usingAHorseNamesItWithItsSpeedAndJumpColouredByTameness() {
        AbstractHorse wild = horse();
        serverPlayer().interactOn(wild, InteractionHand.MAIN_HAND);
        assertEquals("2250,7000", name(wild));
        // Main-hand use names a wild horse in red, with the name visible.
        assertEquals(ChatFormatting.RED, ((MutableComponent) wild.getCustomName()).getStyle());
        assertTrue(wild.isCustomNameVisible());

        AbstractHorse tamed = horse();
        tamed.setTamed(true);
        serverPlayer().interactOn(tamed, InteractionHand.MAIN_HAND);
        assertEquals(ChatFormatting.GREEN, ((MutableComponent) tamed.getCustomName()).getStyle());

        // Off-hand use, or use on a client-side horse, leaves no name.
        AbstractHorse offHand = horse();
        serverPlayer().interactOn(offHand, InteractionHand.OFF_HAND);
        assertNull(name(offHand));
        AbstractHorse onClient = spawn(new AbstractHorse(EntityType.HORSE, client.level));
        client.player.interactOn(onClient, InteractionHand.MAIN_HAND);
        assertNull(name(onClient));
    }

    @Test
    void theHorseLeftBehindIsRenamedWhenItsRiderDismountsOrChangesHorse() {
        AbstractHorse first = horse();
        AbstractHorse second = horse();
        ServerPlayer rider = serverPlayer();
        // Mounting names nothing. Moving to the second horse names the first, green because it was
        // tamed just before, and dismounting names the second. Each change is checked after one
        // server tick.
        rider.startRiding(first);
        client.getSingleplayerServer().tickServer();
        assertNull(name(first));
        first.setTamed(true);
        rider.startRiding(second);
        client.getSingleplayerServer().tickServer();
        assertEquals(ChatFormatting.GREEN, ((MutableComponent) first.getCustomName()).getStyle());
        assertNull(name(second));
        rider.stopRiding();
        client.getSingleplayerServer().tickServer();
        assertEquals("2250,7000", name(second));
    }

    @Test
    void horseStatsSettingOffLeavesHorsesUnnamed() throws IOException {
        // With showHorseStats false, neither use nor dismounting names the horse.
        write("settings.json", "{\"showHorseStats\": false}");
        start();
        AbstractHorse horse = horse();
        serverPlayer().interactOn(horse, InteractionHand.MAIN_HAND);
        serverPlayer().startRiding(horse);
        client.getSingleplayerServer().tickServer();
        serverPlayer().stopRiding();
        client.getSingleplayerServer().tickServer();
        assertNull(name(horse));
    }
}
