/*
 * Acts as the plugin entry point. On enable it fills in missing config defaults, registers
 * PlayerListener and SpellListener, and gives each of the five commands its own MWCommandExecutor.
 * It then copies each online player's spell metadata owned by this plugin into
 * SpellListener.selected. It also provides the config helpers the executor relies on: reading and
 * toggling a player's bound list under "Players.<name>" (numbers joined by ", "), resolving names
 * to 1-based spell numbers, and naming item stacks.
 */
package me.Pririlia.Magic_Wand;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Used only for nextspell and name inside bindSpreuk; onEnable registers a separate
	 * SpellListener instance for events.
	 */
	private SpellListener spellListener = new SpellListener(this);
	static FireworkEffectPlayer fplayer = new FireworkEffectPlayer();
	public static Main plugin;

	/**
	 * The same map object as SpellListener.selected, so removals and puts here are seen by the
	 * listener.
	 */
	private HashMap<Player, Integer> selected = SpellListener.selected;
	private SettingsManager settings = SettingsManager.getInstance();
	public String chatPrefix = "[Magic-Wand] ";
	/**
	 * Index i holds the default name of spell number i + 1. firstRunSettings reads indexes up to
	 * maxspells, so maxspells can be at most 19.
	 */
	public String[] spellNames = {"Comet", "fireball", "comet-with-fire", "lightning", "radius-boom", "levitate", "spark", "confuse", "jump", "push", 
			"grenade", "hollow", "fire-stick", "forcefield", "throw", "firework", "snake", "rename", "bazooka"};
	/**
	 * One default preset, written to "Spell Preset.1" when that key is absent.
	 */
	public String[] preset = {"1, 2, 3, 11"};

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(chatPrefix + pdfFile.getName() + " v" + pdfFile.getVersion() + " is now disabled!");
		this.saveConfig();
	}


	public void onEnable() {
		// Defaults are written before the listeners and executors that read them are set up.
		firstRunSettings();
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new PlayerListener(this), this);
		pm.registerEvents(new SpellListener(this), this);
		//if statement multiworld
		if (pm.getPlugin("MultiWorld") != null) {
			logger.info(chatPrefix + "Plugin MultiWorld found!");	
			logger.info(chatPrefix + "Please use /magicwand instead of /mw");	
		}

		// Registering a command executor.
		getCommand("mw").setExecutor(new MWCommandExecutor(this));
		getCommand("magicwand").setExecutor(new MWCommandExecutor(this));
		getCommand("bind").setExecutor(new MWCommandExecutor(this));
		getCommand("bound").setExecutor(new MWCommandExecutor(this));
		getCommand("remove_dura").setExecutor(new MWCommandExecutor(this));

		settings.setup(this);
		
		getMetadata();
		
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(chatPrefix + pdfFile.getName() + " v" + pdfFile.getVersion() + " is now enabled!");
	}


	/**
	 * Toggles bspell in the player's list. If it is present, the list is rebuilt without it, so
	 * "1, 2, 3" minus 2 gives "1, 3" and nextspell picks the next selection; an emptied list
	 * removes the key and clears the selection. If it is absent, "1, 3" plus 4 is saved as "1, 3,
	 * 4" and 4 is selected.
	 */
	public void bindSpreuk(String[] aspell, Player p, CommandSender s, String spells, int bspell) {
		
		for(String spell : aspell) {
			
			int spellNumber = Integer.parseInt(spell);
			if (spellNumber == bspell) {
				String aantal = this.getConfig().getString("Players." + p.getName());
				String[] aantal1 = aantal.split(", ");
				for(int i = 0; i < aantal1.length; i++) {
					if (aantal1[i].equals(Integer.toString(bspell))){
						// Blanks every matching entry, so duplicate copies of the number are
						// removed too.
						aantal1[i] = "";
					}
				}
				aantal = "";
				for (int i=0; i < aantal1.length; i++) {
					if(!aantal1[i].equals("")) {
						if (aantal.equals("")){
							aantal = aantal + aantal1[i];
						} else {
							aantal = aantal + ", " + aantal1[i];
						}		
					}
				}
				if (aantal.equals("")) {
					this.getConfig().set("Players." + p.getName(), null);
					this.saveConfig();
					selected.remove(p);
				} else {
					this.getConfig().set("Players." + p.getName(), aantal);
					this.saveConfig();
					String[] spells1 = this.getConfig().getString("Players." + p.getName()).split(", ");
					spellListener.nextspell(p, spells1);
				}

				s.sendMessage(ChatColor.YELLOW + "The " + spellListener.name(bspell) + " is not bound anymore!");
				return;
			}	
		}
		String nspells = spells + ", " + bspell;
		this.getConfig().set("Players." + p.getName(), nspells);
		this.saveConfig();
		selected.put(p, bspell);
		s.sendMessage(ChatColor.YELLOW + "The " + spellListener.name(bspell) + " spell is now bound and selected!");

	}	

	/**
	 * getString gives null for a missing entry, so length() throws and the catch returns null. An
	 * empty string also returns null; otherwise the entry is split on ", ".
	 */
	public String[] getSpells(Player p) {
		try {
			String spells = this.getConfig().getString("Players." + p.getName());
			String[] aspells = null;
			if (spells.length() > 0)
				aspells = spells.split(", ");		
			return aspells;
		} catch (NullPointerException e){
			//no spell found
			return null;
		}
	} 


	/**
	 * Built-in names are checked before configured names, both ignoring case. For example,
	 * "BAZOOKA" gives 19.
	 */
	public int getSpellNumber(String spellName) {
		for(int i=0; i < spellNames.length ; i++) {
			if (spellName.equalsIgnoreCase(spellNames[i])) {
				return (i + 1);
			}
		}
		for (int i = 0; i < SpellListener.maxspells; i++) {
			if (spellName.equalsIgnoreCase(this.getConfig().getString("Spell Name." + (i + 1)))) {
				return (i + 1);
			}

		} 

		return 0;

	}

	/**
	 * Sets the display name and, when given, the lore on the stack's meta, then returns the same
	 * stack.
	 */
	public ItemStack setName(ItemStack is, String name, List<String> lore) {
		ItemMeta im = is.getItemMeta();
		if (is != null) {
			im.setDisplayName(name);
		}
		if (lore != null) {
			im.setLore(lore);
		}
		is.setItemMeta(im);
		return is;
	}

	/**
	 * Writes only missing keys: a cooldown of 5 for each spell (getInt's -1 fallback marks
	 * absence), default spell names and presets, then saves. The thrown exceptions only route into
	 * the default branch.
	 */
	public void firstRunSettings() {
		getConfig().options().copyDefaults(true);
		for (int i = 0; i < SpellListener.maxspells; i++) {
			String name = spellNames[i];
			try {
				if (this.getConfig().getInt("cooldown." + name, -1) == -1) {
					throw new NullPointerException();
				}
			} catch (NullPointerException e) {
				this.getConfig().set("cooldown." + name, 5);
			}
		}
		for (int i = 0; i < SpellListener.maxspells; i++) {
			String name = spellNames[i];
			try {
				if (this.getConfig().getString("Spell Name." + (i+1)) == null) {
					throw new NullPointerException();
				}
			} catch (NullPointerException e) {
				this.getConfig().set("Spell Name." + (i+1), name);
			}
		}
		for(int i = 0; i < preset.length; i++) {
			if (this.getConfig().getString("Spell Preset." + (i+1)) == null) {
				this.getConfig().set("Spell Preset." + (i+1), preset[i]);	
			}
		}
		

		saveConfig();

	}

	/**
	 * Only metadata whose owning plugin has this plugin's name is used, and the first such value
	 * per player wins.
	 */
	public void getMetadata() {
		for(Player p : Bukkit.getOnlinePlayers()) {
			if (p.hasMetadata("spell")) {
				List<MetadataValue> values = p.getMetadata("spell");
				for (MetadataValue value : values) {
					if(value.getOwningPlugin().getDescription().getName().equals(this.getDescription().getName())) {
						SpellListener.selected.put(p, value.asInt());
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns the raw stored object, or null for a missing path; callers cast it themselves.
	 */
	public Object getConfigValue(String path) {
		return this.getConfig().get(path);
	}


}
