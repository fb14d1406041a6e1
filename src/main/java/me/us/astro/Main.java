/*
 * Runs a lobby plugin: on join each player's inventory is cleared and given one configured menu
 * item, and right-clicking with an item in a slot recorded in inventorySlotThings opens the game
 * menu built from the gameMenu.contents config section. Each menu entry is tagged "menuItem" and
 * carries an "action" string. When such a slot is clicked, GuiInventory fires a
 * GuiInventoryClickEvent, and guiClick parses the action to teleport the player or send them to
 * another server over the BungeeCord plugin channel. onEnable must run first: it sets the static
 * instance, writes the default config, and registers both listeners and the outgoing channel.
 */
package me.us.astro;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import me.us.astro.events.GuiInventoryClickEvent;
import me.us.astro.util.GuiInventory;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Set in onEnable and null until then, so getPluginInstance returns null before the plugin is
	 * enabled.
	 */
	public static Main plugin;
	
	/**
	 * Maps a zero-based hotbar slot to an action name. giveInventory fills it and interact reads
	 * it by held slot. It is a single map for the whole plugin, not one per player.
	 */
	public HashMap<Integer,String> inventorySlotThings = new HashMap<Integer,String>();
	
	/**
	 * Any parse failure returns false, including null, a value outside int range, or a decimal
	 * such as "1.5".
	 */
	public boolean isInteger(String arg) {
		try {
			Integer.parseInt(arg);
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Joins args from startIndex onward with single spaces, e.g. {"tp","a","b"} with startIndex 1
	 * gives "a b". startIndex must be below args.length, or substring(1) runs on an empty string.
	 */
	public String splitToString(int startIndex, String[] args) {
		String result = "";
		for(int x=startIndex;x<args.length;x++) {
			result = result + " " + args[x];
		}
		return result.substring(1);
	}
	
	public ItemStack getItemWithName(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Unlike GuiInventory's own helper, this does not translate colour codes, so callers translate
	 * the name first. Lore is replaced only when at least one line is given, and the passed item
	 * is changed and returned rather than copied.
	 */
	public ItemStack getDescriptiveItem(ItemStack item, String name, String... lores) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		if(lores != null && lores.length > 0) {
			meta.setLore(Arrays.asList(lores));
		}
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Keeps the first limit characters, e.g. "Lobby menu" with limit 5 gives "Lobby".
	 */
	public String getLimitedText(String string, int limit) {
		if(string.length() > limit) return string.substring(0,limit);
		return string;
	}
	
	@SuppressWarnings("deprecation")
	public ItemStack stringToItemstack(String itemString) {
		// Parses "material[:damage]", where material is a numeric id or a name in any case, e.g.
		// "wool:14" gives WOOL with damage 14. Three or more parts, or any exception while parsing
		// or setting the type, give plain stone.
		String[] split = itemString.split(":");
		ItemStack result = new ItemStack(Material.STONE);
		try {
			if(split.length >= 1) {
				if(isInteger(split[0])) {
					result.setType(Material.getMaterial(Integer.parseInt(split[0])));
				} else {
					result.setType(Material.getMaterial(split[0].toUpperCase()));
				}
			}
			if(split.length >= 2) {
				result.setDurability(Short.parseShort(split[1]));
			}
			if(split.length == 1 || split.length == 2) {
				return result.clone();
			} else {
				return new ItemStack(Material.STONE);
			}
		} catch(Exception e) {
			return new ItemStack(Material.STONE);
		}
	}
	
	public boolean sendToServer(Player player, String server) {
		// When the target name equals this server's own name, the player is kicked with an empty
		// message instead of being sent.
		if(Bukkit.getServerName().equalsIgnoreCase(server)) {
			player.kickPlayer("");
			return true;
		}
		try {
	        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	        DataOutputStream out = new DataOutputStream(byteStream);
	        // The BungeeCord Connect message is the sub-channel name followed by the server name,
	        // each written with writeUTF, and it only goes out because onEnable registered the
	        // channel.
	        out.writeUTF("Connect");
	        out.writeUTF(server);
	        player.sendPluginMessage(this, "BungeeCord", byteStream.toByteArray());
	        byteStream.close();
	        out.close();
	        return true;
		} catch(Exception e) {
			return false;
		}
    }
	
	public void onEnable() {
		Main.plugin = this;
		this.saveDefaultConfig();
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getPluginManager().registerEvents(new GuiInventory(), this);
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
	}
	
	public void onDisable() {
		
	}
	
	public static Main getPluginInstance() {
		return Main.plugin;
	}
	
	public void giveInventory(Player player) {
		player.getInventory().clear();
		player.getInventory().setArmorContents(null);
		// Config slots are one-based, so the default slot 1 puts the item at hotbar index 0. The
		// same index is stored on the next line so that interact can match it.
		player.getInventory().setItem(this.getConfig().getInt("inventory.gameMenu.slot",1) - 1, this.getDescriptiveItem( this.stringToItemstack(this.getConfig().getString("inventory.gameMenu.item", "COMPASS"))	,ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("inventory.gameMenu.name", "&aGame Menu"))));
		inventorySlotThings.put(this.getConfig().getInt("inventory.gameMenu.slot",1) - 1, "gameMenu");
		player.updateInventory();
	}
	
	public void openGameMenu(Player player) {
		GuiInventory inv = new GuiInventory("gameMenu",this.getConfig().getString("gameMenu.title","Game Menu"));
		// Each key under gameMenu.contents is a one-based slot number. A key that is not a number,
		// or any other failure for that entry, throws and is skipped by the empty catch.
		for(String slotNum : this.getConfig().getConfigurationSection("gameMenu.contents").getKeys(false)) {
			try {
				int slotNumber = Integer.parseInt(slotNum) - 1;
				// Every entry is tagged "menuItem", which guiClick requires before acting. A
				// missing item, title or description falls back to STONE or an empty string.
				inv.setItem("menuItem", slotNumber,this.stringToItemstack( this.getConfig().getString("gameMenu.contents." + slotNum + ".item", "STONE")), this.getConfig().getString("gameMenu.contents." + slotNum + ".title", ""), this.getConfig().getString("gameMenu.contents." + slotNum + ".description", ""));
				// The default "NONE" matches neither TELEPORT nor SERVER in guiClick, so such an
				// item does nothing when clicked.
				inv.setItemMetadata(slotNumber, "action", this.getConfig().getString("gameMenu.contents." + slotNum + ".action", "NONE"));
			} catch(Exception e) {
				
			}
		}
		inv.openGuiInventory(player);
	}
	
	@EventHandler
	public void interact(PlayerInteractEvent event) {
		// Operators in creative mode keep normal interaction. For everyone else, every interact
		// event is cancelled and the inventory is resent so the client shows the server's state
		// again.
		if(event.getPlayer().isOp() && event.getPlayer().getGameMode() == GameMode.CREATIVE) {
			
		} else {
			event.setCancelled(true);
			event.getPlayer().updateInventory();
			if(event.getItem() != null && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				// The action is found by held slot, not by item, so any item sitting in that slot
				// opens the menu.
				String slotAction = inventorySlotThings.get(event.getPlayer().getInventory().getHeldItemSlot());
				if(slotAction != null) {
					if(slotAction.equalsIgnoreCase("gameMenu")) {
						this.openGameMenu(event.getPlayer());
					}
				}
			}
		}
	}
	
	@EventHandler
	public void guiClick(GuiInventoryClickEvent event) {
		// The slot-name check also skips clicks on empty slots, whose name is null.
		if(event.getGuiName().equals("gameMenu") && event.getSlotName() != null && event.getSlotName().equals("menuItem")) {
			// actions without data (like the default "NONE") have no ':' part
			String[] actionParts = event.getGuiInventory().getItemMetadata(event.getSlot(), "action").toString().split(":");
			String action = actionParts[0];
			String actionData = actionParts.length > 1 ? actionParts[1] : "";
			if(action.equalsIgnoreCase("TELEPORT")) {
				// TELEPORT data is "x,y,z" or "x,y,z,yaw,pitch" in the player's current world,
				// e.g. "TELEPORT:0,64,0" moves them to 0, 64, 0. Any other count does nothing and
				// leaves the menu open.
				String[] teleportLoc = actionData.split(",");
				if(teleportLoc.length == 3) {
					event.getPlayer().teleport(new Location(event.getPlayer().getWorld(),Double.parseDouble(teleportLoc[0]),Double.parseDouble(teleportLoc[1]),Double.parseDouble(teleportLoc[2])));
					event.setCloseInv(true);
				} else if(teleportLoc.length == 5) {
					event.getPlayer().teleport(new Location(event.getPlayer().getWorld(),Double.parseDouble(teleportLoc[0]),Double.parseDouble(teleportLoc[1]),Double.parseDouble(teleportLoc[2]), Float.parseFloat(teleportLoc[3]), Float.parseFloat(teleportLoc[4])));
					event.setCloseInv(true);
				}
			} else if(action.equalsIgnoreCase("SERVER")) {
				// SERVER data is the target server name, e.g. "SERVER:hub". The menu closes
				// whether or not sending succeeded.
				this.sendToServer(event.getPlayer(), actionData);
				event.setCloseInv(true);
			}
		}
	}
	
	@EventHandler
	public void join(PlayerJoinEvent event) {
		// A null join message suppresses the join broadcast.
		event.setJoinMessage(null);
		this.giveInventory(event.getPlayer());
	}
	
}
