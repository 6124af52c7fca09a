package org.bukkit.plugin;

import java.io.Reader;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for the Bukkit server API: what a plugin's plugin.yml says of it.
 */
public class PluginDescriptionFile {
	private final YamlConfiguration yml = new YamlConfiguration();

	public PluginDescriptionFile(Reader reader) throws InvalidConfigurationException {
		yml.load(reader);
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getVersion() {
		return yml.getString("version");
	}

	public String getMain() {
		return yml.getString("main");
	}

	// null when plugin.yml declares no such command
	public ConfigurationSection getCommand(String name) {
		return yml.getConfigurationSection("commands." + name);
	}
}
