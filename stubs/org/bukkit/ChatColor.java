// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit defines many more colors and formats.
	 */
	RED('c'), YELLOW('e'), AQUA('b'), GOLD('6'), GREEN('a'), DARK_AQUA('3');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
