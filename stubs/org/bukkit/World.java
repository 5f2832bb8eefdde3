// Stand-in for the Bukkit API: a world of air but for the blocks set in it, that prints each effect asked of it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class World {
	public final ArrayList<Entity> entities = new ArrayList<Entity>();
	public final HashMap<String, Material> blocks = new HashMap<String, Material>();

	public static void print(String effect) {
		System.out.println("[world] " + effect);
	}

	/**
	 * This only prints; unlike Bukkit, no block is broken or set alight.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		print("explosion at " + x + ", " + y + ", " + z + " power " + power + (setFire ? " fire" : "") + (breakBlocks ? " breaking blocks" : ""));
		return true;
	}

	public void strikeLightning(Location loc) {
		print("lightning at " + loc);
	}

	public <T extends Entity> T spawn(Location loc, Class<T> type) {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			entity.location = loc.clone();
			entities.add(entity);
			print("spawned " + entity + " at " + loc);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Block getBlockAt(Location loc) {
		return new Block(this, (int) Math.floor(loc.x), (int) Math.floor(loc.y), (int) Math.floor(loc.z));
	}

	/** The first block that is not air from {@code from} along {@code dir}, or the block at {@code range}. */
	public Block walk(Location from, Vector dir, int range) {
		Vector step = dir.clone().normalize();
		Location l = from.clone();
		Block block = getBlockAt(l);
		for (int i = 0; i < range && block.getType() == Material.AIR; i++) {
			block = getBlockAt(l.add(step));
		}
		return block;
	}
}
