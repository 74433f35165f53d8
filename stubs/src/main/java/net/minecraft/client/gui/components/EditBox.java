// Stand-in for Minecraft's text box (host stand-in, not part of the mod): typed characters go to the
// end of its value, and a backspace ('\b') takes the last one off.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void onClick() {
    }

    @Override
    public boolean charTyped(char typed) {
        // No length limit; the game's box defaults to 32 characters.
        value = typed == '\b' ? value.substring(0, Math.max(0, value.length() - 1)) : value + typed;
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.centeredText(font, Component.literal(value), x + width / 2, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
