// Stand-in for Minecraft's GUI renderer (host stand-in, not part of the mod): it draws nothing, but
// records each call as a readable line, which the launcher prints and the tests read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final List<String> calls = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public List<String> calls() {
        return calls;
    }

    public void nextStratum() {
        calls.add("stratum");
    }

    public void textWithBackdrop(Font font, Component text, int x, int y, int width, int color) {
        calls.add(String.format("text '%s' at %d,%d width %d color %08X", text.getString(), x, y, width, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        calls.add(String.format("centeredText '%s' at %d,%d color %08X", text.getString(), x, y, color));
    }

    public void item(ItemStack stack, int x, int y) {
        calls.add(String.format("item %s at %d,%d", stack, x, y));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d to %d,%d color %08X", x1, y1, x2, y2, color));
    }
}
