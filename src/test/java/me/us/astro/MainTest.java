/*
 * Drives the plugin end to end through StandInServer: before each test it loads the plugin into a
 * fresh temporary folder and joins a player named alice, and after each test it disables the
 * plugin, which drops its listeners. Tests fire interactions, clicks and closes, then compare
 * printed inventories, locations and plug-in messages, so they depend on the toString formats of
 * the classes under stubs.
 */
package me.us.astro;

import static org.bukkit.StandInServer.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.us.astro.events.GuiInventoryClickEvent;
import me.us.astro.events.GuiInventoryCloseEvent;
import me.us.astro.util.GuiInventory;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private PluginManager manager = Bukkit.getPluginManager();
	private JavaPlugin plugin;
	private Player alice;
	private String joinMessage;
	private List<String> seen = new ArrayList<String>();

	@Before
	public void load() throws Exception {
		// Reads plugin.yml through the class loader, makes a data folder named after the plugin
		// inside the temporary folder, and enables the plugin.
		plugin = manager.loadPlugin(getClass().getClassLoader(), folder.getRoot());
		alice = new Player("alice", new Location(new World("world"), 0, 64, 0));
		alice.getInventory().setItem(5, new ItemStack(Material.STONE));
		alice.getInventory().setArmorContents(new ItemStack[] {new ItemStack(Material.STONE)});
		joinMessage = join(alice).getJoinMessage();
	}

	@After
	public void unload() {
		// Unregistering by plugin also removes the listeners a test adds with registerEvents, so
		// none carry over into the next test.
		manager.disablePlugin(plugin);
	}

	private void openMenu() {
		interact(alice, Action.RIGHT_CLICK_AIR);
	}

	@Test
	public void enableWritesTheConfigAndJoinLeavesOnlyTheMenuItem() {
		assertTrue(new File(folder.getRoot(), "AstroHub/config.yml").isFile());
		assertNull(joinMessage);
		assertArrayEquals(new ItemStack[4], alice.getInventory().getArmorContents());
		assertEquals("\"Inventory\" (36 slots) {0=COMPASS \"§aGame Menu\"}", alice.getInventory().toString());
	}

	@Test
	public void interactionIsLockedButForOpsInCreative() {
		alice.setOp(true);
		assertTrue(interact(alice, Action.LEFT_CLICK_BLOCK));
		alice.setOp(false);
		alice.setGameMode(GameMode.CREATIVE);
		assertTrue(interact(alice, Action.LEFT_CLICK_BLOCK));
		alice.setOp(true);
		assertFalse(interact(alice, Action.LEFT_CLICK_BLOCK));
	}

	@Test
	public void rightClickWithTheMenuSlotOpensTheConfiguredMenu() {
		alice.getInventory().setItem(1, new ItemStack(Material.STONE));
		alice.getInventory().setHeldItemSlot(1);
		interact(alice, Action.RIGHT_CLICK_AIR);
		alice.getInventory().setHeldItemSlot(0);
		interact(alice, Action.LEFT_CLICK_AIR);
		assertNull(alice.getOpenInventory());
		interact(alice, Action.RIGHT_CLICK_BLOCK);
		assertEquals("\"§8Game Menu\" (9 slots) {0=ENDER_PEARL \"§bSpawn\" [§7Back to the spawn], 1=DIAMOND_SWORD \"§cGames\" [§7Play on the games server]}", alice.getOpenInventory().toString());
	}

	@Test
	public void anEditedConfigChangesTheMenuAtTheNextStart() throws Exception {
		manager.disablePlugin(plugin);
		// Key x adds nothing; key 10 lands in slot 9, which rounds the menu up to 18 slots;
		// '35:14' gives WOOL with durability 14; an absent title, name and lore yield Game Menu,
		// an empty name and an empty lore.
		Files.write(new File(folder.getRoot(), "AstroHub/config.yml").toPath(), "gameMenu:\n  contents:\n    x: {item: STONE}\n    10: {item: '35:14'}\n".getBytes());
		// load() builds a new plugin and a new alice; unload() later disables this second plugin
		// through the replaced field.
		load();
		openMenu();
		assertEquals("\"Game Menu\" (18 slots) {9=WOOL:14 \"\" []}", alice.getOpenInventory().toString());
	}

	@Test
	public void menuClicksAreCancelledAndHandedOn() {
		manager.registerEvents(new Listener() {
			@EventHandler
			public void click(GuiInventoryClickEvent event) {
				seen.add(event.getSlot() + " " + event.getSlotName());
			}
		}, plugin);
		openMenu();
		// A click cancelled beforehand must neither reach the listener nor run slot 1's server
		// action; HandlerList calls every handler anyway, so the plugin itself skips it.
		InventoryClickEvent cancelled = new InventoryClickEvent(alice, 1, false);
		cancelled.setCancelled(true);
		manager.callEvent(cancelled);
		assertTrue(click(alice, 5, false));
		// Raw slot 20 lies past the nine menu slots, in alice's own inventory: there a shift-click
		// is cancelled, a plain click is not, and neither is handed on.
		assertTrue(click(alice, 20, true));
		assertFalse(click(alice, 20, false));
		assertTrue(click(alice, 0, false));
		assertEquals(Arrays.asList("5 null", "0 menuItem"), seen);
		assertTrue(alice.getPluginMessages().isEmpty());
	}

	@Test
	public void teleportTakesThreeOrFiveNumbers() {
		openMenu();
		GuiInventory menu = GuiInventory.openedInv.get("alice");
		// Four numbers leave alice where she is; five give x, y, z, yaw and pitch and close the
		// menu.
		menu.setItemMetadata(0, "action", "TELEPORT:1,2,3,4");
		click(alice, 0, false);
		assertEquals("world 0.0,64.0,0.0 0.0,0.0", alice.getLocation().toString());
		menu.setItemMetadata(0, "action", "TELEPORT:1,2,3,90,10");
		click(alice, 0, false);
		assertEquals("world 1.0,2.0,3.0 90.0,10.0", alice.getLocation().toString());
		assertNull(alice.getOpenInventory());
		// The reopened menu has the configured action again, three numbers, so yaw and pitch stay
		// 0.
		openMenu();
		click(alice, 0, false);
		assertEquals("world 0.5,64.0,0.5 0.0,0.0", alice.getLocation().toString());
		assertNull(alice.getOpenInventory());
	}

	@Test
	public void serverActionConnectsOrKicksOnTheOwnServer() {
		openMenu();
		click(alice, 1, false);
		assertEquals(Arrays.asList("BungeeCord Connect games"), alice.getPluginMessages());
		assertNull(alice.getOpenInventory());
		// Bukkit.getServerName reads this property, so naming the own server games turns the same
		// click into a kick; finally restores the default for later tests.
		System.setProperty("server-name", "games");
		try {
			openMenu();
			click(alice, 1, false);
		} finally {
			System.clearProperty("server-name");
		}
		assertEquals("", alice.getKickMessage());
		assertEquals(1, alice.getPluginMessages().size());
	}

	@Test
	public void closingCanBeCancelledOrLeadToAnotherMenu() {
		manager.registerEvents(new Listener() {
			@EventHandler
			public void close(GuiInventoryCloseEvent event) {
				seen.add(event.getPlayer().getName() + " " + event.getGuiName());
				// The first close is cancelled and gameMenu comes back; at the second the listener
				// opens another menu. Player.closeInventory clears the open inventory before
				// calling handlers, so this closes nothing twice.
				if(seen.size() == 1) event.setCancelled(true);
				if(seen.size() == 2) new GuiInventory("other", "Other").openGuiInventory(event.getPlayer());
			}
		}, plugin);
		openMenu();
		alice.closeInventory();
		assertEquals("gameMenu", GuiInventory.openedInv.get("alice").getName());
		alice.closeInventory();
		assertEquals("other", GuiInventory.openedInv.get("alice").getName());
		alice.closeInventory();
		assertNull(GuiInventory.openedInv.get("alice"));
		assertEquals(Arrays.asList("alice gameMenu", "alice gameMenu", "alice other"), seen);
	}

	@Test
	public void helperCalls() {
		Main main = Main.getPluginInstance();
		// A lower-case name matches, 345 is taken as an id, :14 sets the durability, and a second
		// suffix or an unknown name falls back to STONE.
		assertEquals("[COMPASS, COMPASS, WOOL:14, STONE, STONE]", Arrays.asList(main.stringToItemstack("compass"), main.stringToItemstack("345"), main.stringToItemstack("WOOL:14"), main.stringToItemstack("WOOL:14:1"), main.stringToItemstack("NOTHING")).toString());
		assertEquals("b c", main.splitToString(1, new String[] {"a", "b", "c"}));
		assertEquals("abc ab", main.getLimitedText("abcdef", 3) + " " + main.getLimitedText("ab", 3));
	}
}
