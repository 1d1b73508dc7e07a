/*
 * Bootstraps the plugin: it stores itself in a static field, starts bStats metrics, loads
 * configuration and subject data through a DataManager, and registers the command executors only
 * when enablePlugin is set after loading. Other classes reach the managers through getInstance(),
 * so the instance must be set before anything that calls it.
 */
package me.zalvara.how;

import me.zalvara.how.commands.CommandManager;
import me.zalvara.how.data.DataManager;
import me.zalvara.how.utils.Functions;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HowPlugin extends JavaPlugin {
	/**
	 * Set at the start of onEnable, because CommandManager's constructor reads it through
	 * getInstance() when it registers the executors.
	 */
	public static HowPlugin instance;
	private String mainVersion;

	private DataManager dataManager;
	private CommandManager commandManager;

	@Override
	public void onEnable() {
		// Sets plugin instance
		setInstance(this);

		// BStats
		int pluginId = 9810;
		new Metrics(this, pluginId);		

		// Sets plugin version
		this.setMainVersion(this.getDescription().getVersion());

		// Load (manages hows data list)
		this.setDataManager(new DataManager());
		// The config is loaded before the subject data and before enablePlugin is checked below.
		this.getDataManager().getConfig().loadConfig();
		this.getDataManager().getHows().updateData();
		this.getDataManager().getHows().getData();

		// Enable or disable plugin
		if(this.getDataManager().enablePlugin){
			// Enable commands
			this.setCommandManager(new CommandManager());

			Bukkit.getLogger().info(Functions.formatMessage("&a[How] plugin has been enabled."));
		}
		else{
			// When the plugin is disabled, commandManager stays null, so no executor is set for
			// how or howadmin.
			Bukkit.getLogger().severe(Functions.formatMessage("&c[How] plugin has not enabled, you need to enable it in config.yml."));
		}
	}

	@Override
	public void onDisable() {
		this.getDataManager().clearHowsList();

		System.out.println("[How] plugin has been disabled.");
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public void setDataManager(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	public CommandManager getCommandManager() {
		return commandManager;
	}

	public void setCommandManager(CommandManager commandManager) {
		this.commandManager = commandManager;
	}	

	public static HowPlugin getInstance() {
		return instance;
	}

	public static void setInstance(HowPlugin instance) {
		HowPlugin.instance = instance;
	}

	public String getMainVersion() {
		return mainVersion;
	}

	public void setMainVersion(String mainVersion) {
		this.mainVersion = mainVersion;
	}	
}
