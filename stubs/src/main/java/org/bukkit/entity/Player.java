// Stand-in for Bukkit's Player: chat lines, clickable components and sounds, each printed as received.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, boolean op, String... permissions) {
		super(name, op, permissions);
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Location, volume and pitch are ignored here; Bukkit plays the sound at that place with
		// those values.
		receive("(sound " + sound + ")");
	}

	// A server only takes a lower-case key, such as entity.player.levelup
	public void playSound(Location location, String sound, float volume, float pitch) {
		if (!sound.matches("([a-z0-9._-]+:)?[a-z0-9/._-]+"))
			throw new IllegalArgumentException("Invalid sound key: " + sound);
		receive("(sound " + sound + ")");
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void sendMessage(BaseComponent component) {
			ClickEvent click = component.getClickEvent();
			receive(ChatColor.stripColor(component.toPlainText()) + (click == null ? "" : " (click " + click.getAction() + " " + click.getValue() + ")"));
		}
	}
}
