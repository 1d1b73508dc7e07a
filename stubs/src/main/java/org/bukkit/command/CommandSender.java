// Stand-in for Bukkit's CommandSender: the console or a player, with op flag and permissions; prints what it receives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

public class CommandSender {
	private final String name;
	private final boolean op;
	private final Map<String, Boolean> permissions = new HashMap<>();
	public final List<String> received = new ArrayList<>();

	// A permission given as -name is taken away
	public CommandSender(String name, boolean op, String... permissions) {
		this.name = name;
		this.op = op;
		for (String permission : permissions)
			this.permissions.put(permission.replaceFirst("^-", ""), !permission.startsWith("-"));
	}

	public boolean isOp() {
		return op;
	}

	// Granted or taken away, else op, else plugin.yml's default: true
	public boolean hasPermission(String permission) {
		Boolean set = permissions.get(permission);
		// Unlike Bukkit, op passes even permissions whose default is false.
		return set != null ? set : op || Bukkit.getServer().isDefaultPermission(permission);
	}

	public void sendMessage(String message) {
		receive(ChatColor.stripColor(message));
	}

	protected void receive(String line) {
		received.add(line);
		System.out.println("[" + name + "] " + line);
	}
}
