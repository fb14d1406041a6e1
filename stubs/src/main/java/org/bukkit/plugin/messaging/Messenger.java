// A stand-in for the Bukkit API.
package org.bukkit.plugin.messaging;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Records plugin and channel pairs without the channel-name checks Bukkit makes.
 */
public class Messenger {
	private final Set<Object> outgoingChannels = new HashSet<>();

	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		outgoingChannels.add(Arrays.asList(plugin, channel));
	}

	public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
		return outgoingChannels.contains(Arrays.asList(plugin, channel));
	}
}
