/*
 * Stand-in for the Bukkit API's JavaPlugin: the base of a plug-in, with its
 * description, commands, data folder, config.yml and logger, all handed in by
 * the host before it enables the plug-in.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{

	private Server server;

	private PluginDescriptionFile description;

	private File dataFolder;

	/**
	 * The plug-in's commands by name, as its plugin.yml declares them.
	 */
	private Map<String, PluginCommand> commands;

	private Logger logger;

	/**
	 * config.yml in the data folder, with the jar's config.yml as its defaults;
	 * read on the first call of getConfig().
	 */
	private FileConfiguration config;

	/**
	 * Hands the plug-in what the host holds for it; called once, before
	 * onEnable().
	 */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder,
			Map<String, PluginCommand> commands)
	{
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.commands = commands;

		logger = Logger.getLogger(description.getName());
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler()
		{

			@Override
			public void publish(LogRecord record)
			{
				System.out.println(record.getLevel() + " [" + record.getLoggerName() + "] " + record.getMessage());
			}

			@Override
			public void flush()
			{
			}

			@Override
			public void close()
			{
			}
		});
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public Server getServer()
	{
		return server;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public Logger getLogger()
	{
		return logger;
	}

	/**
	 * @return The command of that name from plugin.yml, or null.
	 */
	public PluginCommand getCommand(String name)
	{
		return commands.get(name);
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = new YamlConfiguration();

			YamlConfiguration defaults = new YamlConfiguration();
			File file = new File(dataFolder, "config.yml");

			try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("config.yml"),
					StandardCharsets.UTF_8))
			{
				defaults.load(reader);
				config.setDefaults(defaults);

				if (file.exists())
					config.load(file);
			}
			catch (IOException | InvalidConfigurationException e)
			{
				logger.severe("Could not load " + file + ": " + e.getMessage());
			}
		}

		return config;
	}

	/**
	 * Copies the jar's config.yml to the data folder if none is there.
	 */
	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");

		if (file.exists())
			return;

		dataFolder.mkdirs();

		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
		{
			Files.copy(in, file.toPath());
		}
		catch (IOException e)
		{
			logger.severe("Could not save " + file + ": " + e.getMessage());
		}
	}

	public void saveConfig()
	{
		File file = new File(dataFolder, "config.yml");

		try
		{
			getConfig().save(file);
		}
		catch (IOException e)
		{
			logger.severe("Could not save " + file + ": " + e.getMessage());
		}
	}
}
