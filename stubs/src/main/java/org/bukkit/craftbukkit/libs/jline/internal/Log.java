// Stand-in of the jline Log that a real server jar holds (see README).
package org.bukkit.craftbukkit.libs.jline.internal;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;

public final class Log {

	public static void info(Object... messages) {
		Bukkit.getLogger().info(Arrays.stream(messages).map(String::valueOf).collect(Collectors.joining(" ")));
	}
}
