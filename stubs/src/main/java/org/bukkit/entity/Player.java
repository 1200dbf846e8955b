// Stand-in of the Bukkit API (see README).
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	UUID getUniqueId();

	Location getLocation();

	boolean teleport(Location location);

	boolean isOnline();

	boolean isOp();

	Spigot spigot();

	class Spigot {

		/**
		 * Always throws here, while Spigot sends the message.
		 */
		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
