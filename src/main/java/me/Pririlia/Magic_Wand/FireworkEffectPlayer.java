/*
 * Spawns a firework at the given location, adds the given effect to its meta and detonates it at
 * once.
 */
package me.Pririlia.Magic_Wand;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireworkEffectPlayer {

	public void playFirework(World world, Location loc, FireworkEffect fe) {
		Firework fw = world.spawn(loc, Firework.class);
		FireworkMeta meta = fw.getFireworkMeta();
		meta.addEffect(fe);
		// Written back because getFireworkMeta hands out a copy of the meta.
		fw.setFireworkMeta(meta);
		fw.detonate();
	}
}
