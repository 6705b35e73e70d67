/*
 * Handles /ticket <id> <read|port|close> for supporters. It checks the arguments, picks a
 * sub-command code (1 read, 2 port, 3 close), parses the id and looks the ticket up in the shared
 * TicketHandler. The chosen branch then checks its own permission. When quickDelete is on and the
 * player may delete, reading or teleporting also removes the ticket.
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

public class Ticket implements CommandExecutor {
	
	private TicketHandler handler;
	private Language lang;
	/**
	 * Fixed at construction from the quickdelete config value.
	 */
	private boolean quickDelete;
	
	public Ticket( TicketHandler handler, Language lang, boolean quickDelete ) {
		this.lang = lang;
		this.handler = handler;
		this.quickDelete = quickDelete;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if ( sender instanceof Player == false ){
			sender.sendMessage( "§4" + this.lang.getPhrase("TicketPlayer") );
			return false;
		}
		Player player = (Player)sender;
		// Holding any one of the three supporter permissions gets past this check; each branch
		// below checks its specific permission again.
		if ( !player.hasPermission( "support.supporter.read" ) && !player.hasPermission( "support.supporter.port" ) && !player.hasPermission( "support.supporter.delete" )){
			sender.sendMessage( "§4" + this.lang.getPhrase("TicketPermission") );
			return true;
		}
		int subCmd = 0;
		if ( args.length > 2 ) {
			player.sendMessage( "§4" + this.lang.getPhrase("TicketArgs") );
			return false;
		}
		if ( args.length < 2 ) {
			if ( args.length == 1 ) {
				// "/ticket read" on its own reads ticket 0
				if ( args[0].equalsIgnoreCase("read")) {
					// args[0] is overwritten in place so the shared id parse below sees 0; subCmd
					// is set here because the two-argument block is skipped.
					args[0] = "0";
					subCmd = 1;
				} else {
					player.sendMessage( "§4" + this.lang.getPhrase("TicketArgsMissing") );
					return false;
				}
			} else {
				player.sendMessage( "§4" + this.lang.getPhrase("TicketArgsMissing") );
				return false;
			}
		}
		// An unknown second word leaves subCmd at 0, which reaches the TicketSubCommand message
		// only if the id parses and a ticket exists.
		if ( args.length == 2 ){
			if ( args[1].equalsIgnoreCase("read") ) subCmd = 1;
			if ( args[1].equalsIgnoreCase("port") ) subCmd = 2;
			if ( args[1].equalsIgnoreCase("close") ) subCmd = 3;
		}
		int tId;
		try {
			tId = Integer.valueOf(args[0]);
		} catch ( NumberFormatException e ) {
			// A non-numeric id, a negative id or an id with no ticket returns false with no
			// message of its own, so Bukkit shows only the usage text.
			return false;
		}
		if ( tId < 0 ) return false;
		PlayerTicket t = handler.getTicket(tId);
		if ( t == null ) return false;
		switch (subCmd) {
		case 1:
			if (player.hasPermission("support.supporter.read")) {
				player.sendMessage(t.toString());
				if ((this.quickDelete) && (player.hasPermission("support.supporter.delete"))) {
					// The ticket is removed after its text has been sent, so the supporter still
					// sees it once.
					handler.removeTicket(tId);
					player.sendMessage( "§2" + this.lang.getPhrase("TicketClosedAuto") );
				}
				return true;
			}
			sender.sendMessage( "§4" + this.lang.getPhrase("TicketPermission") );
			return true;
		case 2:
			if (player.hasPermission("support.supporter.port")) {
				// The author is looked up by the stored name among online players; null means that
				// player is not online, and the ticket is left untouched.
				Player target = Bukkit.getServer().getPlayer(t.getPlayer());
				if (target == null) {
					player.sendMessage( "§4" + this.lang.getPhrase("TicketPlayerOfflineA") + "'" + t.getPlayer() + "'" + this.lang.getPhrase("TicketPlayerOfflineB") );
					return true;
				}
				// The supporter is sent to where the author stands when the command runs.
				player.teleport(target.getLocation());
				player.sendMessage( "§3" + this.lang.getPhrase("TicketPort") + target.getDisplayName() + "§3!" );
				if ((this.quickDelete) && (player.hasPermission("support.supporter.delete"))) {
					handler.removeTicket(tId);
					player.sendMessage( "§2" + this.lang.getPhrase("TicketClosedAuto") );
				}
				return true;
			}
			sender.sendMessage( "§4" + this.lang.getPhrase("TicketPermission") );
			return true;
		case 3:
			if (player.hasPermission("support.supporter.delete")) {
				handler.removeTicket(tId);
				player.sendMessage( "§2" + this.lang.getPhrase("TicketClosed") );
				return true;
			}
			sender.sendMessage( "§4" + this.lang.getPhrase("TicketPermission") );
			return true;
		}
		player.sendMessage( "§4" + this.lang.getPhrase("TicketSubCommand") );
		return false;
	}

}
