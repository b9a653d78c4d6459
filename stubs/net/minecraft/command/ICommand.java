// Stand-in for the game: a chat command.
package net.minecraft.command;

public interface ICommand {
    // The command's name
    String func_71517_b();

    // Its usage line
    String func_71518_a(ICommandSender sender);

    // Runs it with the words typed after its name
    void func_71515_b(ICommandSender sender, String[] args) throws CommandException;
}
