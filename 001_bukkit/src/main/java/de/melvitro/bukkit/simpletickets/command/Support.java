/*
 * Handles /support, which a player with support.player uses to file a ticket. The arguments are
 * joined into one message and stored as a new PlayerTicket through the shared TicketHandler. The
 * sender gets a confirmation, and each online player with support.supporter.info is notified. With
 * no arguments, the version and usage are shown instead and nothing is stored.
 */
package de.melvitro.bukkit.simpletickets.command;

import de.melvitro.bukkit.language.Language;
import de.melvitro.bukkit.simpletickets.SimpleTickets;
import de.melvitro.bukkit.simpletickets.internal.PlayerTicket;
import de.melvitro.bukkit.simpletickets.internal.TicketHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Support implements CommandExecutor {
	
	private TicketHandler handler;
	private SimpleTickets plugin;
	private Language lang;
	
	public Support( SimpleTickets plugin, TicketHandler handler ){
		this.handler = handler;
		this.plugin = plugin;
		// The language is taken from the plugin at construction, so the plugin must have loaded it
		// before this executor is created.
		this.lang = plugin.getLang();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if ( sender instanceof Player == false ) {
			sender.sendMessage( "§4" + this.lang.getPhrase("SupportPlayer") );
			// Returning false for a non-player also makes Bukkit print the command's usage text
			// after the localized message.
			return false;
		}
		Player player = (Player)sender;
		if ( !player.hasPermission( "support.player" ) ) {
			sender.sendMessage( "§4" + this.lang.getPhrase("SupportPermission") );
			return true;
		}
		if ( args.length < 1 ) {
			player.sendMessage( "§0[§c§lSimpleTickets§r§0] §6Support Plugin §ev" + this.plugin.getDescription().getVersion() + " §3" + this.lang.getPhrase("SimpTickCreated") + " Ticketsmith" );
			player.sendMessage( "§3" + this.lang.getPhrase("SupportArgs") );
			player.sendMessage( "§e/support §f[§6" + this.lang.getPhrase("SimpTickSupportMsg") + "§f]" );
			return true;
		}			
		String s = "";
		// Each argument gets a space after it, so "/support need help" stores "need help " with a
		// trailing space.
		for ( int i = 0; i < args.length; i++ ) s += args[i] + " ";
		// The ticket is keyed by the sender's name, which /ticket port later uses to find the
		// author.
		handler.addTicket( new PlayerTicket ( sender.getName(), s, 0) );
		sender.sendMessage( "§2" + this.lang.getPhrase("SupportSaved") );
		// Notifications go to every online holder of the info permission, including the sender if
		// they hold it.
		for ( Player p : plugin.getServer().getOnlinePlayers() ) {
			if ( p.hasPermission( "support.supporter.info" ) ) p.sendMessage( player.getDisplayName() + " §3" + this.lang.getPhrase("SupportNotify") );
		}
		return true;
	}

}
