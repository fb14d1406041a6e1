// A stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
	private String displayName;
	private List<String> lore;

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		// Keeps the caller's list itself; Bukkit's meta copies the lore.
		this.lore = lore;
	}

	@Override
	public ItemMeta clone() {
		ItemMeta clone = new ItemMeta();
		clone.displayName = displayName;
		clone.lore = lore;
		return clone;
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " " + lore);
	}
}
