// Stand-in for the Bukkit API.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class MetadataValue {
	private final JavaPlugin owningPlugin;
	private final Object value;

	MetadataValue(JavaPlugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}

	public JavaPlugin getOwningPlugin() {
		return owningPlugin;
	}

	/**
	 * A value that is not a Number throws here, where Bukkit's adapter converts it or gives 0.
	 */
	public int asInt() {
		return ((Number) value).intValue();
	}
}
