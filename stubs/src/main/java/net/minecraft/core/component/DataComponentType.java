// Stand-in for Minecraft's item component type (host stand-in, not part of the mod).
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
