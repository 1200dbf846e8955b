package Tasks;

import QuaveFen.main;

import files.MessageLoader;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import versions.ServerListener;

/**
 * Run once a second: counts down one second and shows what is left in the player's action bar,
 * until none are left.
 */
public class TimerTask extends BukkitRunnable {

	private int time;
	private final Player player;

	public TimerTask(int time, Player player) {
		this.time = time;
		this.player = player;
	}

	public void run() {
		// Counting down first means a timer made with 4 shows 3, 2, 1 and ends on its fourth run;
		// 0 or less ends at once, showing nothing.
		time--;
		if (time <= 0) {
			cancel();
			return;
		}
		String bar = main.colorize(MessageLoader.get().getString("Messages.actionbartimer").replace("%timer%", time + ""));
		// 1.8 has no action bar call, so the line goes to the chat there.
		if (ServerListener.getServerVersion() == 18) {
			player.sendMessage(bar);
		} else {
			player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(bar));
		}
	}
}
