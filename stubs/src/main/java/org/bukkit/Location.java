// Stand-in of the Bukkit API (see README): a place in the one world.
package org.bukkit;

/**
 * No world, unlike Bukkit's.
 */
public class Location {

	private final double x;
	private final double y;
	private final double z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return "Location{x=" + x + ",y=" + y + ",z=" + z + "}";
	}
}
