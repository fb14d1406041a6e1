// A stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		setType(type);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		if (type == null) throw new IllegalArgumentException("Material cannot be null");
		this.type = type;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * Gives a meta even for AIR, where Bukkit gives null.
	 */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack clone = new ItemStack(type);
		clone.durability = durability;
		clone.meta = getItemMeta();
		return clone;
	}

	@Override
	public String toString() {
		return type + (durability == 0 ? "" : ":" + durability) + meta;
	}
}
