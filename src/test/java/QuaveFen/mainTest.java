/*
 * Checks what enabling leaves behind: config.yml at version 1.7, and Messages.yml at version 1.6
 * with its default action bar line. It also checks that tmw info on the console names V1.7, and
 * that the server version reads as 116, matching the v1_16_R3 server classes.
 */
package QuaveFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

import versions.ServerListener;

public class mainTest extends ServerTestBase {

	@Test
	public void enableWritesConfigAndMessagesAndTmwAnswers() {
		assertEquals("1.7", YamlConfiguration.loadConfiguration(dataFile("config.yml")).getString("version"));
		YamlConfiguration messages = YamlConfiguration.loadConfiguration(dataFile("Messages.yml"));
		assertEquals("1.6", messages.getString("Version"));
		assertEquals("&6Timer: &a%timer%", messages.getString("Messages.actionbartimer"));
		server.console("tmw info");
		assertTrue(console.received.contains("§6§lRunning §e§lTimed§f§lWarps §r§7- V1.7"));
	}

	@Test
	public void serverVersionIsReadFromTheServerPackage() {
		assertEquals(Integer.valueOf(116), ServerListener.getServerVersion());
	}
}
