// Stand-in for Bukkit's PluginCommand: a plugin.yml command and the executor the plug-in sets on it.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// Runs the executor; without one, or when it returns false, the sender gets the usage
	public void execute(CommandSender sender, String label, String[] args) {
		// Bukkit first checks plugin enabled and permission.
		if (executor == null || !executor.onCommand(sender, this, label, args))
			sender.sendMessage(usage.replace("<command>", label));
	}
}
