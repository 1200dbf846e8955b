// Stand-in of a Minecraft server (see README): a player, online from join to quit, with every
// permission while op.
package org.bukkit.craftbukkit.v1_16_R3;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftSender implements Player {

	private final CraftServer server;
	private final UUID uniqueId;
	private Location location;
	boolean online = true;

	CraftPlayer(CraftServer server, String name, Location location) {
		super(name);
		this.server = server;
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
	}

	@Override
	protected void receive(String line) {
		if (online) {
			super.receive(line);
		}
	}

	/**
	 * Answers from op status alone, whatever permission is asked; Bukkit checks the permission's
	 * default and any attachments, so a non-op can hold some permissions there.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return isOp();
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		if (!online) {
			return false;
		}
		this.location = location;
		receive("[teleport] " + location);
		return true;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isOp() {
		return server.ops.contains(getName().toLowerCase());
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(ChatMessageType position, BaseComponent... components) {
				receive("[" + position + "] " + BaseComponent.toLegacyText(components));
			}
		};
	}
}
