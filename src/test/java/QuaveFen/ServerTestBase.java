/*
 * Clears the plugin's static warp, location and quit maps before building each server, because
 * static fields outlive every server and restart. Tests call start again to restart over data
 * files they have changed, read those files through dataFile under plugins/Tmw, and advance time
 * one server tick per count with ticks.
 */
package QuaveFen;

import Lanrovik.InWarpLanrovikListener;

import events.PlayerQuitListener;

import java.io.File;

import org.bukkit.craftbukkit.v1_16_R3.CraftSender;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the plugin, from the test class path, on a new stand-in server in a temporary
 * folder.
 */
public abstract class ServerTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected CraftServer server;
	protected CraftSender console;

	@Before
	public void start() throws Exception {
		InWarpLanrovikListener.warpstorange.clear();
		InWarpLanrovikListener.warplocationstorange.clear();
		PlayerQuitListener.temploc.clear();
		server = new CraftServer(folder.getRoot());
		console = (CraftSender) server.getConsoleSender();
		server.load(getClass().getClassLoader());
	}

	protected File dataFile(String name) {
		return new File(folder.getRoot(), "plugins/Tmw/" + name);
	}

	protected void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}
}
