// Stand-in for the Bukkit API: config.yml in the data folder, the bundled one as its defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	/** Set by the server that loads the plugin. */
	public PluginDescriptionFile description;
	public File dataFolder;
	private FileConfiguration config;
	private final HashMap<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The command of that name in plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		if (!description.getCommands().containsKey(name)) {
			return null;
		}
		if (!commands.containsKey(name)) {
			commands.put(name, new PluginCommand());
		}
		return commands.get(name);
	}
}
