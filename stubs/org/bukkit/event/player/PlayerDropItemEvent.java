package org.bukkit.event.player;

import org.bukkit.entity.Item;

/**
 * Stand-in for the Bukkit server API: a player dropped the item in hand.
 */
public class PlayerDropItemEvent {
	private final Item drop;

	public PlayerDropItemEvent(Item drop) {
		this.drop = drop;
	}

	public Item getItemDrop() {
		return drop;
	}
}
