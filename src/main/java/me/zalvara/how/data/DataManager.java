/*
 * Holds the plugin's in-memory state: the Config and Hows helpers it creates, the setting and
 * message values that Config.loadConfig fills in, and the list of loaded How entries. Hows fills
 * and empties that list through addHow and clearHowsList. The lookup methods scan it in order,
 * comparing ids case-insensitively and returning the first match.
 */
package me.zalvara.how.data;

import java.util.ArrayList;
import java.util.List;

import me.zalvara.how.classes.How;

public class DataManager {

	private Config config;
	private Hows hows;

	public String version;
	public String prefix;
	/**
	 * These boxed Booleans stay null until loadConfig runs; unboxing one before then throws a
	 * NullPointerException.
	 */
	public Boolean enablePlugin;
	public Boolean enableSound;
	public Boolean showInfoAboutPlugin;
	public String listItemFormat;
	public String listMessage;
	public String isOffline;
	public String noSuchSubject;
	public String notAvailable;
	public String noPermission;
	public String reloadMessage;
	public String howSound;
	public String unknownCommand;

	private List<How> howsList = new ArrayList<How>();

	/**
	 * Creating Config may already write config.yml, while Hows starts with an empty YAML object,
	 * so the list stays empty until Hows.getData runs.
	 */
	public DataManager() {
		setConfig(new Config());
		setHows(new Hows());
	}

	/**
	 * Only config.yml is written here; hows.yml is written by Hows.saveData.
	 */
	public void saveData() {
		// Saving all the config.
		config.saveData();
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public Hows getHows() {
		return hows;
	}

	public void setHows(Hows hows) {
		this.hows = hows;
	}

	public void addHow(How how) {
		this.howsList.add(how);
	}

	/**
	 * Removal uses How.equals, not the case-insensitive id match that the lookups use.
	 */
	public void removeHow(How how) {
		this.howsList.remove(how);
	}

	public void clearHowsList() {
		howsList.clear();
	}

	/**
	 * The argument must not be null, because its id is read for every comparison.
	 */
	public boolean isHowExists(How how) {
		for (How h : getHowsList()) {
			if (h.getId().equalsIgnoreCase(how.getId())) {
				return true;
			}
		}
		return false;
	}

	public How getHow(How how) {
		for (How h : getHowsList()) {
			if (h.getId().equalsIgnoreCase(how.getId())) {
				return h;
			}
		}
		return null;
	}

	public boolean isHowExists(String how) {
		for (How h : getHowsList()) {
			if (h.getId().equalsIgnoreCase(how)) {
				return true;
			}
		}
		return false;
	}

	public How getHowById(String how) {
		for (How h : getHowsList()) {
			if (h.getId().equalsIgnoreCase(how)) {
				return h;
			}
		}
		return null;
	}

	public List<How> getHowsList() {
		return howsList;
	}

	/**
	 * Replaces the list reference, so later addHow and clearHowsList calls act on the given list.
	 */
	public void setHowsList(List<How> howsList) {
		this.howsList = howsList;
	}

}
