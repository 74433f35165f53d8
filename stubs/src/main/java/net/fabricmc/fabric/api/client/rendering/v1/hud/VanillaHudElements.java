// Stand-in for Fabric API's ids of the game's own HUD elements (host stand-in, not part of the mod).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier HOTBAR = Identifier.fromNamespaceAndPath("minecraft", "hotbar");

    private VanillaHudElements() {}
}
