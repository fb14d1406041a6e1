/*
 * Event that carries a player's menu close to listeners. The constructor captures the player and
 * their open GuiInventory. Listeners read these and set the cancelled flag. All instances share
 * one static HandlerList.
 */
package me.us.astro.events;

import me.us.astro.util.GuiInventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by GuiInventory when a player closes a menu. Handlers cancel it to reopen the menu.
 */
public class GuiInventoryCloseEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    
    private Player player;
    private GuiInventory inv;
    private boolean cancelled = false;
    
    public GuiInventoryCloseEvent(Player player) {
    	this.player = player;
    	// Looked up once by player name, when the event is built; if the lookup gives null,
    	// getGuiName throws NullPointerException.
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
    
    public boolean isCancelled() {
    	return this.cancelled;
    }
    
    public void setCancelled(boolean cancelled) {
    	this.cancelled = cancelled;
    }
    
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit looks up this static method to find the handler list for the event class.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
    
}
