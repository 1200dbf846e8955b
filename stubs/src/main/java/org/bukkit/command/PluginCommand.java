// Stand-in of the Bukkit API (see README): a command of plugin.yml, run by its executor.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** Runs the executor; when it returns false, the sender gets the usage with its label. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args) && usage != null) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		// Always true, unlike Bukkit, which returns the executor's answer.
		return true;
	}

	/** The completer's list; where it gives null, the online names that start with the last word. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> result = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		if (result == null) {
			result = new ArrayList<>();
			String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.getName().toLowerCase().startsWith(last)) {
					result.add(player.getName());
				}
			}
		}
		return result;
	}
}
