/*
 * A Bukkit plugin entry point that runs the ticket system. On enable it writes the default config,
 * creates tickets.yml in the data folder if it is missing, and loads the current language. It then
 * builds one TicketHandler and hands that handler, or the language, to the four command executors.
 * When check4update is true it also checks for a newer release. On disable it saves the tickets
 * and the config.
 */
package de.melvitro.bukkit.simpletickets;

import de.melvitro.bukkit.language.Language;
import de.melvitro.bukkit.simpletickets.command.PluginInfo;
import de.melvitro.bukkit.simpletickets.command.Support;
import de.melvitro.bukkit.simpletickets.command.Ticket;
import de.melvitro.bukkit.simpletickets.command.Tickets;
import de.melvitro.bukkit.simpletickets.internal.LanguageHandler;
import de.melvitro.bukkit.simpletickets.internal.TicketHandler;
import de.melvitro.bukkit.version.VersionControl;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class SimpleTickets extends JavaPlugin {
	
	private TicketHandler handler;
	private LanguageHandler langHandler;
	private Language lang;
	
	public void onEnable() {
		this.saveDefaultConfig();
		// Logging runs when debug is true and also when the key is absent, so a config without
		// "debug" still logs the quickdelete value.
		if ( getConfig().getBoolean("debug") || !getConfig().contains("debug") ) getLogger().info("QuickDelete is set to -" + getConfig().getBoolean("quickdelete") + "-");
		String filePath = getDataFolder().getAbsolutePath() + File.separator + "tickets.yml";
		File storingFile = new File ( filePath );
		// If createNewFile throws an IOException, the stack trace is printed and startup continues
		// with that same File object.
		if ( !storingFile.exists() ){
			try {
	        	storingFile.createNewFile();
	        }catch ( IOException e ){
	            e.printStackTrace();
	        }
		}
		
		// The language must be loaded before the executors are built, because Support reads it
		// through getLang() in its constructor.
		this.langHandler = new LanguageHandler ( this );
		this.lang = this.langHandler.getCurrentLanguage();
		
		this.handler = new TicketHandler( getConfig(), storingFile );
		
		this.getCommand("simpletickets").setExecutor( new PluginInfo( lang ) );
		this.getCommand("support").setExecutor(new Support(this, this.handler));
		this.getCommand("tickets").setExecutor(new Tickets(this.handler, this.lang ));
		// quickdelete is read only once, here, so a changed value takes effect on /ticket only
		// after the plugin is enabled again.
		this.getCommand("ticket").setExecutor( new Ticket( this.handler, this.lang, this.getConfig().getBoolean("quickdelete") ));
		
		// A missing check4update key counts as false, unlike debug above.
		if ( this.getConfig().getBoolean("check4update", false) ) {
			VersionControl vc = new VersionControl( this.getDescription().getName(), this.getDescription().getVersion() );
			vc.connect( this.getLogger() );
			vc.checkForNew();
			this.getLogger().info( vc.getVersionInfo() );
		} else {
			this.getLogger().info( "Update check is disabled." );
		}
		getLogger().info( "SimpleTickets has been loaded!" );
	}
	public void onDisable() {
		// Tickets are saved before the handler reference is cleared.
		this.handler.saveTickets();
		this.saveConfig();
		this.handler = null;
		getLogger().info( "SimpleTickets has been unloaded!" );
	}
	
	public Language getLang() {
		return this.lang;
	}
}
