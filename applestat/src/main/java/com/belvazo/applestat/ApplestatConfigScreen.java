/*
 * Settings screen that copies the shared settings into local toggle states and position edit
 * boxes, and writes them back only when Save & Apply calls saveSettings and then persists. The
 * twelve toggles are indexed in the order of labels; indices 0–7 sit in the middle column beside
 * X/Y boxes in the right column, and 8–11 sit in the left column above link buttons. The same
 * index order is repeated in init, saveSettings and resetToDefaultPositions, so all of them must
 * change together. A resize runs init again: the state arrays survive it and only the widgets are
 * rebuilt. The link buttons have empty captions, and their colour-cycling text is drawn in
 * extractRenderState.
 */
package com.belvazo.applestat;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ApplestatConfigScreen extends Screen {

    private final Screen parent;
    /**
     * Sized by TOTAL_ITEMS, which is a compile-time constant, so using it before its declaration
     * is allowed.
     */
    private final Button[] toggleButtons = new Button[TOTAL_ITEMS];
    private final boolean[] toggleStates = new boolean[TOTAL_ITEMS];
    /**
     * Eight positions, matching the first eight labels and the eight X/Y setting pairs.
     */
    private final EditBox[] editBoxesX = new EditBox[8];
    private final EditBox[] editBoxesY = new EditBox[8];

    /**
     * Array order defines the index of each toggle throughout this class.
     */
    private final String[] labels = {
            "Coordinates", "Direction", "Saturation", "Food Saturation", "Block Tooltip", "Entity Info", "Redstone", "Crop Growth",
            "Horse Stats By Name", "Death Book", "Mob Health By Name", "Effect Timer"
    };

    private static final int TOTAL_ITEMS = 12;

    /**
     * Both palettes advance one entry per wall-clock second while the screen is drawn.
     */
    private static final int[] ANIMATED_PURPLES = {
            0xFFE0B0FF,
            0xFFBA55D3,
            0xFFD8BFD8,
            0xFFDA70D6
    };

    private static final int[] ANIMATED_YELLOWS = {
            0xFFFFFF77,
            0xFFFFD700,
            0xFFFFEE55,
            0xFFFFAA00
    };

    /**
     * Targets of the three link buttons under the download button, opened through openUrlDirectly.
     */
    private static final String FAST_TRADES_URL = "https://www.curseforge.com/minecraft/mc-mods/fasttrades-emerald";
    private static final String DESTROY_TREE_URL = "https://www.curseforge.com/minecraft/mc-mods/destroy-tree-riding";
    private static final String MOVING_VILLAGERS_URL = "https://www.curseforge.com/minecraft/mc-mods/moving-villagers";

    public ApplestatConfigScreen(Screen parent) {
        super(Component.literal("Apple Stat Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        // Reloading on each init means unsaved edits from a previous visit are discarded. Only the
        // first init of a visit takes the values: a resize runs init again and keeps this visit's
        // edits. Cancel therefore simply leaves without writing anything.
        SettingsManager.loadSettings();
        ApplestatSettings s = SettingsManager.getSettings();

        int centerX = width / 2;
        int startY = 28;
        int spacing = 19;

        // The boxes are still null only on the first init of this screen instance, so toggles are
        // copied from settings once and toggles clicked before a resize are kept.
        if (editBoxesX[0] == null) {
            toggleStates[0] = s.showCoordinates; toggleStates[1] = s.showDirection;
            toggleStates[2] = s.showSaturation; toggleStates[3] = s.showFoodSaturation;
            toggleStates[4] = s.showBlockTooltip; toggleStates[5] = s.showEntityInfo;
            toggleStates[6] = s.showRedstone; toggleStates[7] = s.showCropGrowth;
            toggleStates[8] = s.showHorseStats; toggleStates[9] = s.deathBook;
            toggleStates[10] = s.showHealthByName; toggleStates[11] = s.showCompactEffects;
        }

        // These values are used only when an edit box is created without a previous one to copy
        // from.
        int[] valsX = {s.coordsX, s.directionX, s.saturationX, s.foodSatX, s.tooltipX, s.entityInfoX, s.redstoneX, s.cropGrowthX};
        int[] valsY = {s.coordsY, s.directionY, s.saturationY, s.foodSatY, s.tooltipY, s.entityInfoY, s.redstoneY, s.cropGrowthY};

        int leftBtnWidth = 125;
        int midBtnWidth = 125;
        int boxWidth = 35;
        int boxGap = 4;
        int colGap = 16;
        // Total is 125+16+125+6+70+4 = 346. For a width of 854, centerX is 427, leftColX 254,
        // midColX 395 and rightColX 526.
        int totalContentWidth = leftBtnWidth + colGap + midBtnWidth + 6 + boxWidth * 2 + boxGap;

        int leftColX = centerX - totalContentWidth / 2;
        int midColX = leftColX + leftBtnWidth + colGap;
        int rightColX = midColX + midBtnWidth + 6;

        // Inactive buttons act as X and Y column headers 18px above the first row.
        int headerBtnY = startY - 18;
        Button labelX = Button.builder(
                        Component.literal("§eX"), btn -> {}).bounds(rightColX, headerBtnY, boxWidth, 16).build();
        labelX.active = false;
        addRenderableWidget(labelX);
        Button labelY = Button.builder(
                        Component.literal("§eY"), btn -> {}).bounds(rightColX + boxWidth + boxGap, headerBtnY, boxWidth, 16).build();
        labelY.active = false;
        addRenderableWidget(labelY);

        // Toggles 8–11 fill rows 0–3 of the left column.
        for (int i = 8; i < TOTAL_ITEMS; i++) {
            // A copy of i is needed because the click lambda can only capture an effectively final
            // variable.
            int index = i;
            int row = i - 8;
            int yPos = startY + spacing * row;

            toggleButtons[i] = addRenderableWidget(Button.builder(
                    Component.literal(getStatusText(labels[i], toggleStates[index])),
                    btn -> {
                        toggleStates[index] = !toggleStates[index];
                        btn.setMessage(Component.literal(getStatusText(labels[index], toggleStates[index])));
                    }).bounds(leftColX, yPos, leftBtnWidth, 18).build());
        }
        // 28 + 19*4 + 4 = 108, which equals the y that extractRenderState hardcodes for this
        // button's text.
        int esBtnY = startY + spacing * 4 + 4;
        addRenderableWidget(Button.builder(Component.empty(),
                        btn -> EnchantStatsIntegration.openDownloadPage())
                .bounds(leftColX, esBtnY, leftBtnWidth, 40).build());

        int promoBtnWidth = 160;
        // The link buttons are 160 wide and shifted 35px left, so their right edge lines up with
        // the left column.
        int promoColX = leftColX - (promoBtnWidth - leftBtnWidth);
        int promoStartY = esBtnY + 40 + 3;
        int promoBtnHeight = 15;
        int promoGap = 2;

        addRenderableWidget(Button.builder(Component.empty(),
                        btn -> openUrlDirectly(FAST_TRADES_URL))
                .bounds(promoColX, promoStartY, promoBtnWidth, promoBtnHeight).build());

        addRenderableWidget(Button.builder(Component.empty(),
                        btn -> openUrlDirectly(DESTROY_TREE_URL))
                .bounds(promoColX, promoStartY + promoBtnHeight + promoGap, promoBtnWidth, promoBtnHeight).build());

        addRenderableWidget(Button.builder(Component.empty(),
                        btn -> openUrlDirectly(MOVING_VILLAGERS_URL))
                .bounds(promoColX, promoStartY + (promoBtnHeight + promoGap) * 2, promoBtnWidth, promoBtnHeight).build());

        // Each middle-column row i pairs toggle i with the X and Y boxes for setting position i.
        for (int i = 0; i < 8; i++) {
            int index = i;
            int yPos = startY + spacing * i;

            toggleButtons[i] = addRenderableWidget(Button.builder(
                    Component.literal(getStatusText(labels[i], toggleStates[index])),
                    btn -> {
                        toggleStates[index] = !toggleStates[index];
                        btn.setMessage(Component.literal(getStatusText(labels[index], toggleStates[index])));
                    }).bounds(midColX, yPos, midBtnWidth, 18).build());

            editBoxesX[i] = createEditBox(rightColX, yPos, valsX[i], editBoxesX[i]);
            editBoxesY[i] = createEditBox(rightColX + boxWidth + boxGap, yPos, valsY[i], editBoxesY[i]);
        }

        int bottomButtonY = height - 24;

        int infoButtonY = bottomButtonY - 22;
        // Capped at 385 but kept 10px inside each screen edge on narrow windows.
        int infoButtonWidth = Math.min(385, width - 20);
        Button infoBtn = Button.builder(
                        Component.literal("§6(0,0) Top-Left | §bX increase  -> Right§7, §bY increase v Down | (§a-1§7=Default)"),
                        btn -> {}).bounds(centerX - infoButtonWidth / 2, infoButtonY, infoButtonWidth, 18).build();
        infoBtn.active = false;
        addRenderableWidget(infoBtn);

        addRenderableWidget(Button.builder(Component.literal("Save & Apply"), btn -> {
            saveSettings();
            // The settings are written before the parent screen is restored.
            if (minecraft != null) minecraft.gui.setScreen(parent);
        }).bounds(centerX - 155, bottomButtonY, 100, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Cancel"), btn -> {
            if (minecraft != null) minecraft.gui.setScreen(parent);
        }).bounds(centerX - 50, bottomButtonY, 100, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Reset Pos"), btn -> resetToDefaultPositions())
                .bounds(centerX + 55, bottomButtonY, 100, 20).build());
    }

    /**
     * Chooses the launcher by os.name: rundll32 on Windows, open on macOS, otherwise xdg-open. Any
     * failure is swallowed, so the user sees nothing if no browser opens.
     */
    static void openUrlDirectly(String url) {
        try {
            String os = System.getProperty("os.name").toLowerCase();
            if (os.contains("win")) {
                new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
            } else if (os.contains("mac")) {
                new ProcessBuilder("open", url).start();
            } else {
                new ProcessBuilder("xdg-open", url).start();
            }
        } catch (Exception ignored) {
        }
    }

    private String getStatusText(String name, boolean state) {
        // Section-sign colour codes turn the label green when on and red when off.
        return (state ? "§a" : "§c") + name;
    }

    private EditBox createEditBox(int x, int y, int value, EditBox previous) {
        EditBox box = new EditBox(font, x, y, 35, 18, Component.literal(""));
        // The default position (-1) is shown as "d" so parsePos reads it back as -1. A box rebuilt
        // by a resize keeps the text typed into the previous one.
        box.setValue(previous != null ? previous.getValue() : value == -1 ? "d" : String.valueOf(value));
        return addRenderableWidget(box);
    }

    /**
     * Mutates the shared settings object in place and then persists it; the toggle and box indices
     * must match the order used in init.
     */
    private void saveSettings() {
        ApplestatSettings s = SettingsManager.getSettings();
        s.showCoordinates = toggleStates[0];
        s.showDirection = toggleStates[1];
        s.showSaturation = toggleStates[2];
        s.showFoodSaturation = toggleStates[3];
        s.showBlockTooltip = toggleStates[4];
        s.showEntityInfo = toggleStates[5];
        s.showRedstone = toggleStates[6];
        s.showCropGrowth = toggleStates[7];
        s.showHorseStats = toggleStates[8];
        s.deathBook = toggleStates[9];
        s.showHealthByName = toggleStates[10];
        s.showCompactEffects = toggleStates[11];

        s.coordsX = parsePos(editBoxesX[0].getValue());
        s.coordsY = parsePos(editBoxesY[0].getValue());
        s.directionX = parsePos(editBoxesX[1].getValue());
        s.directionY = parsePos(editBoxesY[1].getValue());

        s.saturationX = parsePos(editBoxesX[2].getValue());
        s.saturationY = parsePos(editBoxesY[2].getValue());
        s.foodSatX = parsePos(editBoxesX[3].getValue());
        s.foodSatY = parsePos(editBoxesY[3].getValue());
        s.tooltipX = parsePos(editBoxesX[4].getValue());
        s.tooltipY = parsePos(editBoxesY[4].getValue());
        s.entityInfoX = parsePos(editBoxesX[5].getValue());
        s.entityInfoY = parsePos(editBoxesY[5].getValue());
        s.redstoneX = parsePos(editBoxesX[6].getValue());
        s.redstoneY = parsePos(editBoxesY[6].getValue());
        s.cropGrowthX = parsePos(editBoxesX[7].getValue());
        s.cropGrowthY = parsePos(editBoxesY[7].getValue());

        SettingsManager.saveSettings();
    }

    /**
     * Blank, "d" or "default" (case-insensitive), and any non-integer text yield -1. "  12 "
     * yields 12; "-5" is kept as -5.
     */
    private int parsePos(String input) {
        if (input == null || input.trim().isEmpty()) return -1;
        String trimmed = input.trim();
        if (trimmed.equalsIgnoreCase("d") || trimmed.equalsIgnoreCase("default")) return -1;
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Only the boxes are filled; nothing is stored until Save & Apply. Each "d" entry is read back
     * as -1.
     */
    private void resetToDefaultPositions() {
        String[] defX = {"6","6","d","d","6","6","6","6"};
        String[] defY = {"6","18","d","d","36","36","54","36"};
        for (int i = 0; i < 8; i++) {
            editBoxesX[i].setValue(defX[i]);
            editBoxesY[i].setValue(defY[i]);
        }
    }

    @Override
    public void extractRenderState(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen before the widgets are drawn.
        guiGraphics.fill(0, 0, width, height, 0xCC000000);

        int centerX = width / 2;
        int leftBtnWidth = 125;
        int midBtnWidth = 125;
        int boxWidth = 35;
        int boxGap = 4;
        int colGap = 16;
        int totalContentWidth = leftBtnWidth + colGap + midBtnWidth + 6 + boxWidth * 2 + boxGap;
        int leftColX = centerX - totalContentWidth / 2;

        // Widgets are drawn first so the captions drawn below land on top of the empty buttons.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        // Example: at second 1003 with four colours, the index is 1003 % 4 = 3.
        long timeSeconds = System.currentTimeMillis() / 1000L;

        int purpleColorIndex = (int)(timeSeconds % ANIMATED_PURPLES.length);
        int currentPurpleColor = ANIMATED_PURPLES[purpleColorIndex];

        int esTextCenterX = leftColX + leftBtnWidth / 2;
        // Must stay equal to esBtnY computed in init (startY 28, spacing 19) or the text drifts
        // off its button.
        int esBtnY = 108;

        guiGraphics.centeredText(font,
                Component.literal("Enchant Descriptions"), esTextCenterX, esBtnY + 5, currentPurpleColor);
        guiGraphics.centeredText(font,
                Component.literal("Damage Estimate"), esTextCenterX, esBtnY + 16, currentPurpleColor);
        guiGraphics.centeredText(font,
                Component.literal("ArrowCounter"), esTextCenterX, esBtnY + 27, currentPurpleColor);

        int yellowColorIndex = (int)(timeSeconds % ANIMATED_YELLOWS.length);
        int currentYellowColor = ANIMATED_YELLOWS[yellowColorIndex];

        int promoBtnWidth = 160;
        int promoColX = leftColX - (promoBtnWidth - leftBtnWidth);
        int promoTextCenterX = promoColX + promoBtnWidth / 2;
        int promoStartY = esBtnY + 40 + 3;
        int promoBtnHeight = 15;
        int promoGap = 2;

        // Each caption is offset 4px into its 15px button, and the rows step by 17px (height plus
        // gap) as in init.
        guiGraphics.centeredText(font,
                Component.literal("Fast Trade"), promoTextCenterX, promoStartY + 4, currentYellowColor);
        guiGraphics.centeredText(font,
                Component.literal("Destroy Tree Riding"), promoTextCenterX, promoStartY + promoBtnHeight + promoGap + 4, currentYellowColor);
        guiGraphics.centeredText(font,
                Component.literal("Teleport Villagers Iron Golem"), promoTextCenterX, promoStartY + (promoBtnHeight + promoGap) * 2 + 4, currentYellowColor);
    }

    @Override
    public void onClose() {
        if (minecraft != null) minecraft.gui.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the screen is open.
        return false;
    }
}
