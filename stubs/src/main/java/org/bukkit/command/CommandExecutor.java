/*
 * Stand-in for the Bukkit API's CommandExecutor: runs a plug-in's command.
 */
package org.bukkit.command;

public interface CommandExecutor
{

	/**
	 * @return False to have the sender told the command's usage.
	 */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
