// Stand-in for Minecraft's food component (host stand-in, not part of the mod).
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}
