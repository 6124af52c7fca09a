package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Bukkit server API: values under keys in insertion order, reached by dotted
 * paths; a nested section is a ConfigurationSection.
 */
public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if(dot < 0) return map.get(path);
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	// null removes the key
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if(dot < 0) {
			if(value == null) map.remove(path); else map.put(path, value);
			return;
		}
		String key = path.substring(0, dot);
		if(!(map.get(key) instanceof ConfigurationSection)) {
			if(value == null) return;
			map.put(key, new ConfigurationSection());
		}
		((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	// the plugin asks only for this section's own keys
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(map.keySet());
	}

	// nested maps become sections, and every key a string
	protected void putAll(Map<?, ?> values) {
		for(Map.Entry<?, ?> e : values.entrySet()) {
			Object value = e.getValue();
			if(value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection();
				section.putAll((Map<?, ?>) value);
				value = section;
			}
			map.put(String.valueOf(e.getKey()), value);
		}
	}

	protected Map<String, Object> toMap() {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for(Map.Entry<String, Object> e : map.entrySet()) {
			Object value = e.getValue();
			values.put(e.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return values;
	}
}
