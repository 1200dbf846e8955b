/*
 * Reminds admins about an outdated config. When a player with tmw.admin or op joins and the
 * config's version key is not 1.7, a repeating task sends them a block of instructions until they
 * quit. Tasks are kept in a UUID-keyed map so the quit handler can find and cancel the task
 * started for that player.
 */
package update;

import QuaveFen.main;

import files.MessageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitTask;

public class ConfigUpdaterRemember implements Listener {
	
	FileConfiguration c = main.getconfig();
	FileConfiguration s = MessageLoader.get();
	/**
	 * Holds at most one task per player UUID; put replaces any earlier entry for the same UUID.
	 */
	Map<UUID, BukkitTask> tasks = new HashMap<>();
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		if(e.getPlayer().hasPermission("tmw.admin") || e.getPlayer().isOp()) {
			String cf = c.getString("version");
			 
			// equals decides the match; the == test only succeeds when both references are the
			// same string object.
			if(cf.equals("1.7") || cf == "1.7") {
				return;
			}
			
			// Starts 20 ticks after join and repeats every 200 ticks (10 seconds at 20 ticks per
			// second), matching the last message line; onPlayerQuit cancels the task.
			tasks.put(e.getPlayer().getUniqueId(), Bukkit.getScheduler().runTaskTimer(main.plugin, new Runnable() {
				
				// Runs on the main server thread and sends each line to the player from the join
				// event.
				public void run() {
					e.getPlayer().sendMessage("§c[TMW] > Found Error in config...");
					e.getPlayer().sendMessage("§c[TMW] > Follow This Steps:");
					e.getPlayer().sendMessage("§c[TMW] > If the error is in the confing you need to uptade plugin at the lastes Version ");
					e.getPlayer().sendMessage("§c[TMW] > and create a backup of the config, and let the plugin generate the new config  ");
					e.getPlayer().sendMessage("§c[TMW] > then check the settings that have changed from the previous version");
					e.getPlayer().sendMessage("§c[TMW] > and copy the old settings as you had set them before");
					e.getPlayer().sendMessage("§c[TMW] > Message will be resent in 10 seconds");
				}
			}, 20L, 200L));
		}
	}

	// The reminder ends when the player leaves.
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		BukkitTask t = tasks.remove(e.getPlayer().getUniqueId());
		if(t != null) {
			t.cancel();
		}
	}

}
