/*
 * Drives the settings screen opened by the /applestats chat command by clicking at fixed points,
 * typing into its number boxes, then reading settings.json or the next frame. Toggle labels start
 * with §a when on and §c when off; a box shows 'd' while it holds -1. Save writes the file and
 * closes the screen, Cancel closes it without writing, and Reset only refills the boxes. Link
 * buttons are checked through an xdg-open script placed in the folder named by the fakebin
 * property, which records each address. ConfigManager's seeding and reload of the rule files are
 * also checked.
 */
package com.belvazo.applestat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneWireBlock;

import org.junit.jupiter.api.Test;

/** Clicks at the buttons' places on a 480 x 270 window. */
class ConfigScreenTest extends HostTest {
    /**
     * SAVE, CANCEL and RESET are the button centres along the bottom row at y BOTTOM; BOX_X and
     * BOX_Y are the x of each row's X and Y boxes.
     */
    private static final int SAVE = 135;
    private static final int CANCEL = 240;
    private static final int RESET = 345;
    private static final int BOTTOM = 256;
    private static final int BOX_X = 356;
    private static final int BOX_Y = 395;

    private Screen open() {
        // Opens the screen through the chat command and returns whatever screen is then shown.
        client.sendChat("/applestats");
        return client.gui.getScreen();
    }

