/*
 * Gives a player who has the create permission a writable book named "Feedback book". Send accepts
 * that book once it has been signed.
 */
package me.elnolix.Feedback.commands;

import me.elnolix.Feedback.Feedback;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Give implements Command {

	@Override
	public void run(Player player, String[] args) {
		if (player.hasPermission("feedback.user.create")) {
	        ItemStack is = new ItemStack(Material.BOOK_AND_QUILL);
	        // The display name goes onto the meta, which must be written back with setItemMeta to
	        // show on the item.
	        ItemMeta meta = is.getItemMeta();
	        meta.setDisplayName("Feedback book");
	        is.setItemMeta(meta);
	        player.getInventory().addItem(is);
	        Feedback.langHandler.say(player, "GIVE");
		} else {
			Feedback.langHandler.say(player, "PERMISSIONS.CREATE");
		}
	}
}
