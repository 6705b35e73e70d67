/*
 * Stand-in for the Bukkit API's ChatColor: the colours that the plug-ins use,
 * each written as '§' and its code.
 */
package org.bukkit;

public enum ChatColor
{
	/**
	 * This stub has three colours only, while Bukkit's enum has all of them.
	 */
	AQUA('b'), RED('c'), WHITE('f');

	private final char code;

	private ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "§" + code;
	}
}
