/*
 * Handles Bukkit events for the wand. It reports the current spell when a player switches to the
 * wand item and drops a player's selection when they quit. Before a reload command runs, it copies
 * each selection into player metadata. It turns tracked spell projectiles into explosions when
 * they land. Selections and projectiles live in SpellListener's static collections, which this
 * class reads and changes, and the "blockdamage" config value controls the explosions.
 */
package me.Pririlia.Magic_Wand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class PlayerListener implements Listener {

	public static Main plugin;

	/**
	 * These are the same map objects SpellListener holds, so entries written there show up here,
	 * and removals here affect it.
	 */
	public final HashMap<Player, Integer> selected = SpellListener.selected;
	public final HashMap<Player, Location> strike = SpellListener.strike;

	public PlayerListener(Main instance) {
		plugin = instance;
	}

	@EventHandler
	public void onPlayerItemHeld(PlayerItemHeldEvent event) {
		Player p = event.getPlayer();
		int newSlot = event.getNewSlot();
		try {
			ItemStack item = p.getInventory().getItem(newSlot);
			int itemType = item.getTypeId();
			ItemMeta itemMeta = item.getItemMeta();

			// An empty slot, missing meta or unnamed item throws a NullPointerException, which the
			// catch below absorbs to end the handler quietly.
			if (itemType == 369 && itemMeta.getDisplayName().equals(ChatColor.RED + "Magic Wand!")) {
				p.sendMessage(ChatColor.YELLOW + "You selected the " + ChatColor.RED + "Magic Wand!");

				if (selected.get(p) == null) {
					p.sendMessage(ChatColor.YELLOW + "You have no spell selected!");
				} else {
					p.sendMessage(ChatColor.YELLOW + "Currently selected spell: " + ChatColor.AQUA
							+ SpellListener.getName(selected.get(p)));
				}
				// With no spell selected, unboxing null throws here, so the block-damage line is
				// skipped through the catch.
				if (selected.get(p) == 1 || selected.get(p) == 3) {
					int damage = (Integer) plugin.getConfigValue("blockdamage");
					String state = "off";
					// Only zero reads as off; any other value, negative included, is reported as
					// on.
					if (damage == 0) {
						state = ChatColor.RED + "off";
					} else {
						state = ChatColor.GREEN + "on";
					}
					p.sendMessage(ChatColor.YELLOW + "Block damage is " + state);
				}
			}
		} catch (NullPointerException e) {
			return;
		}

	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		if (selected.containsKey(player)) {
			selected.remove(player);
		}
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		// Takes the first word and strips slashes, so "/reload confirm" gives "reload".
		String commandLabel = event.getMessage().split(" ")[0].replace("/", "");

		if (commandLabel.equalsIgnoreCase("reload") || commandLabel.equalsIgnoreCase("rl")) {
			// Keep each player's selected spell as metadata across the reload
			Set<Player> p = SpellListener.selected.keySet();
			for (Player pl : p) {
				pl.setMetadata("spell",
						new FixedMetadataValue(plugin, SpellListener.selected.get(pl)));
			}
		} else {
			return;
		}
	}

	@EventHandler
	public void onConsoleCommand(ServerCommandEvent event) {
		String commandLabel = event.getCommand();

		// The console command is compared whole, so only a bare "reload" or "rl" matches.
		if (commandLabel.equalsIgnoreCase("reload") || commandLabel.equalsIgnoreCase("rl")) {
			// Keep each player's selected spell as metadata across the reload
			Set<Player> p = SpellListener.selected.keySet();
			for (Player pl : p) {
				pl.setMetadata("spell",
						new FixedMetadataValue(plugin, SpellListener.selected.get(pl)));
			}
		} else {
			return;
		}
	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		ArrayList<Entity> proj = SpellListener.proj;
		Projectile projectile = event.getEntity();
		if (proj.contains(projectile)) {
			Location ploc = projectile.getLocation();
			World world = projectile.getWorld();

			int blockDamage = (Integer) plugin.getConfigValue("blockdamage");
			if (blockDamage != 0) {
				// The value works as a count: 3 sets off three block-breaking explosions, while 0
				// sets off one that starts fire but keeps blocks.
				for (int i = 0; i < blockDamage; i++) {
					world.createExplosion(ploc.getX(), ploc.getY() + 1, ploc.getZ(), 5.0F, true, true);
				}
			} else {
				world.createExplosion(ploc.getX(), ploc.getY() + 1, ploc.getZ(), 5.0F, true, false);
			}
			// Removing the entry makes each projectile explode only once.
			proj.remove(projectile);
		}
	}
}
