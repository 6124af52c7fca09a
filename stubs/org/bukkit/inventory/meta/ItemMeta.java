package org.bukkit.inventory.meta;

/**
 * Stand-in for the Bukkit server API: an item's meta; the display name is null until set.
 */
public class ItemMeta {
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}
}
