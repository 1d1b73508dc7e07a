// Stand-in for Bukkit's YamlConfigurationOptions: copyDefaults and the header written above the YAML.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private boolean copyDefaults;
	String header;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public YamlConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}
}
