// Stand-in for the game: chat colours, each written as the section sign and its code.
package net.minecraft.util;

public enum EnumChatFormatting {
    BLACK('0'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'),
    YELLOW('e'), WHITE('f'), GOLD('6'), GRAY('7'), DARK_GRAY('8');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
