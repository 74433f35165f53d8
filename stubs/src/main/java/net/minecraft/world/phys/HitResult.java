// Stand-in for Minecraft's result of what the crosshair points at (host stand-in, not part of the mod).
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
