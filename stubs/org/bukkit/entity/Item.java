package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit server API: an item lying on the ground.
 */
public class Item {
	private final ItemStack stack;
	private boolean dead;

	public Item(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
