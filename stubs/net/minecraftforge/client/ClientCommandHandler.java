// Stand-in for Forge: the client's own chat commands.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();
    private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

    // Registers a command under its name
    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    // Runs a typed "/name arg ..." line: 1 when it names a registered command, else 0
    public int executeClientCommand(ICommandSender sender, String message) {
        if (!message.startsWith("/")) return 0;
        String[] words = message.substring(1).split(" ");
        ICommand command = commands.get(words[0]);
        if (command == null) return 0;
        try {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        } catch (CommandException e) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + e.getMessage()));
        }
        return 1;
    }
}
