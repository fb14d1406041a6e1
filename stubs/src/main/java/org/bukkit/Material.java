// A stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	/**
	 * Only six materials: a name Bukkit defines, such as DIRT, gives null here.
	 */
	AIR(0), STONE(1), WOOL(35), DIAMOND_SWORD(276), COMPASS(345), ENDER_PEARL(368);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
