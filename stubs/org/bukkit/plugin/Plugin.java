package org.bukkit.plugin;

import org.bukkit.Server;

/**
 * Stand-in for the Bukkit server API: a loaded plugin.
 */
public interface Plugin {
	public Server getServer();

	public void saveResource(String name, boolean replace);
}
