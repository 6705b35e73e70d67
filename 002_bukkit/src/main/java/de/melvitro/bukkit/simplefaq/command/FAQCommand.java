/*
 * Runs the /faq command for players only. "help" prints plugin info and the stored question count.
 * No argument or a bare number lists one page of questions. "#n" prints question n with its
 * answer. Any other arguments go to the FAQ handler as search tags. Phrases come from the Language
 * captured at construction, so a later language change in the handler is not seen here. Non-player
 * senders get an error phrase and false.
 */
package de.melvitro.bukkit.simplefaq.command;

import de.melvitro.bukkit.language.Language;
import de.melvitro.bukkit.simplefaq.SimpleFAQ;
import de.melvitro.bukkit.simplefaq.internal.FAQObject;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executes /faq commands.
 * 
 */
public class FAQCommand implements CommandExecutor
{

	private SimpleFAQ plugin;
	private Language lang;

	/**
	 * Assigns this class to the SimpleFAQ plugin instance.
	 * 
	 * @param plugin
	 */
	public FAQCommand(SimpleFAQ plugin)
	{
		this.plugin = plugin;
		// Needs the plugin's language handler to exist already; the current Language is read once
		// here, not on each command.
		this.lang = plugin.getLangHandler().getCurrentLanguage();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{

		int page;
		int pages;
		int listsize;

		if (sender instanceof Player)
		{

			Player player = (Player) sender;

			if (args.length == 1 && args[0].equalsIgnoreCase("help"))
			{

				player.sendMessage(new StringBuilder("§3SimpleFAQ §cv0.4.1 §e- ").append(
						lang.getPhrase("SfaqInfoCreated")).toString());
				player.sendMessage(new StringBuilder("§b").append(plugin.getFAQ().getFaq().size()).append(" ")
						.append(lang.getPhrase("SfaqInfoStored")).toString());
				player.sendMessage(new StringBuilder("§6").append(lang.getPhrase("SfaqCommandSearch")).toString());
				player.sendMessage(new StringBuilder("§6").append(lang.getPhrase("SfaqCommandRead")).toString());

				return true;
			}
			else if (args.length == 0 || (args.length == 1 && args[0].matches("[0-9]+")))

			{

				// Entries per page come from the config key pagesize, defaulting to 6.
				if (plugin.getConfig().contains("pagesize"))
					listsize = plugin.getConfig().getInt("pagesize");
				else
					listsize = 6;

				List<FAQObject> faq = plugin.getFAQ().getFaq();

				if (args.length == 0)
					page = 1;
				else
				{
					page = Integer.valueOf(args[0]);

					// The pattern [0-9]+ accepts "0", so page 0 is treated as page 1.
					if (page <= 0)
						page = 1;
				}

				if (faq.size() > 0)
				{

					// Pages are rounded up: 13 entries at 6 per page give 13/6 = 2 with remainder
					// 1, so 3 pages.
					pages = faq.size() / listsize;

					if (faq.size() % listsize > 0)
						pages++;

					if (page <= pages)
					{

						player.sendMessage(new StringBuilder("§3SimpleFAQ §7-- §e").append(lang.getPhrase("SfaqInfoPage"))
								.append(" ").append(Integer.toString(page)).append("/").append(Integer.toString(pages))
								.toString());

						// Zero-based index range of the page, clamped at the list end: page 3 of
						// 13 entries at 6 per page gives min 12 and, since 18 > 13, max 12, so one
						// line.
						int min = page * listsize - listsize;
						int max;

						if (page * listsize > faq.size())
							max = faq.size() - 1;
						else
							max = page * listsize - 1;

						for (int i = min; i <= max; i++)
							player.sendMessage(ChatColor.AQUA + String.valueOf(faq.get(i).getPos()) + ": "
									+ ChatColor.WHITE + faq.get(i).getQuestion());

						player.sendMessage(new StringBuilder("§e")
								.append(lang.getPhrase("SfaqCommandPage")).toString());
						player.sendMessage(new StringBuilder("§e")
								.append(lang.getPhrase("SfaqCommandRead")).toString());
					}
					else
					{

						player.sendMessage(ChatColor.RED + lang.getPhrase("SfaqErrorPageBounds"));

						// Returning false lets Bukkit also show the command's usage text.
						return false;
					}
				}
				else
				{

					player.sendMessage(ChatColor.RED + lang.getPhrase("SfaqErrorEmpty"));

					return false;
				}

				return true;
			}
			else if (args.length == 1 && args[0].matches("#[0-9]+"))
			{

				// Turns the 1-based number after # into a list index, so #3 reads index 2; listed
				// positions are assigned as index + 1 at load, so they match.
				int pos = Integer.valueOf(args[0].substring(1)) - 1;

				if (pos < 0 || pos >= plugin.getFAQ().getFaq().size())
				{

					player.sendMessage(new StringBuilder("§c").append(lang.getPhrase("SfaqErrorIdMissing")).append(" ")
							.append(pos + 1).append(".").toString());

					return false;
				}

				player.sendMessage(new StringBuilder("§3").append(lang.getPhrase("SfaqShortcutQuestion")).append(": §e")
						.append(plugin.getFAQ().getFaq().get(pos).getQuestion()).toString());

				player.sendMessage(new StringBuilder("§3").append(lang.getPhrase("SfaqShortcutAnswer")).append(": §e")
						.append(plugin.getFAQ().getFaq().get(pos).getAnswer()).toString());

				return true;
			}
			else if (args.length >= 1)
			{

				// Every argument is a tag; the extendedsearch config flag decides whether all tags
				// must match or results are ranked by match count.
				List<FAQObject> result = plugin.getFAQ().search(args);

				if (result != null && !result.isEmpty())
				{

					for (FAQObject f : result)
						player.sendMessage(new StringBuilder(String.valueOf(f.getPos())).append(": ").append(f.getQuestion()).toString());

					player.sendMessage(new StringBuilder("§e")
							.append(lang.getPhrase("SfaqCommandRead")).toString());
				}
				else
					player.sendMessage(new StringBuilder("§c").append(lang.getPhrase("SfaqErrorNoMatches")).toString());

				return true;
			}

			return false;
		}
		else
			sender.sendMessage(lang.getPhrase("SfaqErrorConsole"));

		return false;
	}
}
