// A stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<?, ?> values;

	public ConfigurationSection(Map<?, ?> values) {
		this.values = values == null ? Collections.emptyMap() : values;
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			Map<?, ?> section = value instanceof Map ? (Map<?, ?>) value : Collections.emptyMap();
			value = null;
			for (Map.Entry<?, ?> entry : section.entrySet()) {
				if (String.valueOf(entry.getKey()).equals(key)) value = entry.getValue();
			}
		}
		return value;
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null || value instanceof Map ? def : value.toString();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
	}

	/**
	 * The deep flag is ignored: only this section's own keys come back, while Bukkit with true
	 * also lists nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Object key : values.keySet()) {
			keys.add(String.valueOf(key));
		}
		return keys;
	}
}
