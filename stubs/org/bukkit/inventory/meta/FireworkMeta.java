// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;

import org.bukkit.FireworkEffect;

/**
 * Unlike Bukkit's, this class is not an ItemMeta subtype.
 */
public class FireworkMeta {
	public final ArrayList<FireworkEffect> effects = new ArrayList<FireworkEffect>();

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}
}
