package org.bukkit;

/**
 * Stand-in for the Bukkit server API: the materials that the plugin names.
 */
public enum Material {
	AIR, BOOK_AND_QUILL, WRITTEN_BOOK, CHEST, FURNACE, BREWING_STAND, DISPENSER, BEACON
}
