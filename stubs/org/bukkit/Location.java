// Stand-in for the Bukkit API: a point in a world, looking along a direction.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final World world;
	double x, y, z;
	/**
	 * Never changes here; Bukkit derives the direction from yaw and pitch, which can change.
	 */
	private Vector direction = new Vector(0, 0, 1);

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector getDirection() {
		return direction.clone();
	}

	public Location add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	public Location clone() {
		Location l = new Location(world, x, y, z);
		l.direction = direction;
		return l;
	}

	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
