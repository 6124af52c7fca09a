/*
 * Loads message templates from a language YAML file in the plugin folder, first copying the
 * bundled resource of that name when the file is absent. It turns a message path into colored chat
 * text, optionally substituting placeholders, and sends the result to a player or sender.
 */
package me.elnolix.Feedback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class LangHandler {
	private YamlConfiguration language = new YamlConfiguration();
	
	public LangHandler(String lang, Plugin plugin) {
		load(lang, plugin);
	}
	
	public void load(String lang, Plugin plugin) {
		File langFile = new File("plugins/Feedback/" + lang + ".yml");
		if(!langFile.exists()) {
			Feedback.logWarning("Can't find language file (" + lang + "), creating new.");
			// The copy is written to the same path that is loaded next.
			plugin.saveResource(lang + ".yml", false); 
			try {
				language.load(new File("plugins/Feedback/" + lang + ".yml"));
			} catch (IOException | InvalidConfigurationException e) {
				Feedback.logWarning("Can't load language file!");
				e.printStackTrace();
			}
		} else {
			try {
				language.load(langFile);
			} catch (IOException | InvalidConfigurationException e) {
				Feedback.logWarning("Can't load language file!");
				e.printStackTrace();
			}
		}
	}
	
	public void say(CommandSender p, String confPath) {
		p.sendMessage(replace(confPath));
	}
	
	public void say(Player p, String confPath) {
		p.sendMessage(replace(confPath));
	}
	
	public void say(Player p, String confPath, HashMap<String, String> map) {
		p.sendMessage(replace(confPath, map));
	}
	
	public String replace(String confPath) {
		String msg = language.getString(confPath);
		if(msg != null) return ChatColor.translateAlternateColorCodes('&', msg);
		// A path missing from the file is returned unchanged, so an absent key shows in chat as
		// the raw path.
		return confPath;
	}
	
	public String replace(String confPath, HashMap<String, String> map) {
		String msg = language.getString(confPath);
		if(msg != null) {
			// Each map key is replaced literally wherever it appears, in map iteration order,
			// before '&' codes become colors. For example, a key such as "%id%" mapped to "3"
			// turns "Book %id%" into "Book 3".
			for(String key : map.keySet()) {
				msg = msg.replace(key, map.get(key));
			}
			return ChatColor.translateAlternateColorCodes('&', msg);
		}
		return confPath;
	}
}
