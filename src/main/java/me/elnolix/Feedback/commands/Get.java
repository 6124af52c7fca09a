/*
 * Gives the player a book copy of the feedback entry whose title follows the first argument, using
 * the same title lookup as Info and Delete. When a moderator fetches an entry, it is also marked
 * through read.
 */
package me.elnolix.Feedback.commands;

import me.elnolix.Feedback.Feedback;

import org.bukkit.entity.Player;

public class Get implements Command {
	
	@Override
	public void run(Player player, String[] args) {
		if (player.hasPermission("feedback.user.get")) {
			if (args.length > 1) {
				String title = "";
	            // Title words are joined with spaces, as in Delete and Info.
	            for (int i = 1; i < args.length; i++) {
	            	title += (i > 1 ? " " : "") + args[i];
	            }
	            
	            Integer id = Feedback.feedbackList.search(title);
	            
	            if (id != null) {
	            	player.getInventory().addItem(Feedback.feedbackList.getBook(id));
	            	// Only fetches by moderators call read, so a copy taken by an ordinary player
	            	// leaves the entry's state as it was.
	            	if (player.hasPermission("feedback.moderator")) {
	            		Feedback.feedbackList.read(id);
	            	}
	            } else {
	                Feedback.langHandler.say(player, "CANT_FIND");
	            }
			} else {
				Feedback.langHandler.say(player, "NO_TITLE");
			}
		} else {
			Feedback.langHandler.say(player, "PERMISSIONS.GET");
		}
	}
}
