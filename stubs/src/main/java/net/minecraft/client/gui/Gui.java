// Stand-in for Minecraft's in-game GUI (host stand-in, not part of the mod): the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen getScreen() {
        return screen;
    }

    /** Opens a screen, laid out for the window's size; null closes it. */
    public void setScreen(Screen screen) {
        // The game opens screens through Minecraft.setScreen instead.
        this.screen = screen;
        if (screen != null) screen.init(minecraft, minecraft.width, minecraft.height);
    }
}
