/*
 * Stand-in for the Bukkit API's PluginCommand: a command that a plug-in
 * declares in its plugin.yml and runs with its executor.
 */
package org.bukkit.command;

public class PluginCommand extends Command
{

	private CommandExecutor executor;

	public PluginCommand(String usage)
	{
		super(usage);
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	/**
	 * Runs this command; when the executor returns false, the sender is told
	 * the usage.
	 */
	public void execute(CommandSender sender, String label, String[] args)
	{
		if (!executor.onCommand(sender, this, label, args))
			sender.sendMessage(getUsage().replace("<command>", label));
	}
}
