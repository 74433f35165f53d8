// Stand-in for Minecraft's mouse click (host stand-in, not part of the mod).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
