/*
 * Sets up and reads the plugin's main settings file. Constructing it takes the plugin's
 * FileConfiguration and, when plugins/How/config.yml is absent, registers default settings and
 * messages, copies them in and saves the file. loadConfig then copies each value into the public
 * fields of the plugin's DataManager, so it must run only once that DataManager is reachable
 * through HowPlugin.getInstance(). saveData writes the same configuration back, but only while the
 * file exists.
 */
package me.zalvara.how.data;

import java.io.File;

import me.zalvara.how.HowPlugin;
import me.zalvara.how.utils.Functions;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class Config {

	/**
	 * The object returned by the plugin's getConfig(); the defaults below are added to it
	 * directly.
	 */
	public FileConfiguration config;
	public File configPath;

	public Config() {
		config = HowPlugin.getInstance().getConfig();
		// A relative path, so it resolves against the server's working directory.
		configPath = new File("plugins/How/config.yml");
		// Defaults are written only on first run; keys missing from an existing file are not
		// filled in by this block.
		if (!configPath.exists()) {
			System.out.println("[How] No configuration file detected, creating new file..");
			try {
				// The stored version carries a leading "v" before the plugin's main version.
				config.addDefault("hows.version", "v" + HowPlugin.getInstance().getMainVersion());
				config.addDefault("hows.settings.enablePlugin", true);
				config.addDefault("hows.settings.prefix", "&7&lHow »");
				config.addDefault("hows.settings.enableSound", true);
				config.addDefault("hows.settings.howSound", "ENTITY_PLAYER_LEVELUP");
				config.addDefault("hows.settings.showInfoAboutPlugin", true);
				config.addDefault("hows.messages.listMessage", "&6&l» HOWS LIST &7(Try to click on subject)");
				config.addDefault("hows.messages.listItemFormat", "&6&l» &7&n{how}");
				config.addDefault("hows.messages.noSuchSubject", "&cNo such subject, &7try /how list");
				config.addDefault("hows.messages.unknownCommand", "&cUnknown command, use &7/how help");
				config.addDefault("hows.messages.notAvailable", "&c&lSorry!&c This option aren't available currently.");
				config.addDefault("hows.messages.isOffline", "&c&lSorry!&c This aren't online currently.");
				config.addDefault("hows.messages.noPermission", "&cYou do not have permission to do that.");
				config.addDefault("hows.messages.reloadMessage", "&adata have been reloaded successfully!");
				// Turns the registered defaults into real values, so saveConfig writes them to
				// disk instead of producing a file without these keys.
				config.options().copyDefaults(true);
				HowPlugin.getInstance().saveConfig();
				Bukkit.getLogger().fine(Functions.formatMessage("&a[How] Configuration file created successfully!"));
			} catch (Exception e) {
				Bukkit.getLogger().info("");
				Bukkit.getLogger().severe(Functions.formatMessage("&c[How] Configuration file creation failed!"));
				Bukkit.getLogger().severe(Functions.formatMessage(
						"&c[How] Please try to remove config.yml and re-generate it by restart your server."));
				Bukkit.getLogger().info("");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each value is read through a lookup of the plugin registered as "How". Any exception stops
	 * the copying at that point, so fields after the failing one keep their previous values.
	 */
	public void loadConfig() {
		try {
			HowPlugin.getInstance().getDataManager().enableSound = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getBoolean("hows.settings.enableSound");
			HowPlugin.getInstance().getDataManager().version = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.version");
			HowPlugin.getInstance().getDataManager().enablePlugin = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getBoolean("hows.settings.enablePlugin");
			// A trailing space is appended, so "&7&lHow »" becomes "&7&lHow » " and text placed
			// after the prefix is separated from it.
			HowPlugin.getInstance().getDataManager().prefix = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.settings.prefix") + " ";
			HowPlugin.getInstance().getDataManager().isOffline = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.messages.isOffline");
			HowPlugin.getInstance().getDataManager().noPermission = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.messages.noPermission");
			HowPlugin.getInstance().getDataManager().showInfoAboutPlugin = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getBoolean("hows.settings.showInfoAboutPlugin");
			HowPlugin.getInstance().getDataManager().notAvailable = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.messages.notAvailable");
			HowPlugin.getInstance().getDataManager().reloadMessage = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.messages.reloadMessage");
			HowPlugin.getInstance().getDataManager().unknownCommand = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.messages.unknownCommand");
			HowPlugin.getInstance().getDataManager().listItemFormat = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.messages.listItemFormat");
			HowPlugin.getInstance().getDataManager().listMessage = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.messages.listMessage");
			HowPlugin.getInstance().getDataManager().noSuchSubject = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.messages.noSuchSubject");
			HowPlugin.getInstance().getDataManager().howSound = Bukkit.getPluginManager().getPlugin("How").getConfig()
					.getString("hows.settings.howSound");
		} catch (Exception e) {
			Bukkit.getLogger().severe(Functions.formatMessage("&c[How] Couldn't get the config.yml file."));
			e.printStackTrace();
		}
	}

	/**
	 * If the file has been deleted while the server runs, nothing is written and nothing is
	 * logged.
	 */
	public void saveData() {
		if (configPath.exists()) {
			try {
				HowPlugin.getInstance().saveConfig();
				System.out.println("[How] config.yml file saved successfully!");
			} catch (Exception e) {
				Bukkit.getLogger().info("");
				Bukkit.getLogger().severe("[How] config.yml file save failed!");
				Bukkit.getLogger().info("");
				e.printStackTrace();
			}
		}
	}
}
