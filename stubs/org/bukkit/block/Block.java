// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		Material type = world.blocks.get(toString());
		return type == null ? Material.AIR : type;
	}

	public void setType(Material type) {
		world.blocks.put(toString(), type);
		World.print("block at " + this + " set to " + type);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return new Block(world, x + dx, y + dy, z + dz);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
