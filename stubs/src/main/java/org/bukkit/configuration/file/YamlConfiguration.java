// Stand-in of the Bukkit API (see README): a configuration kept as YAML, through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	@Override
	public YamlConfigurationOptions options() {
		return options;
	}

	@Override
	public String saveToString() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Map<String, Object> map = valuesToSave();
		String header = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n\n";
		return header + (map.isEmpty() ? "" : new Yaml(dumper).dump(map));
	}

	/** A missing file loads as empty; one that cannot be read is logged and loads as empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> map = new Yaml().load(reader);
				if (map != null) {
					config.values = map;
				}
			} catch (IOException | RuntimeException ex) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
			}
		}
		return config;
	}
}
