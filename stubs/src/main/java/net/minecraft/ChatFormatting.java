// Stand-in for Minecraft's text formatting codes (host stand-in, not part of the mod): the colours
// that the mod names or writes as §-codes.
package net.minecraft;

public enum ChatFormatting {
    GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    /** Null for a code that isn't one of these. */
    public static ChatFormatting getByCode(char code) {
        for (ChatFormatting formatting : values()) {
            if (formatting.code == Character.toLowerCase(code)) return formatting;
        }
        return null;
    }
}
