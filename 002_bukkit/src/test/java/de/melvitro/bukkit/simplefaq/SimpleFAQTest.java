/*
 * Runs the SimpleFAQ plug-in jar through StandInRun with alice online, using either the jar's own
 * config.yml or a config written by the test. Most tests use ENTRIES, where ids follow file order
 * and the entry with too few items is skipped: door 1, house 2, spawn 3, home 4, rules 5, shop 6,
 * pvp 7. The expected output, checked as consecutive whole lines, covers paging, reading by id,
 * plain and extended tag search, refusal of the console and choice of language.
 */
package de.melvitro.bukkit.simplefaq;

import static de.melvitro.bukkit.StandInRun.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.melvitro.bukkit.StandInRun;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs SimpleFAQ's jobs through the stand-in server.
 * 
 */
public class SimpleFAQTest
{

	/**
	 * Seven entries with shared tags, and one with too few items.
	 */
	private static final String ENTRIES = "phrases:\n"
			+ "  door: ['Where is my door?', 'Ask a supporter.', door, house]\n"
			+ "  house: ['How do I build a house?', 'Place blocks.', house, build]\n"
			+ "  spawn: ['Where is the spawn?', 'Type /spawn.', spawn, teleport]\n"
			+ "  home: ['How do I go home?', 'Type /home.', home, teleport, house]\n"
			+ "  rules: ['Where are the rules?', 'At the spawn.', rules, spawn]\n"
			+ "  broken: ['Only a question?']\n"
			+ "  shop: ['Where is the shop?', 'Next to the spawn.', shop, spawn, trade]\n"
			+ "  pvp: ['Is PvP allowed?', 'Only in the arena.', pvp, rules]\n";

	@TempDir
	Path dir;

	/**
	 * Starts the server with the given config.yml (none: the jar's is written),
	 * has alice join and types the lines.
	 */
	private String faq(String config, String... lines) throws Exception
	{
		// With null nothing is written here, so the plug-in copies the jar's config.yml on start.
		if (config != null)
			StandInRun.write(dir, "plugins/SimpleFAQ/config.yml", config);

		// alice's join goes first; the embedded newline splits it into its own input line, and
		// with no lines the trailing empty line is skipped as blank.
		return StandInRun.run(dir, "SimpleFAQ.jar", List.of(), "join alice\n" + String.join("\n", lines));
	}

	@Test
	public void startWritesTheJarsConfigAndStops() throws Exception
	{
		// With the jar's config, help counts two questions; the double space is part of the
		// expected text.
		String output = faq(null, "alice /faq help");

		assertPrinted(output, "INFO [SimpleFAQ] SimpleFAQ has been loaded!", "[alice] 2  stored questions found.",
				"INFO [SimpleFAQ] SimpleFAQ has been unloaded!");
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")),
				Files.readString(dir.resolve("plugins/SimpleFAQ/config.yml")));
	}

	@Test
	public void helpCountsTheEntriesAndSkipsOneWithTooFewItems() throws Exception
	{
		// #6 reads the shop entry, so 'broken' takes no id and the entries after it move up one.
		String output = faq("pagesize: 3\n" + ENTRIES, "alice /faq help", "alice /faq #6");

		assertPrinted(output, "WARNING [SimpleFAQ] Could not load FAQObject with id 'broken'. Missing Arguments!",
				"[alice] SimpleFAQ v0.4.1 - created by Samplewright\n[alice] 7  stored questions found.\n"
						+ "[alice] type /faq [keywords] to search\n[alice] type /faq #[id] to read question and answer",
				"[alice] Q: Where is the shop?");
	}

	@Test
	public void pagesListTheirQuestions() throws Exception
	{
		// 7 questions at 3 per page make 3 pages; page 3 starts at (3 - 1) * 3 + 1 = 7.
		String output = faq("pagesize: 3\n" + ENTRIES, "alice /faq", "alice /faq 3");

		assertPrinted(output, "[alice] SimpleFAQ -- Page 1/3\n[alice] 1: Where is my door?\n"
				+ "[alice] 2: How do I build a house?\n[alice] 3: Where is the spawn?\n"
				+ "[alice] type /faq [page number] to switch pages",
				"[alice] SimpleFAQ -- Page 3/3\n[alice] 7: Is PvP allowed?");
	}

	@Test
	public void pageBoundsAndDefaults() throws Exception
	{
		// Page 4 of 3 is refused and the usage follows; page 0 shows page 1.
		assertPrinted(faq("pagesize: 3\n" + ENTRIES, "alice /faq 4", "alice /faq 0"),
				"[alice] Page out of bounds.\n[alice] /faq [help|page|#id|keywords]",
				"[alice] SimpleFAQ -- Page 1/3");
		// With no pagesize, the jar's default applies; 2 pages, with page 2 starting at question
		// 7, means 6 per page.
		assertPrinted(faq(ENTRIES, "alice /faq 2"), "[alice] SimpleFAQ -- Page 2/2\n[alice] 7: Is PvP allowed?");
		// An empty map is not null, so ConfigurationSection.get finds 'phrases' here and does not
		// fall back to the jar's questions.
		assertPrinted(faq("phrases: {}\n", "alice /faq"), "[alice] The are no stored questions.");
	}

	@Test
	public void readsQuestionById() throws Exception
	{
		// Ids run from 1 to 7, so both 8 and 0 miss.
		String output = faq(ENTRIES, "alice /faq #2", "alice /faq #8", "alice /faq #0");

		assertPrinted(output, "[alice] Q: How do I build a house?\n[alice] A: Place blocks.",
				"[alice] Could not find question with id 8.", "[alice] Could not find question with id 0.");
	}

	@Test
	public void searchNeedsEveryWordAsTag() throws Exception
	{
		// Only home carries both house and teleport; door has house alone, which the check below
		// makes sure is not listed.
		String output = faq(ENTRIES, "alice /faq house teleport", "alice /faq house nothing");

		assertPrinted(output, "[alice] 4: How do I go home?\n[alice] type /faq #[id] to read question and answer",
				"[alice] No matches found.");
		assertFalse(output.contains("[alice] 1: Where is my door?"));
	}

	@Test
	public void extendedSearchTakesAnyWordAndOrdersByMatches() throws Exception
	{
		// Matches for house, teleport and spawn: door, house, rules and shop have 1 each, spawn
		// and home have 2, and pvp has none. The expected order is by ascending count with ties in
		// descending id, so the best matches come last and pvp is left out.
		String output = faq("extendedsearch: true\n" + ENTRIES, "alice /faq house teleport spawn");

		assertPrinted(output, "[alice] 6: Where is the shop?\n[alice] 5: Where are the rules?\n"
				+ "[alice] 2: How do I build a house?\n[alice] 1: Where is my door?\n"
				+ "[alice] 4: How do I go home?\n[alice] 3: Where is the spawn?");
	}

	@Test
	public void consoleIsRefused() throws Exception
	{
		// The console types the command even though alice is online.
		assertPrinted(faq(null, "/faq"), "[console] This command can not be used through the console!");
	}

	@Test
	public void answersInTheConfiguredLanguage() throws Exception
	{
		// Only the language is set, so #1 is the jar's first question, shown with the German
		// label.
		assertPrinted(faq("language: deDE\n", "alice /faq 9", "alice /faq #1"), "[alice] Seite existiert nicht.",
				"[alice] F: How do I get help?");
		assertPrinted(faq("language: xxXX\n", "alice /faq 9"),
				"WARNING [SimpleFAQ] Could not find language with ID 'xxXX'! Using default instead.",
				"[alice] Page out of bounds.");
	}
}
