/*
 * Stand-in for the Bukkit API's Server: the players that are online.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public interface Server
{

	/**
	 * Finds an online player by name.
	 * 
	 * @return The player, or null if no player of that name is online.
	 */
	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();
}
