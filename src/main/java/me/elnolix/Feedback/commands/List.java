/*
 * Shows one page of feedback listings, ten lines per page. Optional arguments choose the page
 * number and can hide entries that are already read.
 */
package me.elnolix.Feedback.commands;

import me.elnolix.Feedback.Feedback;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class List implements Command {
	private final int pageSize = 10; 

	@Override
	public void run(Player player, String[] args) {
		if (player.hasPermission("feedback.user.list")) {
			int page = 0;
			boolean readedToo = true;
			if (args.length > 1) {
				// Arguments may come in any order, and a later number overrides an earlier one;
				// "list 2 new 3" gives page 3 with unread entries only.
				for (int i = 1; i < args.length; i++) {
					if (!args[i].isEmpty() && Character.isDigit(args[i].charAt(0))) {
						try {
							Integer np = Integer.valueOf(args[i]);
							if (np != null && np > 0) {
								page = np;
							}
						} catch (Exception e) {
							page = 0;
						}
					} else if (args[i].equalsIgnoreCase("new")) {
						readedToo = false;
					}
				}
			}
			
			player.sendMessage(ChatColor.GRAY + "--- ["+page+"] ---");
			for (String s : Feedback.feedbackList.getList(page, pageSize, readedToo)) {
				// Null slots in the returned page are skipped.
				if (s != null) {
					player.sendMessage(ChatColor.GRAY+s);
				}
			}
		} else {
			Feedback.langHandler.say(player, "PERMISSIONS.LIST");
		}
	}
}
