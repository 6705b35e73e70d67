/*
 * Builds the plugin's message tables for two languages and registers them with the inherited
 * language handler. Each block fills one key-to-phrase map, wraps it in a Language under a code
 * ("enUS", then "deDE") and stores it in the map returned by getLanguages(). Both blocks use the
 * same keys, so a lookup by key works whichever language ends up active. The constructor picks the
 * active language from the plugin only after every language is registered.
 */
package de.melvitro.bukkit.simpletickets.internal;

import de.melvitro.bukkit.language.AbstractLanguageHandler;
import de.melvitro.bukkit.language.Language;
import de.melvitro.bukkit.simpletickets.SimpleTickets;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; all language data lives in the inherited map.
 */
public class LanguageHandler extends AbstractLanguageHandler {

	//constructor
	public LanguageHandler(SimpleTickets plugin) {
		//create map and add phrases
		Map<String, String> tmpPhrases = new HashMap<String, String>();
		
		//add main phrases
		tmpPhrases.put("SimpTickCreated", "created by");
		
		//add commands_help phrases
		tmpPhrases.put("SimpTickSupport", "to create a ticket");
		// Label for the message argument shown next to the support command's help text.
		tmpPhrases.put("SimpTickSupportMsg", "Message");
		
		// The "SimpTickTickets" and "SimpTickTicket" keys differ only by the final "s", one for
		// the list command and one for the single-ticket command.
		tmpPhrases.put("SimpTickTickets", "to see open tickets");
		tmpPhrases.put("SimpTickTicket", "to handle a ticket");
		
		//add support phrases
		tmpPhrases.put("SupportArgs", "Please write a short message to describe your problem.");
		tmpPhrases.put("SupportSaved", "Your ticket has been saved.");
		tmpPhrases.put("SupportNotify", "needs help and has created a ticket.");
		tmpPhrases.put("SupportPermission", "You have not the permission to do that!");
		tmpPhrases.put("SupportPlayer", "You must be a player to use this command!");
		
		//add tickets phrases
		tmpPhrases.put("TicketsArgs", "Too many arguments!");
		// Header line printed before the list of open tickets.
		tmpPhrases.put("TicketsListStart", "Currently open tickets");
		// "TicketsListEndA" and "TicketsListEndB" are two pieces joined around a count, so the
		// text can read "... and 5 more" when not every ticket is listed.
		tmpPhrases.put("TicketsListEndA", "and"); //... X and Y more
		tmpPhrases.put("TicketsListEndB", "more");
		tmpPhrases.put("TicketsEmpty", "There are no open tickets!");
		tmpPhrases.put("TicketsPermission", "You have not the permission to do that!");
		tmpPhrases.put("TicketsPlayer", "You must be a player to use this command!");
		
		//add ticket phrases
		tmpPhrases.put("TicketArgs", "Too many arguments!");
		tmpPhrases.put("TicketArgsMissing", "Not enough arguments!");
		// The trailing space here and the leading space in "TicketPlayerOfflineB" leave room for
		// the player name between the two parts.
		tmpPhrases.put("TicketPlayerOfflineA", "Support needing player ");
		tmpPhrases.put("TicketPlayerOfflineB", " is currently not online!");
		tmpPhrases.put("TicketPort", "You have been ported to ");
		tmpPhrases.put("TicketClosed", "Ticket has been closed!");
		tmpPhrases.put("TicketClosedAuto", "Ticket has been closed automaticly!");
		tmpPhrases.put("TicketSubCommand", "No valid subcommand!");
		tmpPhrases.put("TicketPermission", "You have not the permission to do that!");
		tmpPhrases.put("TicketPlayer", "You must be a player to use this command!");
		
		// The English table goes in under the key "enUS", the same code passed to the Language.
		this.getLanguages().put("enUS", new Language("enUS", "English", tmpPhrases));
		
		// The same map object is emptied and refilled with the German phrases below instead of
		// creating a new one.
		tmpPhrases.clear();
		
		//add main phrases
		tmpPhrases.put("SimpTickCreated", "erstellt von");
		
		//add commands_help phrases
		tmpPhrases.put("SimpTickSupport", "um ein Ticket zu erstellen");
		tmpPhrases.put("SimpTickSupportMsg", "Nachricht");
		
		tmpPhrases.put("SimpTickTickets", "um offene Tickets zu sehen");
		tmpPhrases.put("SimpTickTicket", "um ein Ticket zu bearbeiten");
		
		//add support phrases
		tmpPhrases.put("SupportArgs", "Bitte schreibe eine kurze Nachricht, um dein Problem zu beschreiben.");
		tmpPhrases.put("SupportSaved", "Dein Ticket wurde gespeichert.");
		tmpPhrases.put("SupportNotify", "braucht Hilfe und hat ein Ticket erstellt.");
		tmpPhrases.put("SupportPermission", "Dir fehlt die Berechtigung!");
		tmpPhrases.put("SupportPlayer", "You must be a player to use this command!");
		
		//add tickets phrases
		tmpPhrases.put("TicketsArgs", "Zu viele Parameter!");
		tmpPhrases.put("TicketsListStart", "Aktuell offene Tickets");
		tmpPhrases.put("TicketsListEndA", "und"); //... X and Y more
		tmpPhrases.put("TicketsListEndB", "weitere");
		tmpPhrases.put("TicketsEmpty", "Es gibt keine offenen Tickets!");
		tmpPhrases.put("TicketsPermission", "Dir fehlt die Berechtigung!");
		tmpPhrases.put("TicketsPlayer", "You must be a player to use this command!");
		
		//add ticket phrases
		tmpPhrases.put("TicketArgs", "Zu viele Parameter!");
		tmpPhrases.put("TicketArgsMissing", "Zu wenig Parameter!");
		tmpPhrases.put("TicketPlayerOfflineA", "Hilfe suchender Spieler ");
		tmpPhrases.put("TicketPlayerOfflineB", " ist gerade nicht online!");
		tmpPhrases.put("TicketPort", "Teleportiere zu ");
		tmpPhrases.put("TicketClosed", "Ticket wurde geschlossen!");
		tmpPhrases.put("TicketClosedAuto", "Ticket wurde automatisch geschlossen!");
		tmpPhrases.put("TicketSubCommand", "Kein bekannter Befehl!");
		tmpPhrases.put("TicketPermission", "Dir fehlt die Berechtigung!");
		tmpPhrases.put("TicketPlayer", "You must be a player to use this command!");
		
		// Registers the German table under "deDE", with the same keys as the English one.
		this.getLanguages().put("deDE", new Language("deDE", "Deutsch", tmpPhrases));
		
		// Called last, so both languages are already in the map when the plugin's choice of
		// language is applied.
		this.changeLanguage(plugin);
	}
}
