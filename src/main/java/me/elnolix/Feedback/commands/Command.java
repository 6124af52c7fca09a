/*
 * Contract each subcommand implements, receiving the player and raw arguments.
 */
package me.elnolix.Feedback.commands;

import org.bukkit.entity.Player;

public interface Command {
	public void run(Player p, String[] args);
}
