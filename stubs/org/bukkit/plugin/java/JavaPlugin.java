package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit server API: a plugin with its data folder plugins/NAME, its config.yml
 * and the resources of its jar.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private YamlConfiguration config;

	// the server calls this once, before onEnable
	public void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		dataFolder = new File("plugins", description.getName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	@Override
	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	// config.yml of the data folder, with the jar's config.yml as its defaults
	public YamlConfiguration getConfig() {
		if(config == null) {
			config = new YamlConfiguration();
			YamlConfiguration defaults = new YamlConfiguration();
			File file = new File(dataFolder, "config.yml");
			// Throws uncaught IllegalArgumentException without a jar config.yml; Bukkit then loads
			// config.yml without defaults.
			try(Reader reader = new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8)) {
				defaults.load(reader);
				if(file.exists()) config.load(file);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			config.setDefaults(defaults);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		// Returns silently; Bukkit logs a warning when the file exists and replace is false.
		if(file.exists() && !replace) return;
		file.getParentFile().mkdirs();
		try(InputStream in = getResource(name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Private and throwing on a missing resource; Bukkit's getResource is public and returns null.
	 */
	private InputStream getResource(String name) {
		InputStream in = getClass().getClassLoader().getResourceAsStream(name);
		if(in == null) throw new IllegalArgumentException("The plugin has no resource " + name);
		return in;
	}
}
