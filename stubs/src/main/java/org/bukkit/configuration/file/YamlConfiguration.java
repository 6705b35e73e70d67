/*
 * Stand-in for the Bukkit API's YamlConfiguration: a configuration kept as YAML,
 * read and written by SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration
{

	@Override
	public void load(Reader reader) throws IOException, InvalidConfigurationException
	{
		Object loaded;

		try
		{
			loaded = new Yaml().load(reader);
		}
		catch (YAMLException e)
		{
			throw new InvalidConfigurationException(e);
		}

		if (loaded != null && !(loaded instanceof Map))
			throw new InvalidConfigurationException("The top level is not a map.");

		values.clear();

		if (loaded != null)
			values.putAll((Map<?, ?>) loaded);
	}

	@Override
	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();

		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);

		// Unlike Bukkit's save, this stub creates no missing parent folders, so saving into an
		// absent folder throws an IOException.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(values, writer);
		}
	}
}
