// Stand-in for Bukkit's Plugin: what How and bStats call on a plug-in.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	File getDataFolder();

	boolean isEnabled();

	FileConfiguration getConfig();

	void reloadConfig();

	void onEnable();

	void onDisable();
}
