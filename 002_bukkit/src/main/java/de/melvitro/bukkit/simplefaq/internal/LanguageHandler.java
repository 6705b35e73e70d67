/*
 * Builds the plugin's two built-in phrase tables, English under enUS and German under deDE, each
 * with the keys the /faq command looks up, and registers them in the inherited language map. With
 * the debug config flag on it logs every registered language, then selects the active one from the
 * config key language, falling back to enUS.
 */
package de.melvitro.bukkit.simplefaq.internal;

import de.melvitro.bukkit.language.AbstractLanguageHandler;
import de.melvitro.bukkit.language.Language;
import de.melvitro.bukkit.simplefaq.SimpleFAQ;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles all text output strings for this plugin.
 * 
 */
public class LanguageHandler extends AbstractLanguageHandler
{

	/**
	 * Creates a LanguageHandler binding it to a given SimpleFAQ plugin instance.
	 * 
	 * @param plugin
	 *            The parent plugin for which this LanguageHandler instance is being created.
	 */
	public LanguageHandler(SimpleFAQ plugin)
	{
		// Create temporary map for hardcoded strings
		Map<String, String> tmpPhrases = new HashMap<String, String>();

		// A key missing from a table makes getPhrase return null, which then appears as the text
		// "null" in chat.
		tmpPhrases.put("SfaqInfoCreated", "created by Samplewright");

		tmpPhrases.put("SfaqInfoStored", " stored questions found.");
		tmpPhrases.put("SfaqInfoPage", "Page");

		tmpPhrases.put("SfaqCommandSearch", "type /faq [keywords] to search");
		tmpPhrases.put("SfaqCommandRead", "type /faq #[id] to read question and answer");
		tmpPhrases.put("SfaqCommandPage", "type /faq [page number] to switch pages");

		tmpPhrases.put("SfaqShortcutQuestion", "Q");
		tmpPhrases.put("SfaqShortcutAnswer", "A");

		tmpPhrases.put("SfaqErrorIdMissing", "Could not find question with id");
		tmpPhrases.put("SfaqErrorNoMatches", "No matches found.");
		tmpPhrases.put("SfaqErrorConsole", "This command can not be used through the console!");

		tmpPhrases.put("SfaqErrorPageBounds", "Page out of bounds.");
		tmpPhrases.put("SfaqErrorEmpty", "The are no stored questions.");

		// The enUS entry must exist because changeLanguage falls back to it and throws when it is
		// absent.
		getLanguages().put("enUS", new Language("enUS", "English", tmpPhrases));

		// Reusing the map is possible because the Language constructor copied the English entries
		// into its own map.
		tmpPhrases.clear();

		tmpPhrases.put("SfaqInfoCreated", "erstellt von Samplewright");

		tmpPhrases.put("SfaqInfoStored", " gespeicherte Fragen gefunden.");
		tmpPhrases.put("SfaqInfoPage", "Seite");

		tmpPhrases.put("SfaqCommandSearch", "nutze /faq [Suchw\u00f6rter] zum suchen");
		tmpPhrases.put("SfaqCommandRead", "nutze /faq #[id] zum lesen der Frage und Antwort");
		tmpPhrases.put("SfaqCommandPage", "nutze /faq [Seitenzahl] zum wechseln der Seite");

		tmpPhrases.put("SfaqShortcutQuestion", "F");
		tmpPhrases.put("SfaqShortcutAnswer", "A");

		tmpPhrases.put("SfaqErrorIdMissing", "Keine Frage gefunden mit der ID");
		tmpPhrases.put("SfaqErrorNoMatches", "Suche ergab keine Treffer.");
		tmpPhrases.put("SfaqErrorConsole", "Dieser Command kann nicht von der Console genutzt werden!");

		tmpPhrases.put("SfaqErrorPageBounds", "Seite existiert nicht.");
		tmpPhrases.put("SfaqErrorEmpty", "Es sind keine Fragen gespeichert.");

		getLanguages().put("deDE", new Language("deDE", "Deutsch", tmpPhrases));

		// Add your custom language now, in the same manner as done above.

		if (plugin.getConfig().getBoolean("debug"))
		{
			plugin.getLogger().info("Available languages:");

			// Each line reads like "English (enUS)" through Language.toString.
			for (String s : getLanguages().keySet())
				plugin.getLogger().info(getLanguages().get(s).toString());
		}

		// Must come after every put above so that any configured built-in language ID can be
		// found.
		changeLanguage(plugin);
	}
}
