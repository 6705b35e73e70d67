/*
 * Handles a command that shows staff the first five tickets from the handler, each with its id,
 * player name and online status. Checks run in order: the sender must be a player, must hold the
 * supporter permission and must give no arguments. An empty list gets its own message. Messages
 * come from the language phrases.
 */
package de.melvitro.bukkit.simpletickets.command;

import de.melvitro.bukkit.language.Language;
import de.melvitro.bukkit.simpletickets.internal.PlayerTicket;
import de.melvitro.bukkit.simpletickets.internal.TicketHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tickets implements CommandExecutor {
	
	private TicketHandler handler;
	private Language lang;
	
	public Tickets( TicketHandler handler, Language lang ) {
		this.handler = handler;
		this.lang = lang;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if ( sender instanceof Player == false ) {
			sender.sendMessage( "§4" + this.lang.getPhrase("TicketsPlayer") );
			// Returning false makes Bukkit also print the command's usage text. The permission and
			// empty-list cases return true and skip it.
			return false;
		}
		Player player = (Player)sender;
		if ( !player.hasPermission( "support.supporter" ) ) {
			sender.sendMessage( "§4" + this.lang.getPhrase("TicketsPermission") );
			return true;
		}
		if ( args.length > 0 ) {
			player.sendMessage( "§4" + this.lang.getPhrase("TicketsArgs") );
			return false;
		}
		if ( handler.getTickets().size() <= 0 ) {
			player.sendMessage( "§3" + this.lang.getPhrase("TicketsEmpty") );
			return true;
		}
		// The list is capped at five. With 8 tickets, the first five are shown and oversize is 3.
		// With 3 tickets, tCount becomes 3.
		int tCount = 5;
		int oversize = 0;
		if ( handler.getTickets().size() > tCount ) {
			oversize = handler.getTickets().size() - tCount;
		} else {
			tCount = handler.getTickets().size();
		}
		player.sendMessage( "§3" + this.lang.getPhrase("TicketsListStart") + ":" );
		for ( int i = 0; i < tCount; i++ ) {
			PlayerTicket t = handler.getTickets().get(i);
			Player target = Bukkit.getServer().getPlayer( t.getPlayer() );
			String online;
			// A null lookup for the stored player name is shown as offline.
			if ( target == null ) {
				online = " §4<Offline>";
			} else {
				online = " §2<Online>";
			}
			player.sendMessage( "§6" + String.valueOf(t.getId()) + "§f: §3" + t.getPlayer() + online );
		}
		// The summary line appears only when tickets went unlisted.
		if ( oversize > 0 ) player.sendMessage( "§3... " + this.lang.getPhrase("TicketsListEndA") + " " + String.valueOf(oversize) + " " + this.lang.getPhrase("TicketsListEndB") + "." );
		return true;
	}

}
