// Stand-in for Minecraft's text component (host stand-in, not part of the mod).
package net.minecraft.network.chat;

public interface Component {
    /** The plain text, this part and then its siblings. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }
}
