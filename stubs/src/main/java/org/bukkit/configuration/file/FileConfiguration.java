/*
 * Stand-in for the Bukkit API's FileConfiguration: a configuration that is read
 * from and written to a file.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection
{

	public FileConfiguration()
	{
		super(new LinkedHashMap<Object, Object>());
	}

	/**
	 * Replaces the values of this configuration with those of the file.
	 */
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException
	{
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
		{
			load(reader);
		}
	}

	public abstract void load(Reader reader) throws IOException, InvalidConfigurationException;

	/**
	 * Saving is abstract here, while Bukkit's save(File) also creates missing parent folders.
	 */
	public abstract void save(File file) throws IOException;
}
