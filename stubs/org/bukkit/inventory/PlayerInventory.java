package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for the Bukkit server API: a player's 36 slots; an AIR stack counts as empty.
 */
public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void addItem(ItemStack... items) {
		for(ItemStack item : items) {
			for(int i = 0; i < slots.length; i++) {
				if(slots[i] == null || slots[i].getType() == Material.AIR) {
					slots[i] = item;
					break;
				}
			}
		}
	}

	public void remove(ItemStack item) {
		for(int i = 0; i < slots.length; i++) {
			if(slots[i] == item) slots[i] = null;
		}
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}
}
