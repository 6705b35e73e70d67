/*
 * Handles /simpletickets. Every sender gets a localized credit line; players also get usage lines
 * for /support and for /tickets and /ticket, chosen by their support.player and support.supporter
 * permissions.
 */
package de.melvitro.bukkit.simpletickets.command;

import de.melvitro.bukkit.language.Language;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PluginInfo implements CommandExecutor {
	
	private Language lang;
	
	public PluginInfo( Language lang ) {
		this.lang = lang;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		sender.sendMessage( "§0[§c§lSimpleTickets§r§0] §6Support Plugin §3" + this.lang.getPhrase("SimpTickCreated") + " Ticketsmith" );
		// Console senders get only the credit line; returning true keeps Bukkit from also printing
		// the usage text.
		if ( sender instanceof Player == false ) return true;
		Player player = (Player)sender;
		if ( player.hasPermission( "support.player" ) ) sender.sendMessage( "§e/support §f[§6" + this.lang.getPhrase("SimpTickSupportMsg") + "§f] §3" + this.lang.getPhrase("SimpTickSupport") );
		// This check is separate from the one above, so a player with both permissions sees both
		// help blocks.
		if ( player.hasPermission( "support.supporter" ) ){
			sender.sendMessage( "§e/tickets §3" + this.lang.getPhrase("SimpTickTickets") );
			sender.sendMessage( "§e/ticket §f[§6id§f] §f[§6read§f/§6port§f/§6close§f] §3" + this.lang.getPhrase("SimpTickTicket") );
		}
		return true;
	}

}
