/*
 * Casts wand spells on click. A player must hold an item of type id 369 named red "Magic Wand!";
 * the listener then casts the spell number stored for them in selected, unless that spell's
 * cooldown is still running for them. The cooldown is read from the config in seconds. nextspell
 * steps a selection through a list of bound ids. All state is static and shared by every instance.
 */
package me.Pririlia.Magic_Wand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SpellListener implements Listener {

	/**
	 * Set by the constructor; getName reads the config through it, so it throws until a listener
	 * is built.
	 */
	public static Main plugin;

	/**
	 * Each player's selected spell number; no entry means nothing is selected.
	 */
	public static HashMap<Player, Integer> selected = new HashMap<Player, Integer>();
	public static HashMap<Player, Location> strike = new HashMap<Player, Location>();
	/**
	 * Spells 1 and 3 add their projectiles here; spell 2's fireball is not added.
	 */
	public static ArrayList<Entity> proj = new ArrayList<Entity>();
	public static int spell;
	public static int maxspells = 19;
	// When each player last cast each spell, under "<player>.<spell>"
	private static HashMap<String, Long> lastCast = new HashMap<String, Long>();

	public SpellListener(Main instance) {
		plugin = instance;
	}

	public static String getName(int n) {
		return plugin.getConfig().getString("Spell Name." + n);
	}

	public String name(int n) {
		return getName(n);
	}

	/**
	 * Picks the id after the current one in bound, wrapping to bound[0] when the current one is
	 * last or absent or nothing is selected. E.g. bound {"1","2","3"}: selected 2 gives 3,
	 * selected 3 gives 1. bound must be non-empty and numeric, or it throws.
	 */
	public void nextspell(Player p, String[] bound) {
		int next = Integer.parseInt(bound[0]);
		for (int i = 0; i < bound.length - 1; i++) {
			if (selected.get(p) != null && Integer.parseInt(bound[i]) == selected.get(p)) {
				next = Integer.parseInt(bound[i + 1]);
			}
		}
		selected.put(p, next);
		p.sendMessage(ChatColor.GOLD + "You selected the " + ChatColor.AQUA + getName(next) + ChatColor.GOLD + " spell");
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		// A null item, meta or display name throws here and counts as holding no wand.
		try {
			ItemStack item = p.getItemInHand();
			if (item.getTypeId() != 369 || !item.getItemMeta().getDisplayName().equals(ChatColor.RED + "Magic Wand!")) {
				return;
			}
		} catch (NullPointerException e) {
			return;
		}
		if (selected.get(p) == null) {
			p.sendMessage(ChatColor.YELLOW + "You have no spell selected!");
			return;
		}
		int s = selected.get(p);
		// Spell numbers start at 1, so spell 1 reads spellNames[0].
		String spellName = plugin.spellNames[s - 1];
		// The config gives seconds as an Integer, which is cast and unboxed: 5 gives 5000 ms.
		long wait = (Integer) plugin.getConfigValue("cooldown." + spellName) * 1000L;
		long now = System.currentTimeMillis();
		Long last = lastCast.get(p.getName() + "." + s);
		// Keyed by name and number, so cooldowns run per spell; a first cast always passes, and a
		// wait of 0 never blocks.
		if (last != null && now - last < wait) {
			// Rounds up to whole seconds: 5000 ms to wait with 1 ms gone gives (4999 + 999) / 1000
			// = 5.
			p.sendMessage(ChatColor.RED + "You have to wait " + ((wait - (now - last) + 999) / 1000) + " seconds before you can cast "
					+ ChatColor.AQUA + getName(s) + ChatColor.RED + " again!");
			return;
		}
		// Stored before casting, so a spell that throws still starts its cooldown.
		lastCast.put(p.getName() + "." + s, now);
		cast(p, s);
	}

	private void cast(Player p, int s) {
		World world = p.getWorld();
		Location loc = p.getLocation();
		Vector look = loc.getDirection();
		// A null set makes only air passable, up to 100 blocks; spells 4, 7, 12 and 16 aim at this
		// block.
		Block target = p.getTargetBlock((Set<Material>) null, 100);
		// A number outside 1 to 19 casts nothing, though its cooldown was already recorded.
		if (s == 1) {
			proj.add(p.launchProjectile(Snowball.class));
		} else if (s == 2) {
			p.launchProjectile(Fireball.class);
		} else if (s == 3) {
			proj.add(p.launchProjectile(Fireball.class));
		} else if (s == 4) {
			world.strikeLightning(target.getLocation());
		} else if (s == 5) {
			// Power-4 blasts five blocks east, west, south and north of the feet, without fire but
			// breaking blocks.
			world.createExplosion(loc.getX() + 5, loc.getY(), loc.getZ(), 4.0F, false, true);
			world.createExplosion(loc.getX() - 5, loc.getY(), loc.getZ(), 4.0F, false, true);
			world.createExplosion(loc.getX(), loc.getY(), loc.getZ() + 5, 4.0F, false, true);
			world.createExplosion(loc.getX(), loc.getY(), loc.getZ() - 5, 4.0F, false, true);
		} else if (s == 6) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 100, 1));
		} else if (s == 7) {
			Location t = target.getLocation();
			world.createExplosion(t.getX(), t.getY(), t.getZ(), 0.0F, false, false);
		} else if (s == 8) {
			for (Entity e : p.getNearbyEntities(10, 10, 10)) {
				if (e instanceof LivingEntity) {
					((LivingEntity) e).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 1));
				}
			}
		} else if (s == 9) {
			p.setVelocity(new Vector(0, 1.5, 0));
		} else if (s == 10) {
			for (Entity e : p.getNearbyEntities(5, 5, 5)) {
				e.setVelocity(look);
			}
		} else if (s == 11) {
			TNTPrimed tnt = world.spawn(p.getEyeLocation(), TNTPrimed.class);
			tnt.setVelocity(look);
		} else if (s == 12) {
			for (int x = -1; x <= 1; x++) {
				for (int y = -1; y <= 1; y++) {
					for (int z = -1; z <= 1; z++) {
						// Clears the 27 blocks of the 3x3x3 cube centred on the target.
						target.getRelative(x, y, z).setType(Material.AIR);
					}
				}
			}
		} else if (s == 13) {
			for (Entity e : p.getNearbyEntities(5, 5, 5)) {
				e.setFireTicks(100);
			}
		} else if (s == 14) {
			for (Entity e : p.getNearbyEntities(5, 5, 5)) {
				// A unit velocity pointing from the caster's feet toward each entity.
				e.setVelocity(e.getLocation().toVector().subtract(loc.toVector()).normalize());
			}
		} else if (s == 15) {
			// multiply changes look itself, giving three times the unit direction.
			p.setVelocity(look.multiply(3));
		} else if (s == 16) {
			Main.fplayer.playFirework(world, target.getLocation(), FireworkEffect.builder().withColor(Color.RED).build());
		} else if (s == 17) {
			for (int i = 1; i <= 10; i++) {
				// The clones keep loc and look unchanged between steps, so looking along +z from
				// 0, 64, 0 fills z 1 to 10 at y 64.
				world.getBlockAt(loc.clone().add(look.clone().multiply(i))).setType(Material.STONE);
			}
		} else if (s == 18) {
			for (Entity e : p.getNearbyEntities(5, 5, 5)) {
				e.setCustomName(p.getName());
			}
		} else if (s == 19) {
			TNTPrimed tnt = world.spawn(p.getEyeLocation(), TNTPrimed.class);
			tnt.setVelocity(look.multiply(3));
		}
	}
}
