// A stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();
	private static final Messenger messenger = new Messenger();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Messenger getMessenger() {
		return messenger;
	}

	public static String getServerName() {
		return System.getProperty("server-name", "Unknown Server");
	}

	public static Inventory createInventory(Object holder, int size) {
		return new Inventory(size, "Chest");
	}

	/**
	 * Any size is accepted; Bukkit throws for a chest size that is not a multiple of 9.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}
}
