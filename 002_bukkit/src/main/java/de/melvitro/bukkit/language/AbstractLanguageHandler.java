package de.melvitro.bukkit.language;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base class for custom LanguageHandlers.
 * 
 */
public abstract class AbstractLanguageHandler
{

	/**
	 * The currently active language for this plugin.
	 */
	private Language currentLanguage;

	/**
	 * Map containing all available Language objects for this plugin.
	 */
	private Map<String, Language> languages = new HashMap<String, Language>();

	/**
	 * Get the currently active language.
	 * 
	 * @return the currently active Language object
	 */
	public final Language getCurrentLanguage()
	{
		return currentLanguage;
	}

	/**
	 * Use this to reload and change language.
	 * 
	 * @param plugin
	 *            the plugin whose config selects the language
	 */
	public final void changeLanguage(JavaPlugin plugin)
	{
		final String id = plugin.getConfig().getString("language");

		if (languages.containsKey(id))
		{
			currentLanguage = languages.get(id);

			if (plugin.getConfig().getBoolean("debug") || !plugin.getConfig().contains("debug"))
				plugin.getLogger().info(
						new StringBuilder("Using language '").append(currentLanguage.toString()).append("'")
								.toString());
		}
		else
		{
			if (!languages.containsKey("enUS"))
				throw new RuntimeException("Could not find any usable language configuration!");

			currentLanguage = languages.get("enUS");
			plugin.getLogger().warning(
					new StringBuilder("Could not find language with ID '").append(id)
							.append("'! Using default instead.").toString());
		}
	}

	/**
	 * @return the languages
	 */
	public Map<String, Language> getLanguages()
	{
		return languages;
	}

	/**
	 * @param languages
	 *            the languages to set
	 */
	public void setLanguages(Map<String, Language> languages)
	{
		this.languages = languages;
	}
}
