package de.melvitro.bukkit.language;

import java.util.HashMap;
import java.util.Map;

/**
 * Every language configuration is saved here.
 * 
 */
public class Language
{

	/**
	 * Describes the language. Name in the native language of the defined
	 * language.
	 */
	private String name;

	/**
	 * Identifier of the language, e.g. enUS.
	 */
	private String id;

	/**
	 * All defined phrases for this language.
	 */
	private Map<String, String> phrases = new HashMap<String, String>();

	/**
	 * Constructs a language object.
	 * 
	 * @param id
	 *            Identifier of the language, e.g. enUS.
	 * @param name
	 *            Describes the language. Name in the native language of the
	 *            defined language.
	 * @param phrases
	 *            A map containing all phrases for this language.
	 */
	public Language(String id, String name, Map<String, String> phrases)
	{
		for (String key : phrases.keySet())
			this.phrases.put(key, phrases.get(key));

		this.id = id;
		this.name = name;
	}

	/**
	 * Gets a defined phrase.
	 * 
	 * @param key
	 *            The key that was assigned to a phrase.
	 * @return The defined phrase in this language.
	 */
	public String getPhrase(String key)
	{
		return phrases.get(key);
	}

	/**
	 * Reload this language config.
	 * 
	 * @return True on a successful reload, false if not.
	 */
	public boolean reload()
	{
		return false;
	}

	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return new StringBuilder(String.valueOf(name)).append(" (").append(id).append(")").toString();
	}
}
