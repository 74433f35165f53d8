/*
 * Draws a HUD panel about the living entity under the crosshair: a red health line with an armor
 * icon and value, then a second row with legends, food items (boxed with coloured borders or
 * plain), a feed-status tag and extra text. All panel data is cached in static fields that render
 * shares between calls. The cache is rebuilt only when the target entity changes or 20 game ticks
 * have passed, so render is meant to be called every frame on the client thread. Between rebuilds,
 * each frame only redraws from the cache.
 */
package com.belvazo.applestat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public final class AnimalOverlayHandler {

    /**
     * One stack is built once and reused every frame as the armor icon, so render allocates
     * nothing for it.
     */
    private static final ItemStack IRON_CHESTPLATE_STACK = new ItemStack(Items.IRON_CHESTPLATE);

    /**
     * The displayed fields hold the values from the last refresh; every frame until the next
     * refresh draws from them, even if the entity's state has changed meanwhile.
     */
    private static LivingEntity displayedTarget;
    private static String displayedTargetInfo;
    private static int displayedTargetArmor;
    private static AnimalDataProvider.AnimalData displayedAnimalData;
    private static String displayedTargetStatus;
    private static List<ItemStack> displayedTargetFoods = List.of();
    private static List<String> displayedTargetFoodSubtexts = List.of();
    private static String displayedTargetExtra;
    /**
     * Game tick at or after which the cache is rebuilt even if the target is unchanged.
     */
    private static long nextTargetUpdateTick;

    private AnimalOverlayHandler() {
    }

    public static void render(@NotNull GuiGraphicsExtractor guiGraphics, @NotNull Minecraft mc, @NotNull ApplestatSettings s) {
        if (!s.showEntityInfo) return;

        LivingEntity target = AnimalHelper.getTargetEntity(mc);
        // With no level loaded, the time is 0, so a refresh happens then only if the target
        // changes or nextTargetUpdateTick is still 0 or below.
        long gameTime = mc.level != null ? mc.level.getGameTime() : 0L;

        // The target is compared by reference. Example: a refresh at tick 1000 sets the next one
        // to 1020, so frames up to tick 1019 reuse the cache unless the crosshair moves to another
        // entity.
        if (target != displayedTarget || gameTime >= nextTargetUpdateTick) {
            displayedTarget = target;
            nextTargetUpdateTick = gameTime + 20L;
            displayedAnimalData = AnimalDataProvider.getData(mc);
            // Provider data wins; otherwise the helper's text is used. A null here hides the whole
            // panel at the check below.
            displayedTargetInfo = displayedAnimalData != null ? displayedAnimalData.healthLine : AnimalHelper.getEntityInfo(mc);
            displayedTargetArmor = target != null ? target.getArmorValue() : 0;
            displayedTargetStatus = displayedAnimalData != null ? displayedAnimalData.status : null;
            // Primary items take priority, each turned into a stack. If there are none, the items
            // of the boxed foods are used, and otherwise nothing.
            displayedTargetFoods = (displayedAnimalData != null && !displayedAnimalData.primaryItems.isEmpty())
                    ? displayedAnimalData.primaryItems.stream().map(ItemStack::new).toList()
                    : (displayedAnimalData != null && !displayedAnimalData.boxedFoods.isEmpty())
                      ? displayedAnimalData.boxedFoods.stream().map(f -> new ItemStack(f.item())).toList()
                      : List.of();
            // Subtexts are paired by index with the foods above, but they are only drawn in the
            // plain-item branch.
            displayedTargetFoodSubtexts = (displayedAnimalData != null) ? displayedAnimalData.primarySubtexts : List.of();
            displayedTargetExtra = displayedAnimalData != null ? displayedAnimalData.extraInfo : null;
        }
        if (displayedTargetInfo == null) return;

        Font font = mc.font;
        // Any negative coordinate selects the default position (6, 36).
        int baseX = s.entityInfoX < 0 ? 6 : s.entityInfoX;
        int baseY = s.entityInfoY < 0 ? 36 : s.entityInfoY;
        drawHudText(guiGraphics, font, displayedTargetInfo, baseX, baseY, 0xFFFF5555);
        // The info line can come from the fallback helper with no target, and the armor part is
        // then skipped.
        if (displayedTarget != null) {
            int infoWidth = font.width(displayedTargetInfo);
            // The icon sits 6px after the text and 4px higher, so the 16px item lines up with the
            // text; the armor number follows 18px further right.
            int armorIconX = baseX + infoWidth + 6;
            int armorIconY = baseY - 4;
            guiGraphics.item(IRON_CHESTPLATE_STACK, armorIconX, armorIconY);
            drawHudText(guiGraphics, font, String.valueOf(displayedTargetArmor), armorIconX + 18, baseY, 0xFFAAAAAA);
        }

        int rowY = baseY + 16;
        int curX = baseX;

        // Legends appear only for boxed data. Each bracketed legend advances curX by its width
        // plus 4, with 2 more after the last.
        if (displayedAnimalData != null && displayedAnimalData.isBoxed && !displayedAnimalData.legends.isEmpty()) {
            for (AnimalDataProvider.LegendEntry legend : displayedAnimalData.legends) {
                String legendText = "[" + legend.text() + "]";
                drawHudText(guiGraphics, font, legendText, curX, rowY + 4, legend.color());
                curX += font.width(legendText) + 4;
            }
            curX += 2;
        }

        if (displayedAnimalData != null && displayedAnimalData.isBoxed && !displayedAnimalData.boxedFoods.isEmpty()) {
            for (int i = 0; i < displayedAnimalData.boxedFoods.size(); i++) {
                AnimalDataProvider.FoodEntry food = displayedAnimalData.boxedFoods.get(i);
                // Boxed slots step 20px (an 18px box plus a 2px gap) and the item is inset 1px.
                // Example: three foods advance curX by 3*20+6 = 66.
                int boxX = curX + i * 20;
                drawFoodBox(guiGraphics, boxX, rowY, food.borderColors());
                guiGraphics.item(new ItemStack(food.item()), boxX + 1, rowY + 1);
                if (food.subtext() != null) {
                    drawHudText(guiGraphics, font, food.subtext(), boxX, rowY + 19, 0xFF55FF55);
                }
            }
            curX += displayedAnimalData.boxedFoods.size() * 20 + 6;
        } else if (!displayedTargetFoods.isEmpty()) {
            for (int i = 0; i < displayedTargetFoods.size(); i++) {
                int itemX = curX + i * 18;
                guiGraphics.item(displayedTargetFoods.get(i), itemX, rowY);

                if (i < displayedTargetFoodSubtexts.size()) {
                    drawHudText(guiGraphics, font, displayedTargetFoodSubtexts.get(i), itemX, rowY + 18, 0xFF55FF55);
                }
            }
            curX += displayedTargetFoods.size() * 18 + 6;
        }

        if (displayedTargetStatus != null) {
            String statusText = "[" + displayedTargetStatus + "]";
            // A status beginning with "now" is drawn green; any other status is drawn orange.
            boolean canFeedNow = displayedTargetStatus.startsWith("now");
            int statusColor = canFeedNow ? 0xFF55FF55 : 0xFFFFA500;
            drawHudText(guiGraphics, font, statusText, curX, rowY + 4, statusColor);

            curX += font.width(statusText) + 4;
        }

        if (displayedTargetExtra != null) {
            drawHudText(guiGraphics, font, displayedTargetExtra, curX + 2, rowY + 4, 0xFF55FFFF);
        }

    }

    /**
     * Fills a translucent 18x18 background. An empty colour list leaves it borderless. One colour
     * draws all four edges; two or more colour the top and left with the first and the right and
     * bottom with the second, and any further colours are ignored.
     */
    private static void drawFoodBox(@NotNull GuiGraphicsExtractor guiGraphics, int boxX, int boxY, @NotNull List<Integer> colors) {
        guiGraphics.fill(boxX, boxY, boxX + 18, boxY + 18, 0x88000000);

        if (colors.isEmpty()) return;

        if (colors.size() == 1) {

            int c = colors.get(0);
            guiGraphics.fill(boxX, boxY, boxX + 18, boxY + 1, c);
            guiGraphics.fill(boxX, boxY + 17, boxX + 18, boxY + 18, c);
            guiGraphics.fill(boxX, boxY, boxX + 1, boxY + 18, c);
            guiGraphics.fill(boxX + 17, boxY, boxX + 18, boxY + 18, c);
        } else {

            int c1 = colors.get(0);
            int c2 = colors.get(1);
            guiGraphics.fill(boxX, boxY, boxX + 18, boxY + 1, c1);
            guiGraphics.fill(boxX, boxY, boxX + 1, boxY + 18, c1);
            guiGraphics.fill(boxX + 17, boxY, boxX + 18, boxY + 18, c2);
            guiGraphics.fill(boxX, boxY + 17, boxX + 18, boxY + 18, c2);
        }
    }

    /**
     * Public helper used for every text on this panel; it starts a new stratum before each text
     * and sizes the backdrop to the text's width.
     */
    public static void drawHudText(@NotNull GuiGraphicsExtractor guiGraphics, @NotNull Font font, @NotNull String text, int x, int y, int color) {
        Component message = Component.literal(text);
        guiGraphics.nextStratum();
        guiGraphics.textWithBackdrop(font, message,
                x, y, font.width(message), color);
    }
}
