/*
 * This is the plugin entry point. On enable it fills in missing config defaults, parses the
 * cooldown, and builds the language, player and book stores into static fields that the other
 * classes read. On disable it saves the books. Player commands are routed through CommandsList,
 * and the class also holds the shared logging and time-formatting helpers.
 */
package me.elnolix.Feedback;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Feedback extends JavaPlugin {
	private final static String pluginPrefix = "[Feedback] ";
	private static String version;
	private static Logger log = Logger.getLogger("Minecraft");
	private Configuration config;
	public static LangHandler langHandler;
	public static PlayersHandler playersHandler;
	public static FeedbackList feedbackList;
	private static Long coolDownTime;
	

	@Override
	public void onEnable() {
		//load config
		config = getConfig();
		// copyDefaults followed by saveConfig writes any keys missing from the config file, taken
		// from the bundled defaults, before any value is read.
		config.options().copyDefaults(true);		
		saveConfig();
		//load data
		coolDownTime = stringToTime(config.getString("Cooldown"));
		langHandler = new LangHandler(config.getString("Language"), this);
		playersHandler = new PlayersHandler(this);
		// The constructor only ensures the file exists, so load must follow it before any book is
		// read.
		feedbackList = new FeedbackList("plugins/Feedback/books.yml"); feedbackList.load();
		//plugin enabled
		version = getDescription().getVersion();
		logInfo("Feedback (" + version + ") enabled");
	}

	@Override
	public void onDisable() {
		// add saves at once, but read flags and removals change only memory, so this save is what
		// persists them.
		feedbackList.save();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabbel, String[] args) {
		// Non-player senders such as the console get false.
		if(sender instanceof Player) {
			Player player = (Player) sender;
			Boolean found = false;
			if(args.length > 0) {
				for(CommandsList cl : CommandsList.values()) {
					if(cl.getCommand().equalsIgnoreCase(args[0])) {
						cl.getCmdClass().run(player, args);
						found = true;
						break;
					}
				}
			} else {
				player.sendMessage(ChatColor.GRAY + "Feedback v" + version);
				// HELP receives the empty args array here.
				CommandsList.HELP.getCmdClass().run(player, args);
				found = true;
			}
			// An unknown first word returns false, which makes Bukkit show the command's usage
			// text.
			if(!found) return false;
			return true;
		}
		return false;
	}
	
	public static Long getCooldownTime() {
		return coolDownTime;
	}
	
	public static void logInfo(String info) {
		log.info(pluginPrefix + info);
	}
	
	public static void logWarning(String warning) {
		log.warning(pluginPrefix + warning);
	}
	
	public static void logSevere(String severe) {
		log.severe(pluginPrefix + severe);
	}
	
	/**
	 * The method finds the first 'd', 'h' and 'm' and reads the digits just before each one,
	 * allowing one space in between. For example, "1d 2h 30m" gives 86400000 + 7200000 + 1800000 =
	 * 95400000 ms. A unit letter at index 0 is ignored, and a letter with no digits before it
	 * makes parseLong throw.
	 */
	public static long stringToTime(String timestring) {
		long time = 0;
		int i = timestring.indexOf("d");
		if(i > 0) {
			if(timestring.charAt(i - 1) == ' ' && i > 1) --i;
			int u = i - 1;
			while(u > 0 && Character.isDigit(timestring.charAt(u - 1))) --u;
			time += Long.parseLong(timestring.substring(u, i)) * 24 * 60 * 60 * 1000;
		}
		i = timestring.indexOf("h");
		if(i > 0) {
			if(timestring.charAt(i - 1) == ' ' && i > 1) --i;
			int u = i - 1;
			while(u > 0 && Character.isDigit(timestring.charAt(u - 1))) --u;
			time += Long.parseLong(timestring.substring(u, i)) * 60 * 60 * 1000;
		}
		i = timestring.indexOf("m");
		if(i > 0) {
			if(timestring.charAt(i - 1) == ' ' && i > 1) --i;
			int u = i - 1;
			while(u > 0 && Character.isDigit(timestring.charAt(u - 1))) --u;
			time += Long.parseLong(timestring.substring(u, i)) * 60 * 1000;
		}
		return time;
	}
	
	/**
	 * Only the largest nonzero unit is shown, with '+' added when the next smaller unit is
	 * nonzero. For example, 90000000 ms is 1 day and 1 hour, which gives "1+ day". Anything under
	 * a minute stays "< 1 min".
	 */
	public static String timeToString(long time) {
		time = time / 1000;
		int days = (int)(time / (24 * 60 * 60));
		time = time % (24 * 60 * 60);
		int hours = (int)(time / (60 * 60));
		time = time % (60 * 60);
		int minutes = (int)(time / 60);
		String strReturn = "< 1 min";
		if(days > 0) {
			strReturn = Integer.toString(days);
			if(hours > 0) strReturn += "+";
			if(days == 1) strReturn += " day"; else strReturn += " days";
		} else if(hours > 0) {
			strReturn = Integer.toString(hours);
			if(minutes > 0) strReturn += "+";
			if(hours == 1) strReturn += " hour"; else strReturn += " hours";
		} else if(minutes > 0) {
			strReturn = Integer.toString(minutes);
			if(minutes == 1) strReturn += " min"; else strReturn += " mins";
		}
		return strReturn;
	}
}
