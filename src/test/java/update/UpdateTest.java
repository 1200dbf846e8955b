/*
 * Checks notices the plugin sends only to ops: an update notice when the version published through
 * a system property is another one, and repeating reminders while config.yml or Messages.yml holds
 * an old version.
 */
package update;

import static org.junit.Assert.assertEquals;

import QuaveFen.ServerTestBase;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.After;
import org.junit.Test;

public class UpdateTest extends ServerTestBase {

	@Test
	public void updateNoticeToAdmins80TicksAfterJoinWhenSiteHasAnotherVersion() throws Exception {
		System.setProperty("spigot.resource.88678", "1.8");
		start();
		server.console("op Alex");
		CraftPlayer alex = server.join("Alex");
		CraftPlayer bob = server.join("Bob");
		ticks(79);
		assertEquals(0, alex.received.size());
		// The notice arrives exactly 80 ticks after join, as two lines, and only to the op.
		ticks(1);
		assertEquals(2, alex.received.size());
		assertEquals("§a§l[§f§lT§a§lM§f§lW§f§l§a§l] §a§l> §bPlugin update was found! I suggest you update it to the lastest Version!",
				alex.received.get(0));
		assertEquals(0, bob.received.size());
	}

	@Test
	public void noUpdateNoticeWithoutAnswerOrForTheSameVersion() throws Exception {
		for (String published : new String[] {null, "1.7-beta"}) {
			if (published != null) {
				System.setProperty("spigot.resource.88678", published);
			}
			start();
			server.console("op Alex");
			CraftPlayer alex = server.join("Alex");
			ticks(100);
			assertEquals(0, alex.received.size());
		}
	}

	@After
	public void unpublish() {
		// System properties are shared by the whole JVM, so clearing this one keeps a published
		// version out of later tests.
		System.clearProperty("spigot.resource.88678");
	}

	@Test
	public void configReminderWhileVersionIsOld() throws Exception {
		assertReminderOnlyWhileStale("config.yml", "version: '1.6'\n", "§c[TMW] > Found Error in config...");
	}

	@Test
	public void messagesReminderWhileVersionIsOld() throws Exception {
		assertReminderOnlyWhileStale("Messages.yml", "Version: '1.5'\n", "§c[TMW] > Found Error in Messages.yml...");
	}

	/**
	 * An op gets nothing with the current file; with the stale one, 20 ticks after join and every 200,
	 * until the op leaves.
	 */
	private void assertReminderOnlyWhileStale(String file, String stale, String firstLine) throws Exception {
		server.console("op Alex");
		CraftPlayer current = server.join("Alex");
		ticks(220);
		assertEquals(0, current.received.size());
		// The rewritten file holds only the old version key; start builds a new server over the
		// same temporary folder, so the plugin loads that file.
		Files.write(dataFile(file).toPath(), stale.getBytes());
		start();
		server.console("op Alex");
		CraftPlayer alex = server.join("Alex");
		CraftPlayer bob = server.join("Bob");
		ticks(19);
		assertEquals(0, alex.received.size());
		ticks(201);
		// At 220 ticks the op has two rounds of seven lines, from ticks 20 and 220, and the second
		// round begins at index 7.
		assertEquals(14, alex.received.size());
		assertEquals(firstLine, alex.received.get(7));
		assertEquals(0, bob.received.size());
		// An op who keeps what is sent even after leaving.
		List<Object> sent = new ArrayList<>();
		Player gone = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Player.class}, (proxy, method, args) -> {
			if (method.getName().equals("sendMessage")) {
				sent.add(args[0]);
			}
			// Boolean calls answer true, so the proxy is op with every permission; getUniqueId
			// gives one fixed UUID and all else gives null.
			return method.getReturnType() == boolean.class ? true : method.getReturnType() == UUID.class ? new UUID(0, 1) : null;
		});
		server.callEvent(new PlayerJoinEvent(gone));
		ticks(20);
		server.callEvent(new PlayerQuitEvent(gone));
		ticks(400);
		// Only the round at tick 20 arrives; the 400 ticks after the quit, two periods long, add
		// nothing.
		assertEquals(7, sent.size());
	}
}
