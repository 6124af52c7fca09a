package org.bukkit;

/**
 * Stand-in for the Bukkit server API: the chat colours that the plugin names.
 */
public enum ChatColor {
	GRAY('7'), DARK_GRAY('8'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	// altChar followed by a colour or format code becomes the section sign and that code
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] c = text.toCharArray();
		for(int i = 0; i < c.length - 1; i++) {
			if(c[i] == altChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(c[i + 1]) >= 0) c[i] = '\u00a7';
		}
		return new String(c);
	}
}
