package org.bukkit.configuration;

/**
 * Stand-in for the Bukkit server API: a root section with defaults.
 */
public class Configuration extends ConfigurationSection {
	private final Options options = new Options();
	private Configuration defaults;

	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return options;
	}

	public class Options {
		// true copies in the defaults' keys that are missing
		public Options copyDefaults(boolean value) {
			if(value && defaults != null) {
				for(String key : defaults.getKeys(false)) {
					if(get(key) == null) set(key, defaults.get(key));
				}
			}
			return this;
		}
	}
}
