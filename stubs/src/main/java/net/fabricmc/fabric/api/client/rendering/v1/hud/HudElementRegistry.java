// Stand-in for Fabric API's HUD element registry (host stand-in, not part of the mod): an ordered
// list of elements that the client draws on every frame. The game's own hotbar draws nothing here.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>();

    static {
        reset();
    }

    private HudElementRegistry() {}

    public static void attachElementAfter(Identifier anchor, Identifier id, HudElement element) {
        int index = 0;
        while (index < ELEMENTS.size() && !ELEMENTS.get(index).getKey().equals(anchor)) index++;
        if (index == ELEMENTS.size()) throw new IllegalArgumentException("Unknown HUD element " + anchor);
        ELEMENTS.add(index + 1, Map.entry(id, element));
    }

    public static List<HudElement> elements() {
        return ELEMENTS.stream().map(Map.Entry::getValue).toList();
    }

    /** A new game starts with the game's own elements only. */
    public static void reset() {
        ELEMENTS.clear();
        // Only the hotbar anchor, which draws nothing; the game registers many more elements.
        ELEMENTS.add(Map.entry(VanillaHudElements.HOTBAR, (graphics, tickDelta) -> {}));
    }
}
