// Stand-in of the Bukkit API (see README).
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a few of the members of Bukkit's Server interface.
 */
public interface Server {

	BukkitScheduler getScheduler();

	PluginManager getPluginManager();

	Logger getLogger();

	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	boolean getOnlineMode();

	String getVersion();

	String getName();

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	PluginCommand getPluginCommand(String name);
}
