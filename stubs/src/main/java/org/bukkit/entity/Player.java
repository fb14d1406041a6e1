// A stand-in for the Bukkit API.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> pluginMessages = new ArrayList<>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	private Inventory openInventory;
	private String kickMessage;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Null when no menu is open; Bukkit always gives a view, the player's own inventory when
	 * nothing else is open.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public List<String> getPluginMessages() {
		return pluginMessages;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
		System.out.println(name + " opens " + inventory);
	}

	public void closeInventory() {
		Inventory inventory = openInventory;
		if (inventory == null) return;
		openInventory = null;
		System.out.println(name + " closes \"" + inventory.getTitle() + "\"");
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, inventory));
	}

	public void updateInventory() {
		System.out.println(name + "'s inventory: " + inventory);
	}

	public boolean teleport(Location location) {
		this.location = location;
		System.out.println(name + " teleports to " + location);
		return true;
	}

	/**
	 * The player stays on; Bukkit's kick disconnects the player.
	 */
	public void kickPlayer(String message) {
		kickMessage = message;
		System.out.println(name + " is kicked: " + message);
	}

	public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
		// Bukkit sends any bytes and throws its own channel exception; here the bytes must be UTF
		// strings and the error is IllegalArgumentException.
		if (!Bukkit.getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Channel " + channel + " is not registered");
		}
		StringBuilder text = new StringBuilder(channel);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		try {
			while (in.available() > 0) text.append(' ').append(in.readUTF());
		} catch (IOException e) {
			throw new IllegalArgumentException("Not a message of strings", e);
		}
		pluginMessages.add(text.toString());
		System.out.println(name + " gets plug-in message " + text);
	}
}
