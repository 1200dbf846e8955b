/*
 * Holds Messages.yml as one shared configuration: setup loads it from the data folder, get returns
 * that same object to read or change, and save writes it back, logging a failure rather than
 * throwing; get gives null until setup has run.
 */
package files;

import QuaveFen.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Messages.yml in the plugin's data folder; a missing file loads as empty.
 */
public class MessageLoader {

	private static File file;
	private static FileConfiguration customFile;

	public static void setup() {
		file = new File(main.plugin.getDataFolder(), "Messages.yml");
		customFile = YamlConfiguration.loadConfiguration(file);
	}

	public static FileConfiguration get() {
		return customFile;
	}

	public static void save() {
		try {
			customFile.save(file);
		} catch (IOException ex) {
			Bukkit.getLogger().severe("Couldn't save Messages.yml");
		}
	}
}
