/*
 * Stand-in for the Bukkit API's Bukkit: holds the server that the plug-ins
 * reach through its static methods.
 */
package org.bukkit;

public final class Bukkit
{

	private static Server server;

	private Bukkit()
	{
	}

	public static Server getServer()
	{
		return server;
	}

	/**
	 * Sets the server once, as the host does on start.
	 */
	public static void setServer(Server server)
	{
		Bukkit.server = server;
	}
}
