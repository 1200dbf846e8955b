// Stand-in of a Minecraft server (see README): loads plugin jars, ticks 20 times a second and runs
// the console's lines between ticks. It is the Server, the PluginManager and the BukkitScheduler.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftServer implements Server, PluginManager, BukkitScheduler {

	private static final Location SPAWN = new Location(0, 64, 0);

	private final File folder;
	private final Logger logger = Logger.getLogger("Minecraft");
	private final Console console = new Console();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	final Set<String> ops = new HashSet<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastTaskId;

	/** A server whose plugins keep their data under folder/plugins. */
	public CraftServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
		UpdateSite.install();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%1$tT %4$s]: %5$s%6$s%n");
		CraftServer server = new CraftServer(new File("."));
		for (String jar : args) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, CraftServer.class.getClassLoader()));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			Thread.sleep(50);
			server.tick();
			for (String line; (line = lines.poll()) != null; ) {
				if (line.trim().equals("stop")) {
					for (int i = server.plugins.size() - 1; i >= 0; i--) {
						server.disablePlugin(server.plugins.get(i));
					}
					System.exit(0);
				}
				server.console(line);
			}
		}
	}

	/** Loads the plugin that the loader's plugin.yml names, with its commands, and enables it. */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		description.getCommands().forEach((name, entry) -> commands.put(name.toLowerCase(), new PluginCommand(name, (String) entry.get("usage"))));
		plugins.add(plugin);
		logger.info("Enabling " + description.getName() + " v" + description.getVersion());
		// Enables each plugin as soon as it is loaded; a Bukkit server loads every plugin first
		// and enables them afterwards.
		enablePlugin(plugin);
	}

	/** Runs one console line: join, quit, op, tp, as, tab, or else a command. */
	public void console(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
				case "join":
					join(words[1]);
					break;
				case "quit":
					quit(words[1]);
					break;
				case "op":
					ops.add(words[1].toLowerCase());
					console.sendMessage("Made " + words[1] + " a server operator");
					break;
				case "tp":
					getPlayer(words[1]).teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
					break;
				case "as":
					dispatchCommand(getPlayer(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
					break;
				case "tab":
					console.sendMessage(String.valueOf(getPluginCommand(words[1]).tabComplete(console, words[1], Arrays.copyOfRange(words, 2, words.length))));
					break;
				default:
					dispatchCommand(console, line.trim());
			}
		} catch (RuntimeException ex) {
			console.sendMessage("Cannot run '" + line + "': " + ex);
		}
	}

	public CraftPlayer join(String name) {
		CraftPlayer player = new CraftPlayer(this, name, SPAWN);
		players.put(name.toLowerCase(), player);
		logger.info(name + " joined the game");
		callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(String name) {
		CraftPlayer player = players.get(name.toLowerCase());
		callEvent(new PlayerQuitEvent(player));
		player.online = false;
		players.remove(name.toLowerCase());
		logger.info(name + " left the game");
	}

	/** One tick: runs the tasks that are due. */
	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			tasks.removeIf(task -> task.cancelled);
			for (Task task : tasks) {
				if (task.next <= currentTick) {
					due.add(task);
				}
			}
		}
		for (Task task : due) {
			if (!task.cancelled) {
				if (task.period > 0) {
					task.next += task.period;
				} else {
					task.cancelled = true;
				}
				try {
					task.runnable.run();
				} catch (RuntimeException ex) {
					logger.log(Level.SEVERE, "A task of " + task.plugin.getDescription().getName() + " generated an exception", ex);
				}
			}
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + commandLine);
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException ex) {
			logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", ex);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Matches the whole name only, ignoring case; Bukkit's getPlayer falls back to an online
	 * player whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/**
	 * Always reports offline mode, a fixed value; a real server reads it from its settings.
	 */
	public boolean getOnlineMode() {
		return false;
	}

	public String getVersion() {
		return "stand-in (MC: 1.16.5)";
	}

	public String getName() {
		return "StandIn";
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Logger getLogger() {
		return logger;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Looks at declared methods only; Bukkit also registers public event handler methods
		// inherited from superclasses.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method, annotation.priority()));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.priority));
	}

	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (IllegalAccessException | InvocationTargetException ex) {
					logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getDescription().getName(), ex.getCause());
				}
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (RuntimeException | LinkageError ex) {
			logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), ex);
		}
	}

	/** Disables the plugin, unregisters its listeners and cancels its tasks. */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		handlers.removeIf(handler -> handler.plugin == plugin);
		synchronized (this) {
			tasks.stream().filter(task -> task.plugin == plugin).forEach(Task::cancel);
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		return runTaskTimer(plugin, runnable, delay, 0).id;
	}

	/**
	 * A period of 0 runs the task only once here, as for delayed tasks; Bukkit's scheduler turns a
	 * period of 0 into 1 and repeats every tick.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		return runTaskTimer(plugin, runnable, delay, period).id;
	}

	public BukkitTask runTask(Plugin plugin, Runnable runnable) {
		return runTaskTimer(plugin, runnable, 0, 0);
	}

	public synchronized Task runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, currentTick + delay, period, ++lastTaskId);
		tasks.add(task);
		return task;
	}

	private static final class Console extends CraftSender implements ConsoleCommandSender {

		Console() {
			super("CONSOLE");
		}
	}

	private static final class Handler {

		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventPriority priority;

		Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}

	static final class Task implements BukkitTask {

		final Plugin plugin;
		final Runnable runnable;
		final long period;
		final int id;
		volatile long next;
		volatile boolean cancelled;

		Task(Plugin plugin, Runnable runnable, long next, long period, int id) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
			this.id = id;
		}

		public void cancel() {
			cancelled = true;
		}
	}
}
