// Stand-in for the Bukkit API.
package org.bukkit.potion;

public class PotionEffectType {
	/**
	 * Only these two types exist in this stub.
	 */
	public static final PotionEffectType LEVITATION = new PotionEffectType("LEVITATION");
	public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
