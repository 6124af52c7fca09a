/*
 * Registers itself for player events on construction and keeps a map from player name to cooldown
 * end time in milliseconds, pruned by a repeating task. Its listeners remove items named "Feedback
 * book", both when one is dropped as a writable book and when the player right-clicks a container
 * block. They also greet moderators with the unread count from the static book list that Feedback
 * sets during enable.
 */
package me.elnolix.Feedback;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class PlayersHandler implements Listener {
	private final HashMap<String, Long> coolDown = new HashMap<String, Long>();

	public PlayersHandler(Plugin plugin) {
		PluginManager pm = plugin.getServer().getPluginManager();
		pm.registerEvents(this, plugin);
		
		// The task runs after 1 tick and then every 8000 ticks, dropping entries whose end time
		// has passed.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
		    @Override
		    public void run() {
		        Iterator<String> it = coolDown.keySet().iterator();
		        while(it.hasNext()) {
		        	if(coolDown.get(it.next()) <= System.currentTimeMillis()) {
		        		// Removing through the iterator avoids a ConcurrentModificationException
		        		// during the scan.
		        		it.remove();
		        	}
		        }
		    }
		}, 1, 8000);
	}
	
	/**
	 * This returns null when the name has no entry. An expired entry may still be returned until
	 * the next prune, so callers compare it with the current time.
	 */
	public Long getCooldown(String name) {
		return coolDown.get(name);
	}
	
	public void addCooldown(String name) {
		// The end time is now plus the configured cooldown, and a second call for the same name
		// replaces the first entry.
		coolDown.put(name, System.currentTimeMillis() + Feedback.getCooldownTime());
	}
	
	public void removeCooldown(String name) {
		coolDown.remove(name);
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent event) {
		if(event.getItemDrop().getItemStack().getType() == Material.BOOK_AND_QUILL) {
			if(event.getItemDrop().getItemStack().hasItemMeta() && "Feedback book".equals(event.getItemDrop().getItemStack().getItemMeta().getDisplayName())) {
				// Removing the dropped entity makes the book vanish instead of lying on the
				// ground.
				event.getItemDrop().remove();
			}
		}
	}
	
	@EventHandler
	public void onOpenBlockInventory(PlayerInteractEvent event) {
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Material type = event.getClickedBlock().getType();
			if(type == Material.CHEST || type == Material.FURNACE || type == Material.BREWING_STAND || type == Material.DISPENSER || type == Material.BEACON) {
				// Every slot is checked, and each stack carrying the display name is removed from
				// the player's inventory, whatever its material.
				for(ItemStack is : event.getPlayer().getInventory().getContents()) {
					if(is != null) {
						if(is.hasItemMeta() && "Feedback book".equals(is.getItemMeta().getDisplayName())) {
							event.getPlayer().getInventory().remove(is);
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// Only holders of this permission get the unread count.
		if(event.getPlayer().hasPermission("feedback.moderator")) {
			int c = Feedback.feedbackList.countUnread();
			if(c == 0) {
				event.getPlayer().sendMessage(ChatColor.GRAY + "Welcome, you don't have any new feedbacks.");
			} else {
				event.getPlayer().sendMessage(ChatColor.GRAY + "Welcome, you have " + ChatColor.RED + c + ChatColor.GRAY + " new feedbacks.");
			}
		}
	}
}
