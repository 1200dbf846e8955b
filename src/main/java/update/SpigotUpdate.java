/*
 * Compares the plugin's own version with the one published on the Spigot update API and, when they
 * differ, tells joining admins or ops. check() must run first: it fetches the remote version and
 * stores the result in isAvailable, which the join handler only reads, so no network call happens
 * on join.
 */
package update;

import QuaveFen.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.libs.jline.internal.Log;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class SpigotUpdate implements Listener {

	private String url = "https://api.spigotmc.org/legacy/update.php?resource=";
	private String id = "88678";
	/**
	 * Defaults to false, so nothing is shown before check() has succeeded.
	 */
	private boolean isAvailable;

	public SpigotUpdate() {
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	@EventHandler
	public void on(PlayerJoinEvent event) {
		if (!event.getPlayer().isOp() && !event.getPlayer().hasPermission("tmw.admin"))
			return;
		if (!isAvailable)
			return;
		// The messages are sent 80 ticks (4 seconds at 20 ticks per second) after the join.
		Bukkit.getScheduler().scheduleSyncDelayedTask(main.plugin, new Runnable() {
			public void run() {
				// chat messages to a admin-player joining the server
				event.getPlayer().sendMessage(col("&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &bPlugin update was found! I suggest you update it to the lastest Version!"));
				event.getPlayer().sendMessage(col("&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &eDownload it here: &nhttps://www.spigotmc.org/resources/88678/"));
			}
		}, 80L);
	}

	public void check() {
		isAvailable = checkUpdate();
	}

	private boolean checkUpdate() {
		Log.info("Check for updates...");
		try {
			String localVersion = main.plugin.getDescription().getVersion();
			HttpsURLConnection connection = (HttpsURLConnection) new URL(url + id).openConnection();
			connection.setRequestMethod("GET");
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String raw = reader.readLine();
			reader.close();
			connection.disconnect();
			String remoteVersion;
			// Keeps only the text before the first hyphen, e.g. "2.3-beta" becomes "2.3".
			if (raw.contains("-")) {
				remoteVersion = raw.split("-")[0].trim();
			} else {
				remoteVersion = raw;
			}
			// Any mismatch, including a remote version older than the local one, counts as an
			// update; a failed request returns false instead.
			if (localVersion.equalsIgnoreCase(remoteVersion)) {
				return false;
			} else {
				return true;
			}
			
		} catch (IOException e) {
			return false;
		}

	}

	public static String col(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}
}
