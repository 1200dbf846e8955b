/*
 * Checks a player who quits during a forced warp. On rejoin, before or after the warp would have
 * ended, the saved spot is restored first and nothing more follows; at the moment of quitting, the
 * in-warp entry is gone while the saved location stays.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Lanrovik.InWarpLanrovikListener;

import QuaveFen.ServerTestBase;

import org.bukkit.craftbukkit.v1_16_R3.CraftPlayer;
import org.junit.Test;

public class PlayerQuitListenerTest extends ServerTestBase {

	@Test
	public void quitterIsBroughtBackOnRejoinBeforeOrAfterTheTimer() {
		// Away for 20 ticks, then for 80: before and after the 60 ticks of the timed warp.
		for (int away : new int[] {20, 80}) {
			server.join("Steve");
			server.console("tp Steve 5 70 5");
			server.console("tmw force Steve 3 spawn");
			server.quit("Steve");
			ticks(away);
			CraftPlayer steve = server.join("Steve");
			assertEquals("[teleport] Location{x=5.0,y=70.0,z=5.0}", steve.received.get(0));
			ticks(60);
			// Still one line after 60 more ticks: no timer line or second return arrives, and all
			// three maps end empty, so the loop's second pass starts clean.
			assertEquals(1, steve.received.size());
			assertEquals(0, InWarpLanrovikListener.warpstorange.size() + InWarpLanrovikListener.warplocationstorange.size()
					+ PlayerQuitListener.temploc.size());
		}
	}

	@Test
	public void quitDuringWarpDropsInWarpEntryAndKeepsLocation() {
		server.join("Steve");
		server.console("tmw force Steve 3 spawn");
		server.quit("Steve");
		assertTrue(InWarpLanrovikListener.warpstorange.isEmpty());
		assertEquals(1, InWarpLanrovikListener.warplocationstorange.size());
	}
}
