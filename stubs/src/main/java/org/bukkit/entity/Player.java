/*
 * Stand-in for the Bukkit API's Player: an online player.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender
{

	String getDisplayName();

	Location getLocation();

	/**
	 * Moves this player to the given location.
	 * 
	 * @return True if the player was moved.
	 */
	boolean teleport(Location location);
}
