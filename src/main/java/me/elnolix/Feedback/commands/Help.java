/*
 * Prints usage lines from the CommandsList enum: all of them when no argument is given, or only
 * those whose command text equals args[1].
 */
package me.elnolix.Feedback.commands;

import me.elnolix.Feedback.CommandsList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Help implements Command {

	@Override
	public void run(Player player, String[] args) {
		if (args.length > 1) {
			player.sendMessage(ChatColor.DARK_GRAY + "--- Help " + args[1] + " ---");
			for (CommandsList cl : CommandsList.values()) {
				// Matching is case-sensitive, so an unknown or differently cased name prints only
				// the header.
				if (cl.getCommand().equals(args[1])) {
					player.sendMessage(ChatColor.GRAY + "/feedback " + cl.getCommand() + " " + cl.getUsage());
				}
			}
		} else {
			player.sendMessage(ChatColor.DARK_GRAY + "--- Help ---");
			for (CommandsList cl : CommandsList.values()) {
				player.sendMessage(ChatColor.GRAY + "/feedback " + cl.getCommand() + " " + cl.getUsage());
			}
		}
	}
}
