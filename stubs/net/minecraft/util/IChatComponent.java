// Stand-in for the game: a chat message.
package net.minecraft.util;

public interface IChatComponent {
    // Its text
    String func_150260_c();
}
