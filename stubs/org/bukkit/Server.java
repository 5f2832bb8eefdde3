// Stand-in for a Minecraft server: loads the plugin named in plugin.yml and runs console lines (README.md) until the input ends.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender {
	private final File dir;
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	/** Everyone who has joined, by name: a player who joins again is the same, with the same inventory. */
	private final HashMap<String, Player> players = new HashMap<String, Player>();
	final ArrayList<Player> online = new ArrayList<Player>();
	private JavaPlugin plugin;

	private Server(File dir) {
		this.dir = dir;
	}

	public static void main(String[] args) throws Exception {
		run(new File("."), new InputStreamReader(System.in));
	}

	/** Enables the plugin with its data folder under dir/plugins, runs each line of in, then disables it. */
	public static void run(File dir, Reader in) throws Exception {
		Server server = new Server(dir);
		Bukkit.server = server;
		server.load();
		BufferedReader lines = new BufferedReader(in);
		for (String line = lines.readLine(); line != null; line = lines.readLine()) {
			try {
				server.line(line.trim());
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
		server.pluginManager.disablePlugin(server.plugin);
	}

	/** Loads the plugin in a class loader of its own, so that, as on a real server, a reload starts its classes anew. */
	private void load() throws Exception {
		URL yml = Server.class.getResource("/plugin.yml");
		PluginDescriptionFile description = new PluginDescriptionFile(yml.openStream());
		final String pluginPackage = description.getMain().substring(0, description.getMain().lastIndexOf('.') + 1);
		ClassLoader loader = new URLClassLoader(new URL[] {new URL(yml, ".")}, Server.class.getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith(pluginPackage)) {
					return super.loadClass(name, resolve);
				}
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : findClass(name);
			}
		};
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.description = description;
		plugin.dataFolder = new File(dir, "plugins/" + description.getName());
		pluginManager.enablePlugin(plugin);
	}

	private void line(String line) throws Exception {
		String[] words = line.split(" +");
		Player p = Bukkit.getPlayer(words[0]);
		if (words[0].equals("join")) {
			p = players.containsKey(words[1]) ? players.get(words[1]) : new Player(words[1]);
			players.put(words[1], p);
			p.location = new Location(world, 0, 64, 0);
			p.permissions.clear();
			p.permissions.addAll(Arrays.asList(words).subList(2, words.length));
			p.op = p.permissions.contains("op");
			online.add(p);
			world.entities.add(p);
		} else if (words[0].equals("land")) {
			for (Entity e : new ArrayList<Entity>(world.entities)) {
				if (e instanceof Projectile) {
					e.location = world.walk(e.location, e.velocity, 100).getLocation();
					world.entities.remove(e);
					World.print(e + " lands at " + e.location);
					pluginManager.callEvent(new ProjectileHitEvent((Projectile) e));
				}
			}
		} else if (p == null || words.length == 1) {
			pluginManager.callEvent(new ServerCommandEvent(line));
			command(this, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else if (words[1].startsWith("/")) {
			pluginManager.callEvent(new PlayerCommandPreprocessEvent(p, line.substring(words[0].length()).trim()));
			command(p, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words[1].equals("hold")) {
			int slot = Integer.parseInt(words[2]);
			pluginManager.callEvent(new PlayerItemHeldEvent(p, slot));
			p.getInventory().held = slot;
		} else if (words[1].equals("click")) {
			pluginManager.callEvent(new PlayerInteractEvent(p));
		} else if (words[1].equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent(p));
			online.remove(p);
			world.entities.remove(p);
		}
	}

	private void command(CommandSender sender, String label, String[] args) throws Exception {
		PluginCommand command = plugin.getCommand(label.toLowerCase());
		// Any sender may reload here; Bukkit's reload command needs the bukkit.command.reload
		// permission.
		if (label.equalsIgnoreCase("reload")) {
			pluginManager.disablePlugin(plugin);
			load();
			sender.sendMessage("Reload complete.");
		} else if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else {
			command.getExecutor().onCommand(sender, command, label, args);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		System.out.println("[console] " + message.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String node) {
		return true;
	}
}
