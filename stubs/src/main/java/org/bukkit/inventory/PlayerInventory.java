// A stand-in for the Bukkit API.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private ItemStack[] armorContents = new ItemStack[4];
	private int heldItemSlot;

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack[] getArmorContents() {
		return armorContents;
	}

	public void setArmorContents(ItemStack[] items) {
		armorContents = items == null ? new ItemStack[4] : items;
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	/**
	 * Takes any number; Bukkit throws unless the slot is 0 to 8.
	 */
	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}
}
