package org.bukkit.command;

/**
 * Stand-in for the Bukkit server API: a command that plugin.yml declares, handed to onCommand.
 */
public class Command {
}
