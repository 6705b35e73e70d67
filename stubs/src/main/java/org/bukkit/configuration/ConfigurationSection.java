/*
 * Stand-in for the Bukkit API's ConfigurationSection: values reached by dotted
 * paths, where a nested section is a nested map; a path that the section lacks
 * is looked up in its defaults.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSection
{

	/**
	 * The values of this section, as read from YAML.
	 */
	protected final Map<Object, Object> values;

	/**
	 * The section that answers for the paths this one lacks, or null.
	 */
	private ConfigurationSection defaults;

	public ConfigurationSection(Map<Object, Object> values)
	{
		this.values = values;
	}

	public void setDefaults(ConfigurationSection defaults)
	{
		this.defaults = defaults;
	}

	/**
	 * Gets the value at a dotted path, or from the defaults if this section has
	 * none there.
	 * 
	 * @return The value, or null if neither has one.
	 */
	public Object get(String path)
	{
		Object value = values;

		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;

		if (value == null && defaults != null)
			return defaults.get(path);

		return value;
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public String getString(String path)
	{
		Object value = get(path);

		return value == null ? null : value.toString();
	}

	public int getInt(String path)
	{
		Object value = get(path);

		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path)
	{
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def)
	{
		Object value = get(path);

		return value instanceof Boolean ? (Boolean) value : def;
	}

	/**
	 * @return The items of the list at the path as strings, or an empty list
	 *         if there is no list.
	 */
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		Object value = get(path);

		if (value instanceof List)
			for (Object item : (List<?>) value)
				if (item != null)
					list.add(item.toString());

		return list;
	}

	/**
	 * @return The section at the path, or null if there is none.
	 */
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path)
	{
		Object value = get(path);

		return value instanceof Map ? new ConfigurationSection((Map<Object, Object>) value) : null;
	}

	/**
	 * @param deep
	 *            Only false, the direct children, is offered here.
	 * @return The keys of this section with their values, a nested section as
	 *         a map.
	 */
	public Map<String, Object> getValues(boolean deep)
	{
		Map<String, Object> result = new LinkedHashMap<String, Object>();

		for (Map.Entry<Object, Object> entry : values.entrySet())
			result.put(String.valueOf(entry.getKey()), entry.getValue());

		return result;
	}

	/**
	 * Puts a new section holding the map's entries at the dotted path,
	 * replacing what was there.
	 * 
	 * @return The new section.
	 */
	@SuppressWarnings("unchecked")
	public ConfigurationSection createSection(String path, Map<?, ?> map)
	{
		String[] keys = path.split("\\.");
		Map<Object, Object> parent = values;

		for (int i = 0; i < keys.length - 1; i++)
			parent = (Map<Object, Object>) parent.computeIfAbsent(keys[i], key -> new LinkedHashMap<Object, Object>());

		Map<Object, Object> section = new LinkedHashMap<Object, Object>(map);

		parent.put(keys[keys.length - 1], section);

		return new ConfigurationSection(section);
	}
}
