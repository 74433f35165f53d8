// Stand-in for Minecraft's interaction results (host stand-in, not part of the mod).
package net.minecraft.world;

public enum InteractionResult {
    PASS, SUCCESS, FAIL
}
