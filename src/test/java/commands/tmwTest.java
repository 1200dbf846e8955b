/*
 * Drives the tmw command from the console and as players, comparing replies word for word with
 * their colour codes. Each test starts with empty warp maps, so counts begin at zero, and warps
 * and returns are read from what players and the console receive.
 */
package commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Lanrovik.InWarpLanrovikListener;

import QuaveFen.ServerTestBase;

import events.PlayerQuitListener;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;
import org.junit.Test;

public class tmwTest extends ServerTestBase {

	private static final String PREFIX = "§a§l[§f§lT§a§lM§f§lW§f§l§a§l] §a§l> ";

	@Test
	public void noArgumentsGivesArgsError() {
		server.console("tmw");
		assertEquals(Collections.singletonList(PREFIX + "§aArgs error Use /tmw help"), console.received);
	}

	@Test
	public void helpShowsVersionAndHelpLinesInAnyCase() {
		server.console("tmw help");
		server.console("tmw HELP");
		// Each help call gives nine lines, so two give eighteen, and the second nine must equal
		// the first, which shows the subcommand is matched regardless of case.
		assertEquals(18, console.received.size());
		assertEquals(console.received.subList(0, 9), console.received.subList(9, 18));
		assertEquals("§6§lRunning §e§lTimed§f§lWarps §r§7- V1.7", console.received.get(2));
		assertEquals("§e/tmw force <player> <seconds> <warp> §7- send a player to a warp for some seconds", console.received.get(5));
	}

	@Test
	public void statsShowsCountsAndStatus() {
		server.console("tmw stats");
		assertTrue(console.received.containsAll(Arrays.asList("§a• InWarpLanrovik: 0", "§a• LocationLanrovik: 0",
				"§e• TempLanrovik: 0", "§a• Status: §aNormal 0")));
	}

	@Test
	public void reloadEnablesAgainWithoutDoublingListenersAndNeedsPermission() throws Exception {
		Files.write(dataFile("config.yml").toPath(), "version: '1.6'\n".getBytes());
		start();
		server.console("tmw reload");
		assertTrue(console.received.contains(PREFIX + "§aPlugin Reloaded!"));
		server.console("op Alex");
		CraftPlayer alex = server.join("Alex");
		ticks(20);
		// Seven lines after 20 ticks is one stale-config reminder for the op, as UpdateTest counts
		// it; two registrations of the listeners would give fourteen.
		assertEquals(7, alex.received.size());
		CraftPlayer bob = server.join("Bob");
		server.console("as Bob tmw reload");
		// Bob is not op, so he has no permission; the executor returns false and the server sends
		// him plugin.yml's usage line instead.
		assertEquals(Collections.singletonList("/tmw [help|info|stats|reload|force <player> <seconds> <warp>]"), bob.received);
	}

	@Test
	public void forceWarpsCountsDownAndBringsBack() {
		CraftPlayer steve = server.join("Steve");
		server.console("tp Steve 5 70 5");
		server.console("tmw force Steve 3 spawn");
		// Index 0 is the teleport from the tp line, so the warp notice is the second line.
		assertEquals(PREFIX + "§fYou are warped for §e3 §fseconds", steve.received.get(1));
		assertEquals(1, InWarpLanrovikListener.warpstorange.size());
		assertEquals(1, InWarpLanrovikListener.warplocationstorange.size());
		ticks(3);
		// Within three ticks the plugin has the console run warp spawn Steve; no loaded plugin
		// registers warp, so the server answers Unknown command.
		assertEquals("Unknown command: warp spawn Steve", console.received.get(0));
		ticks(58);
		// After 61 ticks in all, the action bar has shown 3, 2 and 1, followed by the return
		// message and the teleport back to the spot saved before the warp.
		assertEquals(Arrays.asList("[ACTION_BAR] §6Timer: §a3", "[ACTION_BAR] §6Timer: §a2", "[ACTION_BAR] §6Timer: §a1",
				PREFIX + "§fTime is up, you are back", "[teleport] Location{x=5.0,y=70.0,z=5.0}"),
				steve.received.subList(2, 7));
		assertEquals(7, steve.received.size());
		assertEquals(0, InWarpLanrovikListener.warpstorange.size() + InWarpLanrovikListener.warplocationstorange.size());
	}

	@Test
	public void forceRefusesOfflinePlayersWrongArgumentsAndNoPermission() {
		server.join("Bob");
		server.console("tmw force Steve 3 spawn");
		server.console("tmw force Bob 3");
		server.console("as Bob tmw force Bob 3 spawn");
		assertEquals(Arrays.asList("§CPlayer Steve is not online!", PREFIX + "§fWrong Usage or no permission"), console.received);
		assertEquals(Collections.singletonList(PREFIX + "§fWrong Usage or no permission"), ((CraftPlayer) server.getPlayer("Bob")).received);
	}

	@Test
	public void tabCompletionOffersOnlinePlayers() {
		server.join("Steve");
		server.join("Alex");
		server.console("tab tmw force St");
		assertEquals(Collections.singletonList("[Steve]"), console.received);
	}

	@Test
	public void statusRisesWithEntriesInAllMaps() {
		for (int i = 0; i < 4; i++) {
			InWarpLanrovikListener.warpstorange.put(UUID.randomUUID(), 1);
		}
		// Four warp entries still read Normal; one quit entry makes five and Overloaded; five
		// location entries more make ten and Critical, so entries in all three maps count.
		assertEquals("§aNormal", tmw.Status());
		PlayerQuitListener.temploc.put("Steve", null);
		assertEquals("§eOverloaded", tmw.Status());
		for (int i = 0; i < 5; i++) {
			InWarpLanrovikListener.warplocationstorange.put(UUID.randomUUID(), null);
		}
		assertEquals("§cCritical", tmw.Status());
	}
}
