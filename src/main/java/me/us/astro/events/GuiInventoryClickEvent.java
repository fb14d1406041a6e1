/*
 * Custom Bukkit event that GuiInventory fires when a player clicks inside the rows of a menu it
 * opened, wrapping the raw InventoryClickEvent. The menu is looked up in GuiInventory.openedInv by
 * player name when the event is built, so that entry must already be set. Listeners call
 * setCloseInv, which GuiInventory reads after dispatch to close the view.
 */
package me.us.astro.events;

import me.us.astro.util.GuiInventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GuiInventoryClickEvent extends Event  {

    /**
     * Bukkit requires getHandlers and the static getHandlerList to return this same shared list.
     */
    private static final HandlerList handlers = new HandlerList();
    
    private Player player;
    private GuiInventory inv;
    private InventoryClickEvent invEvent;
    private boolean closeInv = false;
    
    public GuiInventoryClickEvent(Player player, InventoryClickEvent invEvent) {
    	this.player = player;
    	this.invEvent = invEvent;
    	this.inv = GuiInventory.openedInv.get(player.getName());
    }

    public Player getPlayer() {
        return player;
    }
    
    public GuiInventory getGuiInventory() {
    	return inv;
    }
    
    public String getGuiName() {
    	return this.getGuiInventory().getName();
    }
    
    public int getSlot() {
    	// Raw slots number the top inventory first, so for clicks GuiInventory forwards this
    	// equals the menu's slot index.
    	return invEvent.getRawSlot();
    }
    
    public String getSlotName() {
    	return this.getGuiInventory().getItemName(this.getSlot());
    }
    
    public InventoryClickEvent getInventoryEvent() {
    	return this.invEvent;
    }
    
    public void setCloseInv(boolean closeInv) {
    	this.closeInv = closeInv;
    }
    
    public boolean willInvClose() {
    	return this.closeInv;
    }
    
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
    
}
