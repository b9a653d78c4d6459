// Stand-in for the game: the base of chat commands.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
    // The permission level a sender needs
    public int func_82362_a() {
        return 4;
    }
}
