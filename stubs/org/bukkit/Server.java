/*
 * Loads the plugin class that plugin.yml names and replays text lines as server events. A leading
 * slash is a console command, "join" adds a player with the listed permissions, "tick" runs the
 * scheduler, and "<player> …" runs that player's command or a sign, drop, open or inventory step.
 * main reads lines from standard input until stop, then disables the plugin. enable must run
 * before handle, which uses the loaded description and plugin.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Bukkit server, run from the console: it loads the plugin that plugin.yml names and
 * plays players' and the console's lines to it, one line at a time (see README.md).
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = message -> System.out.println(message);
	private PluginDescriptionFile description;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		Server server = new Server();
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.disable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void enable() throws Exception {
		description = new PluginDescriptionFile(new InputStreamReader(Server.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	public void handle(String line) {
		line = line.trim();
		if(line.isEmpty()) return;
		if(line.startsWith("/")) {
			command(console, line);
			return;
		}
		String[] words = line.split(" +");
		if(words[0].equals("join") && words.length > 1) {
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return;
		}
		if(words[0].equals("tick") && words.length > 1) {
			scheduler.tick(Integer.parseInt(words[1]));
			return;
		}
		Player player = players.get(words[0]);
		String rest = line.substring(words[0].length()).trim();
		if(player == null || words.length < 2) {
			System.out.println("Unknown line: " + line);
		} else if(rest.startsWith("/")) {
			command(player, rest);
		} else if(words[1].equals("sign")) {
			sign(player, rest.substring(4).trim().split(" *\\| *"));
		} else if(words[1].equals("drop")) {
			// as in the game, an empty hand drops nothing
			if(player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR) {
				System.out.println(player.getName() + " holds nothing.");
				return;
			}
			Item item = new Item(player.getItemInHand());
			player.setItemInHand(null);
			pluginManager.callEvent(new PlayerDropItemEvent(item));
			System.out.println(item.isDead() ? "The item was removed." : "The item lies on the ground.");
		} else if(words[1].equals("open") && words.length > 2) {
			Block block = new Block(Material.valueOf(words[2].toUpperCase()));
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
		} else if(words[1].equals("inventory")) {
			for(ItemStack is : player.getInventory().getContents()) {
				if(is != null && is.getType() != Material.AIR) System.out.println(describe(is));
			}
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	// only commands that plugin.yml declares reach the plugin; false sends their usage
	private void command(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" ");
		ConfigurationSection command = description.getCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command.");
		} else if(!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The usage text is sent exactly as written, unlike Bukkit, which replaces <command>
			// in it with the label used.
			sender.sendMessage(command.getString("usage"));
		}
	}

	// what the game client does when a player signs the book and quill in hand
	private void sign(Player player, String[] titleAndPages) {
		ItemStack held = player.getItemInHand();
		if(held == null || held.getType() != Material.BOOK_AND_QUILL) {
			System.out.println(player.getName() + " holds no book and quill.");
			return;
		}
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setDisplayName(held.getItemMeta().getDisplayName());
		meta.setTitle(titleAndPages[0]);
		meta.setAuthor(player.getName());
		meta.addPage(Arrays.copyOfRange(titleAndPages, 1, titleAndPages.length));
		book.setItemMeta(meta);
		player.setItemInHand(book);
	}

	private static String describe(ItemStack is) {
		String text = is.getType() + (is.hasItemMeta() && is.getItemMeta().getDisplayName() != null ? " \"" + is.getItemMeta().getDisplayName() + "\"" : "");
		if(is.getType() == Material.WRITTEN_BOOK) {
			BookMeta book = (BookMeta) is.getItemMeta();
			text += " title: " + book.getTitle() + ", author: " + book.getAuthor();
			for(int page = 1; page <= book.getPageCount(); page++) text += " | " + book.getPage(page);
		}
		return text;
	}
}
