// Stand-in for Bukkit's static access to the running server (not the real Bukkit API).
package org.bukkit;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static final Logger logger = Logger.getLogger("Minecraft");
	private static Server server;

	// The server log goes to the console, one line a record
	static {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	static void setServer(Server server) {
		// A later server replaces this one; Bukkit throws once one is set.
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server;
	}

	public static Logger getLogger() {
		return logger;
	}
}
