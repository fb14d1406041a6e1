// A stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * A class holding its own slot array; in Bukkit, Inventory is an interface.
 */
public class Inventory {
	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		contents = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	@Override
	public String toString() {
		Map<Integer, ItemStack> items = new TreeMap<>();
		for (int index = 0; index < contents.length; index++) {
			if (contents[index] != null) items.put(index, contents[index]);
		}
		return "\"" + title + "\" (" + contents.length + " slots) " + items;
	}
}
