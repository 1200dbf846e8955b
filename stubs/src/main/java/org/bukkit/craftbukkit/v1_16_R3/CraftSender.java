// Stand-in of a Minecraft server (see README): one who receives messages; they are printed, with
// their colour codes removed, and kept for tests to read.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class CraftSender implements CommandSender {

	public final List<String> received = new ArrayList<>();
	private final String name;

	public CraftSender(String name) {
		this.name = name;
	}

	protected void receive(String line) {
		received.add(line);
		System.out.println("[" + name + "] " + line.replaceAll("\u00A7.", ""));
	}

	public void sendMessage(String message) {
		receive(message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public String getName() {
		return name;
	}
}
