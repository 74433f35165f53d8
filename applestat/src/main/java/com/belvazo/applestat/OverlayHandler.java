/*
 * Registers one HUD layer that is drawn after the hotbar, and on each frame it draws every enabled
 * info line: effect timers, saturation, coordinates, look direction, redstone, animal, crop and
 * block tooltip. Settings are reloaded at the start of each frame. Each panel reads its position
 * from them, and a negative coordinate selects a built-in default. The crop and block-tooltip
 * panels share a default spot, so the tooltip is skipped in any frame where a crop line was drawn.
 * All text goes through drawHudText, which turns § codes into coloured segments. If an external
 * lookup throws, only its own line is dropped.
 */
package com.belvazo.applestat;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * HUD 显示管理器 - 注册所有 HUD 信息面板到游戏 HUD 系统（Fabric HudElementRegistry）
 * 负责管理和渲染饱和度、坐标、药水效果、红石、作物、方块等信息的显示
 */
public final class OverlayHandler {

    /**
     * The class has only static members, so instances are never needed.
     */
    private OverlayHandler() {}

    /**
     * 注册所有 HUD 渲染元素到 Fabric HudElementRegistry
     * 将单个 renderPlayerInfo 方法注册为 applestat:stats 层（位于热键栏之后）
     */
    public static void register() {
        // The tick delta is ignored, because every value drawn is read fresh from the client on
        // each call.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.HOTBAR,
                Identifier.fromNamespaceAndPath("applestat", "stats"),
                (graphics, tickDelta) -> renderPlayerInfo(graphics)
        );
    }

    /**
     * 渲染主 HUD 信息 - 绘制所有启用的信息面板
     * 包括饱和度、坐标、药水效果、方块信息、作物状态、动物信息、红石信息等
     */
    public static void renderPlayerInfo(@NotNull GuiGraphicsExtractor guiGraphics) {
        Minecraft mc = Minecraft.getInstance();

        LocalPlayer player = mc.player;
        // Nothing below works without a player and a level, for example while the title screen is
        // showing.
        if (player == null || mc.level == null) return;

        // Reload settings on every render.
        SettingsManager.loadSettings();
        ApplestatSettings s = SettingsManager.getSettings();

        Font font = mc.font;

        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();
        // 首先渲染紧凑型药水效果显示（如果启用）
        if (s.showCompactEffects) {
            // Effect timers are drawn before any other panel in the frame.
            renderCompactEffects(guiGraphics, font, player, screenWidth, screenHeight, s);
        }

        // 仅在非创造模式下渲染饱和度相关信息
        if (!player.isCreative()) {
            // 计算基础位置：如果设置值为负数（自动定位），相对于屏幕底部热键栏右侧定位
            int baseX = s.saturationX < 0 ? (screenWidth / 2) + 91 : s.saturationX;
            // The default anchor sits at the right edge of the 182-pixel hotbar. At 480x270 this
            // gives baseX 331 and baseY 231, so the saturation text lands at (336, 219).
            int baseY = s.saturationY < 0 ? screenHeight - 39 : s.saturationY;

            if(s.showSaturation) {
                float currentSat = player.getFoodData().getSaturationLevel();
                // Colours are ARGB with a full alpha byte; 0xFFFFFF00 is opaque yellow.
                drawHudText(guiGraphics, font, "Sat: " + String.format("%.1f", currentSat), baseX + 5, baseY - 12, 0xFFFFFF00);
            }
            if (s.showFoodSaturation) {
                // 食物饱和度默认显示在饱和度下方
                int foodSatX = s.foodSatX < 0 ? baseX + 5 : s.foodSatX;
                // By default the food gain shares the saturation column, 12 pixels below the
                // saturation line at baseY - 12.
                int foodSatY = s.foodSatY < 0 ? baseY : s.foodSatY;

                ItemStack heldItem = player.getMainHandItem();
                // A held item without the food component draws nothing, and no space is reserved
                // for it.
                FoodProperties foodProps = heldItem.get(DataComponents.FOOD);
                if (foodProps != null) {
                    float saturationGain = foodProps.saturation();
                    drawHudText(guiGraphics, font, "+" + String.format("%.1f", saturationGain), foodSatX, foodSatY, 0xFF55FF55);
                }
            }
        }

        if (s.showCoordinates) {
            // The default left-column rows sit at y 6 (coordinates), 18 (direction), 36 (crop or
            // tooltip) and 54 (redstone).
            int coordsX = s.coordsX < 0 ? 6 : s.coordsX;
            int coordsY = s.coordsY < 0 ? 6 : s.coordsY;
            drawHudText(guiGraphics, font,
                    String.format("X %.0f  Y %.0f  Z %.0f", player.getX(), player.getY(), player.getZ()),
                    coordsX, coordsY, 0xFFFFFFFF);
        }

        if (s.showDirection) {
            int dirX = s.directionX < 0 ? 6 : s.directionX;
            int dirY = s.directionY < 0 ? 18 : s.directionY;

            // A partial tick of 1.0 uses the player's current rotation rather than a value between
            // ticks.
            Vec3 look = player.getViewVector(1.0f);
            drawHudText(guiGraphics, font, String.format("Face[%.1f, %.1f, %.1f]", look.x, look.y, look.z),
                    dirX, dirY, 0xFF55FFFF);
        }

        if (s.showRedstone) {
            try {
                String redstoneInfo = RedstoneRuleManager.getRedstoneInfo(mc);
                // A null or empty string means the block under the crosshair has nothing to
                // report.
                if (redstoneInfo != null && !redstoneInfo.isEmpty()) {
                    int redX = s.redstoneX < 0 ? 6 : s.redstoneX;
                    int redY = s.redstoneY < 0 ? 54 : s.redstoneY;
                    drawHudText(guiGraphics, font, redstoneInfo, redX, redY, 0xFFFFAA00);
                }
            } catch (Exception ignored) {
                // 静默处理异常
            }
        }

        // 显示动物信息（如果准星指向动物实体）
        AnimalOverlayHandler.render(guiGraphics, mc, s);

        // 显示作物生长信息（如果启用并且准星指向作物）
        boolean displayedCrop = false;
        // displayedCrop is set only after a crop line is actually drawn, so an empty result still
        // lets the block tooltip show.
        if (s.showCropGrowth) {
            try {
                CropDataProvider.CropGrowthInfo cropInfo = CropDataProvider.getCropGrowthInfo(mc);
                if (cropInfo != null && !cropInfo.text().isEmpty()) {
                    int cropX = s.cropGrowthX < 0 ? 6 : s.cropGrowthX;
                    int cropY = s.cropGrowthY < 0 ? 36 : s.cropGrowthY;
                    // The ready state is found by searching the text for a substring. Ready lines
                    // are green and all others orange.
                    boolean isReady = cropInfo.text().contains("Ready to Harvest");
                    int textColor = isReady ? 0xFF55FF55 : 0xFFFFA500;

                    if(cropInfo.textBeforeIcon().isEmpty()){
                        // 如果没有前缀文本，直接渲染物品图标
                        guiGraphics.item(cropInfo.item(), cropX, cropY - 4);
                        drawHudText(guiGraphics, font, cropInfo.textAfterIcon(), cropX + 18, cropY, textColor);
                    }else{
                        // 在图标前渲染文本
                        drawHudText(guiGraphics, font, cropInfo.textBeforeIcon(), cropX, cropY, textColor);
                        // With cropX = 6 and a prefix 30 pixels wide, the icon sits at x 36 and
                        // the remaining text starts at 54.
                        int itemX = cropX + font.width(cropInfo.textBeforeIcon());
                        // 渲染物品图标
                        guiGraphics.item(cropInfo.item(), itemX, cropY - 4);
                        // 在图标后渲染剩余文本
                        drawHudText(guiGraphics, font, cropInfo.textAfterIcon(), itemX + 18, cropY, textColor);
                    }
                    displayedCrop = true;
                }
            } catch (Exception ignored) {
                // 静默处理异常
            }
        }

        // 方块信息显示（已显示作物信息时跳过）
        if (s.showBlockTooltip && !displayedCrop) {
            try {
                BlockTooltipManager.BlockTooltipInfo tooltipInfo = BlockTooltipManager.getBlockTooltipInfo(mc);
                // The tooltip is drawn when it has text, item icons, or both.
                if (tooltipInfo != null && (!tooltipInfo.text().isEmpty() || !tooltipInfo.items().isEmpty())) {
                    int tooltipX = s.tooltipX < 0 ? 6 : s.tooltipX;
                    int tooltipY = s.tooltipY < 0 ? 36 : s.tooltipY;

                    // 首先在一行中渲染所有物品图标
                    int itemStartX = tooltipX;
                    if (!tooltipInfo.items().isEmpty()) {
                        // Starting at x = 6, three icons go at 6, 24 and 42. The 2-pixel gap then
                        // puts the text at 62.
                        for (int i = 0; i < tooltipInfo.items().size(); i++) {
                            guiGraphics.item(tooltipInfo.items().get(i), itemStartX, tooltipY - 4);
                            itemStartX += 18; // 每个物品图标之间的间距
                        }
                        itemStartX += 2; // 图标与文本之间的间距
                    }

                    // 在物品图标右侧渲染文本（如果有的话）
                    if (!tooltipInfo.text().isEmpty()) {
                        // The tooltip text is light grey and is drawn after the last icon, or at
                        // tooltipX when there are no items.
                        drawHudText(guiGraphics, font, tooltipInfo.text(), itemStartX, tooltipY, 0xFFAAAAAA);
                    }
                }
            } catch (Exception ignored) {
                // 静默处理异常
            }
        }
    }

    /**
     * 渲染紧凑型药水效果显示
     */
    private static void renderCompactEffects(@NotNull GuiGraphicsExtractor guiGraphics, @NotNull Font font,
                                             @NotNull LocalPlayer player, int screenWidth, int screenHeight,
                                             @NotNull ApplestatSettings settings) {
        // 获取玩家当前有效的状态效果，并按逆序排序
        List<MobEffectInstance> effects = player.getActiveEffects().stream()
                .sorted(Comparator.reverseOrder())
                .toList();

        // 追踪增益与减益效果的索引，以计算各自的对齐位置
        int healthyEffectsIndex = 0;
        // Separate counters let the beneficial and harmful rows each fill leftward from the right
        // edge on their own.
        int harmfulEffectsIndex = 0;

        for (MobEffectInstance effect : effects) {
            // 跳过不显示图标的隐藏效果
            if (!effect.showIcon()) continue;

            boolean isBeneficial = effect.getEffect().value().isBeneficial();

            // --- 横坐标计算逻辑 ---
            int xPos;
            // A fixed X places every entry in that same column. On auto, a 480-wide screen puts
            // the first beneficial timer at 455, the second at 430, and so on. The harmful row
            // numbers its entries from its own counter.
            if (settings.compactEffectsX >= 0) {
                // 如果配置为非负数，则作为手动坐标设为固定值
                xPos = settings.compactEffectsX;
            } else {
                // 自动定位逻辑：增益类与减益类各自从屏幕右侧开始自右向左排列
                xPos = screenWidth - 25 * (isBeneficial ? ++healthyEffectsIndex : ++harmfulEffectsIndex);
            }

            // --- 纵坐标计算逻辑 ---
            // 如果 compactEffectsY 为负数，则基于屏幕顶部进行自动偏移分配
            int yPos = settings.compactEffectsY >= 0 ? settings.compactEffectsY :
                    (isBeneficial ? 1 : 27); // 默认上排叠加增益，下排叠加减益

            // 格式化剩余时长（向上取整到秒，如果是无限时间则显示无穷大符号 ∞）
            String duration = effect.isInfiniteDuration() ? "∞" : Math.max(1, (effect.getDuration() + 19) / 20) + "s";

            // 根据类型确定文本颜色：绿色（增益）或 红色（减益）
            int color = isBeneficial ? 0xFF55FF55 : 0xFFFF5555;

            // 在图标底部水平居中显示持续时间文本
            int textX = xPos + (24 - font.width(duration)) / 2;
            // 计算出的 Y 坐标偏移（修正至图标底部）
            int textY = yPos + 14;

            // Ticks are turned into seconds rounded up: 45 ticks gives (45 + 19) / 20 = 3, and
            // max(1, ...) shows 0 ticks as 1s. The text is centred in a 24-pixel cell and drawn 14
            // pixels below the row top, at y 15 for the beneficial row and 41 for the harmful row
            // by default.
            drawHudText(guiGraphics, font, duration, textX, textY, color);
        }
    }

    /**
     * Splits the text at each § plus code character into literal segments, styling each one with
     * the ChatFormatting for the last code seen. Unstyled parts keep the base colour passed in.
     * For example, "§aOK§r!" yields "OK" in green and then "!" styled with the r code. An unknown
     * code leaves the next segment unstyled, and a § as the final character is kept as plain text.
     */
    private static void drawHudText(@NotNull GuiGraphicsExtractor guiGraphics, @NotNull Font font,
                                    @NotNull String text, int x, int y, int color) {
        MutableComponent component = Component.empty();
        StringBuilder plainSegment = new StringBuilder();
        ChatFormatting activeColor = null;

        for (int i = 0; i < text.length(); i++) {
            char current = text.charAt(i);
            if (current == '§' && i + 1 < text.length()) {
                if (!plainSegment.isEmpty()) {
                    MutableComponent segment = Component.literal(plainSegment.toString());
                    if (activeColor != null) {
                        segment.withStyle(activeColor);
                    }
                    component.append(segment);
                    plainSegment.setLength(0);
                }

                // Skips the code character so that it is consumed, not printed.
                i++;
                // getByCode returns null for characters that are not formatting codes, and the
                // next segment is then left unstyled.
                activeColor = ChatFormatting.getByCode(text.charAt(i));
            } else {
                plainSegment.append(current);
            }
        }

        // Flushes the text left after the last code, which would otherwise be lost.
        if (!plainSegment.isEmpty()) {
            MutableComponent segment = Component.literal(plainSegment.toString());
            if (activeColor != null) {
                segment.withStyle(activeColor);
            }
            component.append(segment);
        }

        guiGraphics.nextStratum();
        // The backdrop width is measured from the styled component, so the § codes taken out of
        // the text add no width.
        guiGraphics.textWithBackdrop(font, component, x, y, font.width(component), color);
    }

}
