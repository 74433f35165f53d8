// Stand-in for Minecraft's holder of a registered value (host stand-in, not part of the mod).
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
