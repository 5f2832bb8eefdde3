// Stand-in for the Bukkit API.
package org.bukkit;

public class Color {
	public static final Color RED = new Color("red");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
