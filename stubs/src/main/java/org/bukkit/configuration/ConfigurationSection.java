// Stand-in for Bukkit's ConfigurationSection: values under dotted paths over nested maps, with defaults beside them.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfigurationOptions;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected final Map<String, Object> values;
	protected final Map<String, Object> defaults;
	protected final YamlConfigurationOptions options;

	protected ConfigurationSection(Map<String, Object> values, Map<String, Object> defaults, YamlConfigurationOptions options) {
		this.values = values;
		this.defaults = defaults;
		this.options = options;
	}

	// The value at the path, else its default
	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	/**
	 * Every item is turned into text here, while Bukkit keeps only strings and primitive values.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
			for (Object item : (List<Object>) value)
				list.add(String.valueOf(item));
		return list;
	}

	/**
	 * Counts only set values, while Bukkit's isSet, with copyDefaults on, also counts a path that
	 * only a default holds.
	 */
	public boolean isSet(String path) {
		return find(values, path) != null;
	}

	// A null value removes the path
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void createSection(String path) {
		put(values, path, new LinkedHashMap<String, Object>());
	}

	public ConfigurationSection getConfigurationSection(String path) {
		if (!(get(path) instanceof Map))
			return null;
		return new ConfigurationSection(map(find(values, path)), map(find(defaults, path)), options);
	}

	// The keys right under this section (deep keys are not called for)
	public Set<String> getKeys(boolean deep) {
		return merged().keySet();
	}

	// The values, with the defaults under them when copyDefaults is on
	protected Map<String, Object> merged() {
		return options.copyDefaults() ? merge(defaults, values) : values;
	}

	private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
		Map<String, Object> result = new LinkedHashMap<>(defaults);
		values.forEach((key, value) -> result.put(key,
				value instanceof Map && defaults.get(key) instanceof Map ? merge(map(defaults.get(key)), map(value)) : value));
		return result;
	}

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map))
				map.put(keys[i], new LinkedHashMap<String, Object>());
			map = map(map.get(keys[i]));
		}
		if (value == null)
			map.remove(keys[keys.length - 1]);
		else
			map.put(keys[keys.length - 1], value);
	}

	private static Map<String, Object> map(Object value) {
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
	}
}
