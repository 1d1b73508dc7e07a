/*
 * Manages hows.yml, where each child of the "hows" section is one entry with enabled, permission,
 * sound and description keys. updateData writes a sample entry when the file is missing. getData
 * clears DataManager's list, rereads the file and adds a How object for each entry. createHowData
 * and removeHow reload the file, change it and save it, but leave the in-memory list alone, so
 * getData has to run again for the list to match the file.
 */
package me.zalvara.how.data;

import java.io.File;
import java.util.List;
import java.util.UUID;

import me.zalvara.how.HowPlugin;
import me.zalvara.how.classes.How;
import me.zalvara.how.utils.Functions;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class Hows {

	/**
	 * getData, removeHow and createHowData each replace this with a fresh load of the file, so
	 * saveData writes whatever the last of those calls read or changed.
	 */
	public YamlConfiguration howsData;

	public Hows() {
		howsData = new YamlConfiguration();
	}

	public void updateData() {
		// When the file is missing, the sample entry is added to whatever howsData currently
		// holds, which is empty after construction.
		if (!getFile().exists()) {
			try {
				howsData.createSection("hows");
				howsData.addDefault("hows.firsthow.enabled", true);
				howsData.addDefault("hows.firsthow.permission", "none");
				howsData.addDefault("hows.firsthow.sound", "ENTITY_PLAYER_LEVELUP");

				String[] desc = { "&7This is your &7&lvery first &7how!",
						"&aFeel free to edit/add more hows to &7hows.yml &amanually." };

				howsData.addDefault("hows.firsthow.description", desc);
				howsData.options().copyDefaults(true);
				howsData.save(getFile());
				System.out.println("[How] hows.yml file created successfully!");
			} catch (Exception e) {
				Bukkit.getLogger().info("");
				Bukkit.getLogger().severe("[How] hows.yml file creation failed!");
				Bukkit.getLogger()
						.severe("[How] Please try to remove hows.yml and re-generate it by restart your server.");
				Bukkit.getLogger().info("");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Nothing is written if the file does not exist.
	 */
	public void saveData() {
		if (getFile().exists()) {
			try {
				// Saving all the hows.
				howsData.save(getFile());
				System.out.println("[How] hows.yml file saved successfully!");
			} catch (Exception e) {
				Bukkit.getLogger().info("");
				Bukkit.getLogger().severe("[How] hows.yml file save failed!");
				Bukkit.getLogger().info("");
				e.printStackTrace();
			}
		}
	}

	// Get the data from hows.yml
	public void getData() {
		try {
			// The list is emptied first, so a reload replaces entries instead of adding
			// duplicates.
			if (HowPlugin.getInstance().getDataManager().getHowsList() != null) {
				HowPlugin.getInstance().getDataManager().getHowsList().clear();
			}
		} catch (Exception e) {
			System.out.println("[How] Something went wrong with clearing hows list in memory.");
			e.printStackTrace();
		}
		try {
			// Reading from disk picks up manual edits. If the "hows" section is missing,
			// getConfigurationSection returns null, and the resulting exception is caught and
			// logged with the list left empty.
			howsData = getFileConfiguration();

			int itemsCount = 0;

			// Looping through all hows in hows.yml
			for (String how : howsData.getConfigurationSection("hows").getKeys(false)) {

				// Getting information about hows.
				Boolean enabled = howsData.getBoolean("hows." + how + ".enabled");
				// Missing keys give a null permission or sound, false for enabled, and an empty
				// description list.
				String permission = howsData.getString("hows." + how + ".permission");
				String sound = howsData.getString("hows." + how + ".sound");
				List<String> description = howsData.getStringList("hows." + how + ".description");

				// Making a new how, you can extend it here if you created
				// another variables to how Class.
				How newHow = new How();
				// The YAML key becomes the id, which DataManager's lookups compare
				// case-insensitively.
				newHow.setId(how);
				newHow.setEnabled(enabled);
				newHow.setPermission(permission);
				newHow.setSound(sound);
				newHow.setDescription(description);

				loadHow(newHow);

				// Every key is counted, disabled entries included.
				itemsCount++;
			}

			System.out.println(Functions.formatMessage("&r[How] &a&l" + itemsCount + " &rhows loaded."));

		} catch (Exception e) {
			System.out.println("[How] Something went wrong with loading hows.yml.");
			e.printStackTrace();
		}
	}

	public void loadHow(How how) {
		HowPlugin.getInstance().getDataManager().addHow(how);
	}

	public void unloadhows() {
		HowPlugin.getInstance().getDataManager().clearHowsList();
	}

	public void removeHow(How how) {
		try {
			howsData = getFileConfiguration();

			for (String howId : howsData.getConfigurationSection("hows").getKeys(false)) {
				// This comparison is exact and case-sensitive. Setting the path to null deletes
				// the whole entry, the file is saved, and the loop stops after the first match.
				if (howId.equals(how.getId())) {
					howsData.set("hows." + howId, null);
					howsData.options().copyDefaults(true);
					howsData.save(getFile());
					break;
				}
			}

		} catch (Exception e) {
			Bukkit.getLogger().info("");
			Bukkit.getLogger().severe("[How] How " + how.getId() + " file removing failed!");
			Bukkit.getLogger().info("");
			e.printStackTrace();
		}
	}

	public void createHowData(How how) {
		try {
			// The id is the UUID text followed directly by the current epoch milliseconds. The
			// caller's How keeps this id even if the save below fails.
			String newID = UUID.randomUUID() + "" + System.currentTimeMillis();
			how.setId(newID);
			howsData = getFileConfiguration();
			// Because the key is new, these defaults cannot collide with existing values, and
			// copyDefaults turns them into saved values.
			howsData.addDefault("hows." + newID + ".enabled", how.isEnabled());
			howsData.addDefault("hows." + newID + ".permission", how.getPermission());
			howsData.addDefault("hows." + newID + ".sound", how.getSound());
			howsData.addDefault("hows." + newID + ".description", how.getDescription());
			howsData.options().copyDefaults(true);
			howsData.save(getFile());
		} catch (Exception e) {
			Bukkit.getLogger().info("");
			Bukkit.getLogger().severe("[How] How " + how.getId() + " file creation failed!");
			Bukkit.getLogger().info("");
			e.printStackTrace();
		}
	}

	public YamlConfiguration getFileConfiguration() {
		// If the file is missing, loadConfiguration returns an empty configuration rather than
		// throwing.
		return YamlConfiguration.loadConfiguration(this.getFile());
	}

	public File getFile() {
		// A new relative File is built on every call, resolved against the working directory.
		return new File("plugins/How/hows.yml");
	}

}
