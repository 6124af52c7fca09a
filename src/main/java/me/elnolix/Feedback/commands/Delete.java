/*
 * Removes a stored feedback entry found by its title, taken from every argument after the first.
 * Moderators may delete any entry; other players may delete only entries whose author matches
 * their name, and only if they hold the delete-own permission.
 */
package me.elnolix.Feedback.commands;

import me.elnolix.Feedback.Feedback;

import org.bukkit.entity.Player;

public class Delete implements Command {

	@Override
	public void run(Player player, String[] args) {
		// args[0] is skipped, so at least one word must follow it.
		if (args.length > 1) {
			String title = "";
            // Words are joined with single spaces, so "my title" is searched as typed.
            for (int i = 1; i < args.length; i++) {
            	title += (i > 1 ? " " : "") + args[i];
            }
            
            // A null id means no entry matched the joined title.
            Integer id = Feedback.feedbackList.search(title);
            
            if (id != null) {
            	if (player.hasPermission("feedback.moderator") || (player.getName().equals(Feedback.feedbackList.getAuthor(id)) && player.hasPermission("feedback.user.deleteOwn"))) {
            		Feedback.feedbackList.remove(id);
                	Feedback.langHandler.say(player, "DELETE.SUCCES");
            	} else {
            		Feedback.langHandler.say(player, "DELETE.NO_PERMISSION");
            	}
            } else {
            	Feedback.langHandler.say(player, "CANT_FIND");
            }
		} else {
			Feedback.langHandler.say(player, "NO_TITLE");
		}
	}
}
