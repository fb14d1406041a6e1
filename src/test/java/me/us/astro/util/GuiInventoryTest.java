/*
 * Checks GuiInventory without loading the plugin: a menu built from an existing inventory, and
 * menu size following the highest used slot.
 */
package me.us.astro.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class GuiInventoryTest {

	@Test
	public void menuFromAnInventoryKeepsItsItemsAndTitle() {
		Inventory chest = Bukkit.createInventory(null, 27, "Chest");
		chest.setItem(3, new ItemStack(Material.STONE));
		// AIR is kept in the generated inventory but is not a used slot, and the 27-slot chest
		// shrinks to one row because slot 3 is the highest used.
		chest.setItem(4, new ItemStack(Material.AIR));
		GuiInventory menu = new GuiInventory("chest", chest);
		assertEquals(Arrays.asList(3), menu.getUsedSlots());
		assertEquals("\"Chest\" (9 slots) {3=STONE, 4=AIR}", menu.generateInventory().toString());
	}

	@Test
	public void sizeRoundsTheHighestSlotUpToWholeRows() {
		GuiInventory menu = new GuiInventory("rows", "Rows");
		assertEquals(9, menu.getSize());
		menu.setItem("item", 8, new ItemStack(Material.STONE));
		assertEquals(9, menu.getSize());
		menu.setItem("item", 9, new ItemStack(Material.STONE));
		assertEquals(18, menu.getSize());
		menu.setItem("item", 45, new ItemStack(Material.STONE));
		assertEquals(54, menu.getSize());
	}
}
