// A stand-in for the Bukkit API.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {
	private static final List<HandlerList> allLists = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public HandlerList() {
		allLists.add(this);
	}

	public void register(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
		handlers.add(new Handler(plugin, listener, method, priority));
		handlers.sort(Comparator.comparing(handler -> handler.priority));
	}

	/**
	 * Unlike Bukkit, which skips cancelled events for ignoreCancelled handlers and logs failures
	 * through the server logger, this stub calls every handler and prints exceptions to standard
	 * output.
	 */
	public void call(Event event) {
		for (Handler handler : handlers) {
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method.getName() + ": " + e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static void unregisterAll(JavaPlugin plugin) {
		for (HandlerList list : allLists) {
			list.handlers.removeIf(handler -> handler.plugin == plugin);
		}
	}

	private static class Handler {
		private final JavaPlugin plugin;
		private final Listener listener;
		private final Method method;
		private final EventPriority priority;

		private Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}
}