    private void click(int x, int y) {
        // Sends button 0, a left click, to the current screen.
        client.gui.getScreen().mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    /** The middle column's row: toggles 0 to 7, with their X and Y boxes. */
    private static int row(int index) {
        // Row 0 is at y 37 and each next row is 19 lower, so row(1)=56 and row(5)=132; a box's
        // centred text is drawn 4 above, at 33 for row 0.
        return 37 + 19 * index;
    }

    private void type(int x, int y, String text) {
        click(x, y);
        // Eight backspaces clear up to eight characters already in the box before the new text is
        // typed.
        for (char typed : ("\b".repeat(8) + text).toCharArray()) client.gui.getScreen().charTyped(typed);
    }

    private JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(config("settings.json"))).getAsJsonObject();
    }

    @Test
    void commandOpensTheSettingsScreenWithItsToggles() {
        assertInstanceOf(ApplestatConfigScreen.class, open());
        List<String> frame = frame();
        // A fresh game has 12 toggles on, and all 16 boxes show 'd'.
        assertEquals(12, frame.stream().filter(line -> line.startsWith("centeredText '§a")).count());
        assertEquals(16, frame.stream().filter(line -> line.startsWith("centeredText 'd'")).count());
        // Coordinates heads the middle column at 270,33; Effect Timer is in the left column at
        // 129,90.
        assertTrue(frame.contains("centeredText '§aCoordinates' at 270,33 color FFFFFFFF"));
        assertTrue(frame.contains("centeredText '§aEffect Timer' at 129,90 color FFFFFFFF"));
    }

    @Test
    void saveAndApplyWritesTheSettingsThatTheNextHudFrameFollows() throws IOException {
        open();
        click(270, row(0));
        assertDrawn("centeredText '§cCoordinates' at 270,33 color FFFFFFFF");
        // This click switches off Effect Timer, which is saved as showCompactEffects false.
        click(129, 94);
        // Row 1's boxes hold the direction panel's place, so after saving, the Face text is drawn
        // at 100,50.
        type(BOX_X, row(1), "100");
        type(BOX_Y, row(1), "50");
        click(SAVE, BOTTOM);

        assertNull(client.gui.getScreen());
        assertFalse(saved().get("showCoordinates").getAsBoolean());
        assertFalse(saved().get("showCompactEffects").getAsBoolean());
        // Direction wasn't clicked, so it is saved as still on.
        assertTrue(saved().get("showDirection").getAsBoolean());
        assertNotDrawn("'X 1  Y 64  Z 1'");
        assertDrawn("text 'Face[0.0, -0.2, 1.0]' at 100,50 width 120 color FF55FFFF");
    }

    @Test
    void cancelWritesNothingAndReopeningShowsTheSavedValues() throws IOException {
        open();
        click(270, row(0));
        // Toggle and box changes are only held on the screen until Save.
        type(BOX_X, row(0), "12");
        click(CANCEL, BOTTOM);
        assertNull(client.gui.getScreen());
        // Cancel leaves the "{}" that HostTest wrote.
        assertEquals("{}", Files.readString(config("settings.json")));
        open();
        assertDrawn("centeredText '§aCoordinates' at 270,33 color FFFFFFFF");

        click(270, row(0));
        type(BOX_X, row(0), "12");
        click(SAVE, BOTTOM);
        open();
        // Reopening after Save shows Coordinates off and 12 in row 0's X box.
        assertDrawn("centeredText '§cCoordinates' at 270,33 color FFFFFFFF", "centeredText '12' at 356,33 color FFE0E0E0");
    }

    @Test
    void boxesTakeNumbersAndAnythingElseMeansTheDefault() throws IOException {
        open();
        // Empty text, "DEFAULT", "d" and "abc" all save as -1, the default.
        type(BOX_X, row(0), "");
        type(BOX_Y, row(0), "DEFAULT");
        type(BOX_X, row(1), "d");
        type(BOX_Y, row(1), "abc");
        type(BOX_X, row(2), "42");
        // Negative numbers are kept as typed.
        type(BOX_Y, row(2), "-5");
        click(SAVE, BOTTOM);
        JsonObject saved = saved();
        for (String field : List.of("coordsX", "coordsY", "directionX", "directionY")) {
            assertEquals(-1, saved.get(field).getAsInt(), field);
        }
        assertEquals(42, saved.get("saturationX").getAsInt());
        assertEquals(-5, saved.get("saturationY").getAsInt());
    }

    @Test
    void resetPosFillsTheBoxesWithTheDefaultPlacesWithoutSaving() throws IOException {
        // Boxes show the file's values: entityInfoY on row 5 (text y 132-4=128) and redstoneY on
        // row 6 (151-4=147).
        write("settings.json", "{\"coordsX\": 70, \"entityInfoY\": 77, \"redstoneY\": 99}");
        open();
        assertDrawn("centeredText '77' at 395,128 color FFE0E0E0", "centeredText '99' at 395,147 color FFE0E0E0");
        // Reset fills in the default places (coordsX 6, entityInfoY 36, redstoneY 54, saturationY
        // still 'd') but leaves 77 in the file until Save.
        click(RESET, BOTTOM);
        assertDrawn("centeredText '6' at 356,33 color FFE0E0E0", "centeredText '36' at 395,128 color FFE0E0E0",
                "centeredText '54' at 395,147 color FFE0E0E0", "centeredText 'd' at 395,71 color FFE0E0E0");
        assertEquals(77, saved().get("entityInfoY").getAsInt());

        // After saving the defaults, the entity panel draws at y 36 and redstone at y 54.
        click(SAVE, BOTTOM);
        Animal cow = new Animal(EntityType.COW, client.level, Items.WHEAT);
        client.crosshairPickEntity = cow;
        aimAt(new BlockPos(0, 64, 2), Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.POWER, 3));
        assertDrawn("text '§c♥ 10.0/10.0' at 6,36 width 78 color FFFF5555", "text 'Redstone: 3' at 6,54 width 66 color FFFFAA00");
    }

    @Test
    void linkButtonsOpenTheirPagesWithTheAddressOpener() throws Exception {
        // The script appends its arguments to opened.txt, so each opened address becomes one line.
        Path opened = gameDir.resolve("opened.txt");
        Path opener = Path.of(System.getProperty("fakebin"), "xdg-open");
        Files.createDirectories(opener.getParent());
        Files.writeString(opener, "#!/bin/sh\necho \"$@\" >> '" + opened + "'\n");
        opener.toFile().setExecutable(true);
        open();
        // Four clicks, each expected to open one of the four pages checked below.
        click(129, 128);
        click(112, 158);
        click(112, 175);
        click(112, 192);
        // The script runs in another process, so the test polls every 50 ms, up to 100 times (5
        // s), for four lines; they are sorted because their arrival order isn't fixed.
        for (int wait = 0; wait < 100 && (!Files.exists(opened) || Files.readAllLines(opened).size() < 4); wait++) Thread.sleep(50);
        assertEquals(List.of("https://www.curseforge.com/minecraft/mc-mods/destroy-tree-riding",
                "https://www.curseforge.com/minecraft/mc-mods/enchant-descriptions",
                "https://www.curseforge.com/minecraft/mc-mods/fasttrades-emerald",
                "https://www.curseforge.com/minecraft/mc-mods/moving-villagers"), Files.readAllLines(opened).stream().sorted().toList());

        // Under os.name "Windows 11" the click must neither throw nor close the screen; finally
        // restores the real name for later tests.
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Windows 11");
        try {
            click(112, 158);
        } finally {
            System.setProperty("os.name", os);
        }
        assertInstanceOf(ApplestatConfigScreen.class, client.gui.getScreen());
    }

    @Test
    void configManagerSeedsOpensAndReloadsTheRuleFiles() throws IOException {
        // With the tooltip file deleted, openConfigFile recreates it with an empty rules array and
        // a trailing newline, not the bundled defaults.
        Files.delete(config("block_tooltips_v1.6.5.json"));
        ConfigManager.openConfigFile();
        assertEquals("{\n  \"rules\": []\n}\n", Files.readString(config("block_tooltips_v1.6.5.json")));

        write("block_tooltips_v1.6.5.json", "{\"rules\": [{\"match\": {\"block\": \"minecraft:redstone_wire\"}, \"tooltip\": \"Dust\"}]}");
        write("redstone_rules.json", "{\"rules\": [{\"match\": {\"block\": \"minecraft:redstone_wire\"}, \"display\": \"Dust\", \"fixed\": 1}]}");
        // reloadConfig rereads both rule files without a relaunch, so wire shows "Dust" as its
        // tooltip and "Dust: 1" as its redstone line.
        ConfigManager.reloadConfig();
        aimAt(new BlockPos(0, 64, 2), Blocks.REDSTONE_WIRE.defaultBlockState());
        assertDrawn("text 'Dust' at 6,36 width 24 color FFAAAAAA", "text 'Dust: 1' at 6,54 width 42 color FFFFAA00");
    }
}
