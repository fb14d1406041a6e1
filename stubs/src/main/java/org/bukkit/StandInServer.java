// A stand-in for a Bukkit server: it loads a plug-in jar and plays the player actions typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	private static final World world = new World("world");
	private static final Map<String, Player> players = new HashMap<>();

	public static void main(String[] args) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
		JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin(loader, new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split(" +");
			Player player = players.get(words.length > 1 ? words[1] : "");
			if (player == null && !words[0].equals("join")) {
				System.out.println("No such player: " + line);
				continue;
			}
			try {
				perform(words, player);
			} catch (RuntimeException e) {
				System.out.println("Cannot do " + line + ": " + e);
			}
		}
		Bukkit.getPluginManager().disablePlugin(plugin);
	}

	private static void perform(String[] words, Player player) {
		String last = words[words.length - 1];
		switch (words[0]) {
		case "join":
			PlayerJoinEvent join = join(new Player(words[1], new Location(world, 0, 64, 0)));
			if (join.getJoinMessage() != null) System.out.println(join.getJoinMessage());
			break;
		case "op":
			player.setOp(true);
			break;
		case "gamemode":
			player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
			break;
		case "hold":
			player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
			break;
		case "right":
		case "left":
			Action action = Action.valueOf(words[0].toUpperCase() + "_CLICK_" + (last.equals("block") ? "BLOCK" : "AIR"));
			System.out.println("Interaction cancelled: " + interact(player, action));
			break;
		case "click":
			System.out.println("Click cancelled: " + click(player, Integer.parseInt(words[2]), last.equals("shift")));
			break;
		case "close":
			player.closeInventory();
			break;
		default:
			System.out.println("Unknown action: " + words[0]);
		}
	}

	public static PlayerJoinEvent join(Player player) {
		players.put(player.getName(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	/**
	 * Only fires the event; unlike a server, nothing then happens in the world, cancelled or not.
	 */
	public static boolean interact(Player player, Action action) {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, player.getInventory().getItem(player.getInventory().getHeldItemSlot()));
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/**
	 * Also only fires the event: the clicked item never moves, even when the click stays
	 * uncancelled.
	 */
	public static boolean click(Player player, int rawSlot, boolean shiftClick) {
		InventoryClickEvent event = new InventoryClickEvent(player, rawSlot, shiftClick);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}
}
