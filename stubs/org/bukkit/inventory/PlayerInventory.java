// Stand-in for the Bukkit API: 36 slots, one of them held.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];
	public int held;

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/**
	 * Items that find no empty slot are dropped silently; Bukkit returns them.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) {
					items[i] = item;
					break;
				}
			}
		}
	}
}
