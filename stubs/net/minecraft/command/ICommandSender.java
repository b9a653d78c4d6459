// Stand-in for the game: who typed a command.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    // Adds a chat message
    void func_145747_a(IChatComponent component);
}
