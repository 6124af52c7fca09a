/*
 * Maps each subcommand word to its usage text and a handler object. The plugin's command
 * dispatcher walks these values in declaration order and runs the first one whose word matches the
 * first argument, ignoring case. HELP is also run directly when no argument is given.
 */
package me.elnolix.Feedback;

import me.elnolix.Feedback.commands.Command;
import me.elnolix.Feedback.commands.Delete;
import me.elnolix.Feedback.commands.Get;
import me.elnolix.Feedback.commands.Give;
import me.elnolix.Feedback.commands.Help;
import me.elnolix.Feedback.commands.Info;
import me.elnolix.Feedback.commands.List;
import me.elnolix.Feedback.commands.Send;

public enum CommandsList {
	/**
	 * Each handler is created once, when the enum is initialised, and every call to that
	 * subcommand shares it.
	 */
	HELP("help", "- show this help", new Help()),
	GIVE("give", "- give you new book to write feedback", new Give()),
	SEND("send", "- send book in hand to admins", new Send()),
	GET("get", "<id or title> - get book with feedback", new Get()),
	LIST("list", "- show list of books", new List()),
	INFO("info", "<id or title> - show details about book", new Info()),
	DELETE("delete", "<id or title> - remove feedback", new Delete());

	private String command, usage;
	private Command cmdClass;

	CommandsList(String command, String usage, Command cmdClass) {
		this.command = command;
		this.usage = usage;
		this.cmdClass = cmdClass;
	}

	public String getCommand() {
		return command;
	}

	public String getUsage() {
		return usage;
	}

	public Command getCmdClass() {
		return cmdClass;
	}
}
