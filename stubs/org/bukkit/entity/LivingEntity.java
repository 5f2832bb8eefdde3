// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	final ArrayList<PotionEffect> effects = new ArrayList<PotionEffect>();

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		print("has " + effect);
	}

	public Location getEyeLocation() {
		// A fixed 1.62 for every type; Bukkit uses each entity's own eye height.
		return getLocation().add(new Vector(0, 1.62, 0));
	}

	public Block getTargetBlock(Set<Material> transparent, int range) {
		return getWorld().walk(getEyeLocation(), location.getDirection(), range);
	}

	public <T extends Projectile> T launchProjectile(Class<T> type) {
		T projectile = getWorld().spawn(getEyeLocation(), type);
		projectile.velocity = location.getDirection();
		return projectile;
	}
}
