package de.melvitro.bukkit.simplefaq.internal;

import de.melvitro.bukkit.simplefaq.SimpleFAQ;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The main Handler class for the SimpleFAQ plugin. This class implements a
 * simple FAQ database with search function.
 * 
 */
public class FAQHandler
{

	/**
	 * Prepared Vector, filled with FAQ Objects.
	 */
	private List<FAQObject> faq;

	/**
	 * List of all tags known to the FAQ Handler.
	 */
	private List<String> tags;

	/**
	 * The corresponding SimpleFAQ instance to this class.
	 */
	private SimpleFAQ plugin;

	/**
	 * Creates a FAQ Handler class instance, configuring and binding it to a
	 * SimpleFAQ plugin instance.
	 * 
	 * @param plugin
	 *            The corresponding SimpleFAQ plugin instance.
	 */
	public FAQHandler(SimpleFAQ plugin)
	{
		this.plugin = plugin;

		load();
	}

	/**
	 * Loads and prepares all faq entries and tags (from config.yml)
	 * 
	 * @return True if successful, false if not.
	 */
	private boolean load()
	{

		final Map<String, Object> faqs = plugin.getConfig().getConfigurationSection("phrases")
				.getValues(false);
		final Set<String> faqKeys = faqs.keySet();

		if (faq == null)
			faq = new Vector<FAQObject>();

		faq.clear();

		if (tags == null)
			tags = new Vector<String>();

		tags.clear();

		Iterator<String> stepper = faqKeys.iterator();

		if (plugin.getConfig().getBoolean("debug", true))
			plugin.getLogger().info(new StringBuilder("Found ").append(String.valueOf(faqKeys.size()))
					.append(" FAQ Objects.").toString());

		while (stepper.hasNext())
		{

			final String key = stepper.next();

			final List<String> data = plugin.getConfig().getStringList(
					new StringBuilder("phrases.").append(key).toString());

			if (data.size() >= 3)
			{

				final FAQObject faqObj = new FAQObject(key, faq.size() + 1, data);

				if (plugin.getConfig().getBoolean("debug", true))
					plugin.getLogger().info(
							new StringBuilder("FAQ Object #").append(String.valueOf(faq.size() + 1))
									.append(" has been created.").toString());

				for (String tag : faqObj.getTags())
					if (!tags.contains(tag))
						tags.add(tag);

				faq.add(faqObj);
			}
			else

			plugin.getLogger().warning(
					new StringBuilder("Could not load FAQObject with id '").append(key)
							.append("'. Missing Arguments!").toString());
		}

		return true;
	}

	/**
	 * Reloads all data from config.yml
	 * 
	 * @return True if successful, false if not.
	 */
	public boolean reload()
	{
		return load();
	}

	/**
	 * Searches for matches, using the given tags.
	 * 
	 * @param tags
	 *            The tags to search for in the FAQObjects.
	 * @return A list of FAQObject's created from the search.
	 */
	public List<FAQObject> search(String[] tags)
	{
		List<FAQObject> result = null;

		if (plugin.getConfig().getBoolean("extendedsearch"))
			result = internalSearchExtended(tags);
		else
			result = internalSearchSimple(tags);

		return result;
	}

	/**
	 * Searches for exact matches for every given tag. (All tags given must be
	 * also assigned to a FAQObject returned.
	 * 
	 * @param tags
	 *            The tags to search for in the FAQObjects.
	 * @return A list of FAQObject's created from the search.
	 */
	public List<FAQObject> internalSearchSimple(String[] tags)
	{
		List<FAQObject> result = new Vector<FAQObject>();

		for (FAQObject f : faq)
		{

			int matches = 0;

			for (String t : f.getTags())
			{

				for (int i = 0; i < tags.length; i++)
				{

					if (t.equals(tags[i]))
						matches++;
				}
			}

			if (matches == tags.length)
				result.add(f);
		}

		return result;
	}

	/**
	 * A simple search algorithm which sorts FAQObject's based on the matched
	 * tags.
	 * 
	 * @param tags
	 *            The tags to search for in the FAQObjects.
	 * @return A list of FAQObject's created from the search.
	 */
	public List<FAQObject> internalSearchExtended(String[] tags)
	{
		List<FAQObject> result = new Vector<FAQObject>();
		Map<String, Integer> matchMap = new HashMap<String, Integer>();

		for (FAQObject f : faq)
		{

			int matches = 0;

			for (String t : f.getTags())
			{

				for (int i = 0; i < tags.length; i++)
				{

					if (t.equals(tags[i]))
						matches++;
				}
			}

			if (matches > 0)
			{

				matchMap.put(f.getId(), matches);

				if (result.isEmpty())
				{

					result.add(f);
					continue;
				}

				Boolean added = false;

				for (int i = 0; i < result.size(); i++)
				{

					if (matchMap.get(result.get(i).getId()) >= matches)
					{

						result.add(i, f);
						i = result.size();
						added = true;
					}
				}

				if (!added)
					result.add(f);
			}
		}
		return result;
	}

	public List<FAQObject> getFaq()
	{
		return faq;
	}

	public List<String> getTags()
	{
		return tags;
	}
}
