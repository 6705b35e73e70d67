package de.melvitro.bukkit.simplefaq;

import de.melvitro.bukkit.simplefaq.command.FAQCommand;
import de.melvitro.bukkit.simplefaq.internal.FAQHandler;
import de.melvitro.bukkit.simplefaq.internal.LanguageHandler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * JavaPlugin instance for SimpleFAQ.
 * 
 */
public class SimpleFAQ extends JavaPlugin
{

	/**
	 * FAQHandler instance for this server.
	 */
	private FAQHandler faqHandler;

	/**
	 * LanguageHandler instance for this server.
	 */
	private LanguageHandler langHandler;

	@Override
	public void onEnable()
	{
		super.onEnable();

		// Set up the built-in languages.
		langHandler = new LanguageHandler(this);

		// Load config.yml (create if not existing)
		saveDefaultConfig();

		// Register commands for this plugin.
		getCommand("faq").setExecutor(new FAQCommand(this));

		// Create and load FAQHandler instance.
		faqHandler = new FAQHandler(this);

		// Write custom info message
		getLogger().info("SimpleFAQ has been loaded!");
	}

	@Override
	public void onDisable()
	{
		faqHandler = null;

		super.onDisable();

		// Write another custom info message
		getLogger().info("SimpleFAQ has been unloaded!");
	}

	/**
	 * Get assigned FAQ Object.
	 * 
	 * @return SimpleFAQ plugin FAQHandler object.
	 */
	public FAQHandler getFAQ()
	{
		return faqHandler;
	}

	/**
	 * Get assigned LanguageHandler Object.
	 * 
	 * @return SimpleFAQ plugin LanguageHandler Object.
	 */
	public LanguageHandler getLangHandler()
	{
		return langHandler;
	}
}
