/*
 * Submits the written book in the player's hand as a new feedback entry, subject to a per-player
 * cooldown. A stored cooldown is an expiry time in milliseconds. While it lies in the future, the
 * player is told the time left and nothing is sent; once it has passed, it is cleared. On success
 * the book is stored with the current time, removed from the hand, and a new cooldown is recorded.
 */
package me.elnolix.Feedback.commands;

import java.util.HashMap;

import me.elnolix.Feedback.Feedback;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Send implements Command {

	@Override
	public void run(Player player, String[] args) {
		if (player.hasPermission("feedback.user.create")) {
			Long cooldown = Feedback.playersHandler.getCooldown(player.getName());
			if (cooldown != null) {
				// For example, a cooldown of now + 90000 passes 90000 ms to timeToString for
				// $TIME.
				if (cooldown >= System.currentTimeMillis()) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("$TIME", Feedback.timeToString(cooldown-System.currentTimeMillis()));
					Feedback.langHandler.say(player, "SEND.COOLDOWN", map);
					return;
				} else {
					Feedback.playersHandler.removeCooldown(player.getName());
				}
			}
			if (player.getItemInHand() != null) {
				// An unsigned book and quill has no title yet, so it is refused with its own
				// message.
				if (player.getItemInHand().getType() == Material.BOOK_AND_QUILL) {
					Feedback.langHandler.say(player, "SEND.NO_TITLE");
				} else if (player.getItemInHand().getType() == Material.WRITTEN_BOOK) {
                    int id = Feedback.feedbackList.add(System.currentTimeMillis(), player.getItemInHand());
                    // Replacing the held item with air takes the submitted book from the player.
                    player.setItemInHand(new ItemStack(Material.AIR));
                    Feedback.playersHandler.addCooldown(player.getName());
                    HashMap<String, String> map = new HashMap<String, String>();
        			// $ID carries the new entry's number into both success messages.
        			map.put("$ID", String.valueOf(id));
                    Feedback.langHandler.say(player, "SEND.SUCCES", map);
                    Feedback.langHandler.say(player, "SEND.SUCCES_NOTE", map);
				} else {
					Feedback.langHandler.say(player, "SEND.NO_BOOK");
				}
			} else {
				Feedback.langHandler.say(player, "SEND.NO_BOOK");
			}
        } else {
			Feedback.langHandler.say(player, "PERMISSIONS.CREATE");
        }
	}
}
