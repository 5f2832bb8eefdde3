// Stand-in for the Bukkit API: an entity keeps what is set on it and prints it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	public Location location;
	public Vector velocity = new Vector(0, 0, 0);
	int fireTicks;
	String customName;

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	void print(String effect) {
		World.print(this + " " + effect);
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		print("velocity " + velocity);
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		print("on fire for " + ticks + " ticks");
	}

	public void setCustomName(String name) {
		customName = name;
		print("named " + name);
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		// Compares bare positions; Bukkit grows this entity's bounding box by x, y and z and takes
		// entities whose boxes touch it.
		for (Entity e : getWorld().entities) {
			if (e != this && Math.abs(e.location.getX() - location.getX()) <= x && Math.abs(e.location.getY() - location.getY()) <= y
					&& Math.abs(e.location.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	public String toString() {
		return getClass().getSimpleName();
	}
}
