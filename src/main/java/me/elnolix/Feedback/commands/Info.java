/*
 * Shows players with the get permission a text summary of one feedback entry, built by
 * feedbackList.info. The title is every argument after the first, joined with spaces. A missing
 * title and a failed search each get their own language message.
 */
package me.elnolix.Feedback.commands;

import me.elnolix.Feedback.Feedback;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Info implements Command {

	@Override
	public void run(Player player, String[] args) {
		if (player.hasPermission("feedback.user.get")) {
			if (args.length > 1) {
				String title = "";
	            // Title words are joined with spaces before the search.
	            for (int i = 1; i < args.length; i++) {
	            	title += (i > 1 ? " " : "") + args[i];
	            }
	            
	            Integer id = Feedback.feedbackList.search(title);
	            
	            if (id != null) {
	            	// The whole summary goes out as one gray chat message.
	            	player.sendMessage(ChatColor.GRAY+Feedback.feedbackList.info(id));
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
