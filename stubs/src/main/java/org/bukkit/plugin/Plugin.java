// Stand-in of the Bukkit API (see README).
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {

	Logger getLogger();

	PluginDescriptionFile getDescription();

	boolean isEnabled();

	void onEnable();

	void onDisable();
}
