// Stand-in for Minecraft's hands (host stand-in, not part of the mod).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
