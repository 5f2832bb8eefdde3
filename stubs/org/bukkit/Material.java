// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), BLAZE_ROD(369);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
