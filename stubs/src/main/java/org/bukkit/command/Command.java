/*
 * Stand-in for the Bukkit API's Command: a command's usage.
 */
package org.bukkit.command;

public class Command
{

	/**
	 * The usage from plugin.yml, with &lt;command&gt; standing for the label.
	 */
	private final String usage;

	public Command(String usage)
	{
		this.usage = usage;
	}

	public String getUsage()
	{
		return usage;
	}
}
