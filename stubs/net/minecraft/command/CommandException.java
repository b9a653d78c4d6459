// Stand-in for the game: a command that failed.
package net.minecraft.command;

public class CommandException extends Exception {
}
