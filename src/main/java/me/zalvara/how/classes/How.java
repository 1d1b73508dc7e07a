/*
 * Plain bean for one subject, holding id, on/off switch, permission, sound name and description
 * lines; each setter stores its argument as given, with no checks.
 */
package me.zalvara.how.classes;

import java.util.List;

// A how to subject of hows.yml
public class How {
	private String id;
	private boolean enabled;
	private String permission;
	private String sound;
	/**
	 * The list is kept and handed out by reference, so a change made through either side shows in
	 * this subject.
	 */
	private List<String> description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public List<String> getDescription() {
		return description;
	}

	public void setDescription(List<String> description) {
		this.description = description;
	}
}
