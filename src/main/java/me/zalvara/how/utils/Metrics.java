package me.zalvara.how.utils;

import org.bukkit.plugin.Plugin;

// bStats metrics: the real org.bstats Metrics, shaded into the plug-in jar
public class Metrics extends org.bstats.bukkit.Metrics {
	public Metrics(Plugin plugin, int serviceId) {
		super(plugin, serviceId);
	}
}
