// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	/**
	 * The lore is dropped in this stub, unlike Bukkit.
	 */
	public void setLore(List<String> lore) {
	}
}
