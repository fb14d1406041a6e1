/*
 * Describes a chest menu as maps from slot to item, name tag and per-slot metadata. It builds a
 * Bukkit inventory sized to the highest used slot and, as a listener, handles clicks and closes
 * for the menu each player has open. openGuiInventory records the menu in the static openedInv map
 * by player name. The click handler matches an open view to that entry by title, cancels clicks in
 * the menu rows and fires GuiInventoryClickEvent. The close handler fires GuiInventoryCloseEvent
 * and clears the entry unless the close was cancelled or another menu replaced it.
 */
package me.us.astro.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.us.astro.events.GuiInventoryClickEvent;
import me.us.astro.events.GuiInventoryCloseEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiInventory implements Listener {

	/**
	 * Keyed by player name. After a close the value is set to null rather than removed, so get
	 * returns null both for players who closed a menu and for those who never opened one.
	 */
	public static HashMap<String,GuiInventory> openedInv = new HashMap<String,GuiInventory>();
	private String name;
	private String title = null;
	private HashMap<String,Object> metaData = new HashMap<String,Object>();
	/**
	 * Per-slot key/value maps, created lazily by setItemMetadata. Main stores each entry's
	 * "action" string here.
	 */
	private HashMap<Integer,HashMap<String,Object>> itemMetaData = new HashMap<Integer,HashMap<String,Object>>();
	private HashMap<Integer,ItemStack> items = new HashMap<Integer,ItemStack>();
	/**
	 * Holds the tag given to setItem, e.g. "menuItem", which comes back as the click event's slot
	 * name.
	 */
	private HashMap<Integer,String> itemName = new HashMap<Integer,String>();
	
	public GuiInventory() {
		
	}
	
	public GuiInventory(String name, Inventory inv) {
		this.name = name;
		title = inv.getTitle();
		// Copies only non-empty slots, so getSize depends on the source's highest filled slot.
		for(int currentSlot=0;currentSlot<=inv.getSize()-1;currentSlot++) {
			if(inv.getItem(currentSlot) != null) {
				items.put(currentSlot, inv.getItem(currentSlot));
			}
		}
	}
	
	public GuiInventory(String name, Inventory inv, String title) {
		this.name = name;
		// Unlike the constructor without a title, this translates & colour codes.
		this.title = ChatColor.translateAlternateColorCodes('&',title);
		for(int currentSlot=0;currentSlot<=inv.getSize()-1;currentSlot++) {
			if(inv.getItem(currentSlot) != null) {
				items.put(currentSlot, inv.getItem(currentSlot));
			}
		}
	}
	
	public GuiInventory(String name, String title) {
		this.name = name;
		this.title = ChatColor.translateAlternateColorCodes('&',title);
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getTitle() {
		// Both generateInventory and the click and close handlers use this cut to 32 characters,
		// so a long title still matches its open view.
		if(title.length() > 32) return title.substring(0,32);
		return title;
	}
	
	public void setTitle(String title) {
		// Unlike the constructors, this does not translate colour codes.
		this.title = title;
	}
	
	public Object getMetaData(String key) {
		 return metaData.get(key);
	}
	
	public void setMetadata(String key, Object value) {
		this.metaData.put(key, value);
	}
	
	public List<Integer> getUsedSlots() {
		List<Integer> slots = new ArrayList<Integer>();
		for(Integer slot : items.keySet()) {
			// Skips slots holding null or AIR, although getSize still counts them.
			if(items.get(slot) != null && items.get(slot).getType() != Material.AIR) {
				slots.add(slot);
			}
		}
		return slots;
	}
	
	public ItemStack getItem(int slot) {
		return items.get(slot);
	}
	
	public String getItemName(int slot) {
		return itemName.get(slot);
	}
	
	public void setItem(String name, int slot, ItemStack item) {
		items.put(slot,item);
		itemName.put(slot, name);
	}
	
	public void setItem(String name, int slot, ItemStack item, String title) {
		// The passed item gets its name and lore set in place and is stored as is.
		items.put(slot,this.getDescriptionItem(item,title));
		itemName.put(slot, name);
	}
	
	public void setItem(String name, int slot, ItemStack item, String title, Object... lores) {
		items.put(slot,this.getDescriptionItem(item,title,lores));
		itemName.put(slot, name);
	}
	
	public Object getItemMetadata(Integer slot, String key) {
		// Expects setItemMetadata to have run for this slot first, since the outer map has no
		// entry otherwise.
		return this.itemMetaData.get(slot).get(key);
	}
	
	public void setItemMetadata(Integer slot, String key, Object value) {
		if(itemMetaData.get(slot) == null) itemMetaData.put(slot, new HashMap<String,Object>());
		itemMetaData.get(slot).put(key, value);
	}
	
	/**
	 * Rounds the highest used zero-based slot up to whole rows, e.g. a highest slot of 12 gives 18
	 * and 9 gives 18. An empty menu gives 9, and a highest slot of 45 or more gives 54.
	 */
	public int getSize() {
		int maxSlotNumber = -1;
		for(Integer slot : items.keySet()) {
			if(slot > maxSlotNumber) maxSlotNumber = slot;
		}
		if(maxSlotNumber < 9) {
			return 9;
		} else if(maxSlotNumber < 18) {
			return 18;
		} else if(maxSlotNumber < 27) {
			return 27;
		} else if(maxSlotNumber < 36) {
			return 36;
		} else if(maxSlotNumber < 45) {
			return 45;
		} else {
			return 54;
		}
	}
	
	public Inventory generateInventory() {
		Inventory inv;
		if(this.getTitle() == null) {
			inv = Bukkit.createInventory(null, this.getSize());
		} else {
			inv = Bukkit.createInventory(null, this.getSize(),this.getTitle());
		}
		for(Integer slot : items.keySet()) {
			inv.setItem(slot, items.get(slot));
		}
		return inv;
	}
	
	public void openGuiInventory(Player player) {
		player.openInventory(this.generateInventory());
		// Recorded after opening because opening may close the player's current view first. That
		// close runs guiInvClose against the previous menu, which clears the entry before this put
		// sets the new one.
		openedInv.put(player.getName(), this);
	}
	
	private ItemStack getDescriptionItem(ItemStack item, String name,Object... lores) {
		ItemMeta meta = item.getItemMeta();
		// A null name keeps the item's current name. Each lore object becomes text through
		// toString before colour translation.
		if(name != null) meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',name));
		if(lores != null && lores.length > 0) {
			List<String> convertedLores = new ArrayList<String>();
			for(Object lore : lores) {
				convertedLores.add(ChatColor.translateAlternateColorCodes('&',lore.toString()));
			}
			meta.setLore(convertedLores);
		}
		item.setItemMeta(meta);
		return item;
	}
	
	@Override
	public boolean equals(Object other) {
		// Two menus are equal when their names match, whatever their items or titles.
		if(other instanceof GuiInventory && this.name.equals( ((GuiInventory)other).getName() )) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * LOWEST priority runs this before other listeners, so the click is already cancelled when
     * they see it. Clicks that arrive already cancelled are ignored.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void guiInvClick(InventoryClickEvent event) {
    	if(event.getWhoClicked() instanceof Player) {
	    	GuiInventory guiInv = openedInv.get(event.getWhoClicked().getName());
	    	if(!event.isCancelled() && guiInv != null && guiInv.getTitle().equals(event.getInventory().getTitle())) {
	            // Raw slots below the menu size lie in the menu rows, e.g. 0 to 17 for an 18-slot
	            // menu. Higher slots are the player's own inventory, where only shift-clicks are
	            // cancelled, since a shift-click could move an item into the menu.
	            if(event.getRawSlot() <= guiInv.getSize() - 1) {
	            	event.setCancelled(true);
	            	GuiInventoryClickEvent guiEvent = new GuiInventoryClickEvent((Player) event.getWhoClicked(),event);
	            	Bukkit.getPluginManager().callEvent(guiEvent);
	            	// Closing happens only after dispatch, so every listener handles the click
	            	// first.
	            	if(guiEvent.willInvClose()) event.getWhoClicked().closeInventory();
	            } else if(event.isShiftClick()) {
	            	event.setCancelled(true);
	            }
            }
    	}
    }
    
    @EventHandler
    public void guiInvClose(final InventoryCloseEvent event) {
    	if(event.getPlayer() instanceof Player) {
	    	GuiInventory guiInv = openedInv.get(event.getPlayer().getName());
	    	if(guiInv != null && guiInv.getTitle().equals(event.getInventory().getTitle())) {
	    		GuiInventoryCloseEvent guiEvent = new GuiInventoryCloseEvent((Player) event.getPlayer());
	    		// The name is captured before dispatch because a listener may open another menu,
	    		// which replaces the openedInv entry.
	    		String originalInvName = guiInv.getName();
	            Bukkit.getPluginManager().callEvent(guiEvent);
	            if(guiEvent.isCancelled()) {
	            	// A cancelled close reopens the same menu, rebuilt from its maps.
	            	guiInv.openGuiInventory((Player) event.getPlayer());
	            } else {
	            	// The entry is cleared only if it still names the menu being closed, so a menu
	            	// opened by a listener stays recorded.
	            	if(openedInv.get(event.getPlayer().getName()) == null || openedInv.get(event.getPlayer().getName()).getName().equals(originalInvName)) {
	            		openedInv.put(event.getPlayer().getName(), null);
	            	}
	            }
    		}
        }
    }
	
}
