// A stand-in for the Bukkit API.
package org.bukkit;

public class Location {
	private final World world;
	private final double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public String toString() {
		// Prints a short form; Bukkit's Location text names each field.
		return world.getName() + " " + x + "," + y + "," + z + " " + yaw + "," + pitch;
	}
}
