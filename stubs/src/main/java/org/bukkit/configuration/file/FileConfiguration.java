// Stand-in for Bukkit's FileConfiguration: a root section with options, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration() {
		super(new LinkedHashMap<>(), new LinkedHashMap<>(), new YamlConfigurationOptions());
	}

	public YamlConfigurationOptions options() {
		return options;
	}

	public abstract void save(File file) throws IOException;
}
