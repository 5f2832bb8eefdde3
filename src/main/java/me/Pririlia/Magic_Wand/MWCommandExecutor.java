/*
 * Handles the mw/magicwand, bind, bound and remove_dura commands, branching first on the typed
 * label and then on args[0]. Wand giving, binding and spell selection all act on two shared
 * stores. One is each player's bound list, saved in the plugin config under "Players.<name>" as
 * spell numbers joined by ", ". The other is the static SpellListener.selected map from player to
 * selected spell number. Typed spell names become numbers through plugin.getSpellNumber, where 0
 * means no match.
 */
package me.Pririlia.Magic_Wand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;

public class MWCommandExecutor implements CommandExecutor {


	/**
	 * Static, so it is shared by every executor, and each constructor call overwrites it with the
	 * given instance.
	 */
	public static Main plugin;
	public MWCommandExecutor(Main instance) {
		this.plugin = instance;
	}

    /**
     * Returns true only where a branch says so explicitly. Every other path, including a
     * successful bind or preset and any unrecognised subcommand, reaches the final return false,
     * which Bukkit treats as unsuccessful and answers with the command's registered usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd,
            String commandLabel, String[] args) {

        // The label is the alias the sender typed, so both names lead into the same branch.
        if (commandLabel.equalsIgnoreCase("mw") || commandLabel.equalsIgnoreCase("magicwand")) {
        	
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("reload")) {
                	if (sender.hasPermission("mw.reload") || sender.hasPermission("mw.*")) {  
                		PluginDescriptionFile pdfFile = plugin.getDescription();
                		plugin.getConfig();
                		// reloadConfig re-reads the file from disk. The disable/enable cycle that
                		// follows runs onDisable, which saves the config, and then onEnable, which
                		// fills defaults and registers listeners and executors again.
                		plugin.reloadConfig();
                        if (plugin != null) {
                        plugin.getServer().getPluginManager().disablePlugin(plugin);
                        plugin.getServer().getPluginManager().enablePlugin(plugin);
                        } 
                        sender.sendMessage(ChatColor.AQUA + pdfFile.getName() + " successfully reloaded!");
                        plugin.logger.info(pdfFile.getName() + " v" + pdfFile.getVersion() + " successfully reloaded!");
                        return true; 
                     } else {
                     sender.sendMessage(ChatColor.YELLOW + (String) plugin.getConfigValue("noperm"));
                     }    
                } else if (args[0].equalsIgnoreCase("wand")) {
                	if (sender.hasPermission("mw.wand") || sender.hasPermission("mw.*")) {
                		if (sender instanceof Player) {
                			Player player = (Player) sender;                            
                			// The wand is a plain blaze rod named "Magic Wand!" whose only lore
                			// line is the receiving player's name in gold.
                			ItemStack item = new ItemStack(Material.BLAZE_ROD);
                			List<String> lore = new ArrayList<String>();
                			lore.add(ChatColor.GOLD + player.getName());
                			player.getInventory().addItem(plugin.setName(item, ChatColor.RED + "Magic Wand!", lore));
                			sender.sendMessage(ChatColor.YELLOW + "You got a " + ChatColor.RED + "Magic Wand!");
                			String[] spells = null;
                			int spellsAantal = 0;
                			// getSpells returns null when the player has no saved entry, so
                			// spells.length throws and the catch reports that no spells are bound.
                			// For example, the entry "1, 4" gives a count of 2.
                			try {
                				spells = plugin.getSpells(player);
                				spellsAantal = spells.length;
                				sender.sendMessage(ChatColor.YELLOW + "There are " + ChatColor.AQUA + spellsAantal + ChatColor.YELLOW + " spells bound!");
                			} catch (NullPointerException e){
                				//no spell found
                				sender.sendMessage(ChatColor.YELLOW + "There are no spells bound!");
                			}
                			sender.sendMessage(ChatColor.YELLOW + "use /bind to bind more spells");
                			// Plain "/mw wand" ends here with success; otherwise args[1] chooses
                			// between bind and preset.
                			if (args.length > 1) {
                				if (args[1].equalsIgnoreCase("bind")) {
                					if (args.length > 2) {
                						int spellNumber;
                						// Returns the 1-based spell number, or 0 when no built-in
                						// or configured name matches. For example, "fireball"
                						// resolves to 2.
                						spellNumber = plugin.getSpellNumber(args[2]);
                						
                						if (spellNumber != 0) {

                							// The permission node is built from the text as typed,
                							// not from the resolved number, and a sender without
                							// it gets no message.
                							if (player.hasPermission("mw.spell." + args[2])) {
                								// This only selects the spell in memory; it does not
                								// add it to the saved bound list.
                								SpellListener.selected.put(player, spellNumber);
                							} else {
                								return true;
                							}
                						} else {
                							player.sendMessage("That spell doesn't exist!");
                							return true;
                						} 
                					} else {
                						player.sendMessage(ChatColor.RED + "Usage: /mw wand bind <spell>");
                						return true;
                					}
                				} else if (args[1].equalsIgnoreCase("preset")) {
                					if (args.length > 2) {
                						String preset = "";
                						try {
                							// The key looks like "Spell Preset.1", which holds "1,
                							// 2, 3, 11" by default. A missing key yields null,
                							// which is thrown on purpose so that it shares the
                							// catch with a failed String cast.
                							preset = (String) plugin.getConfigValue("Spell Preset." + args[2]);
                							if (preset == null) {
                								throw new NullPointerException();
                							}
                						} catch (Exception e) {
                							player.sendMessage(ChatColor.RED + "That spell preset doesn't exist");
                							return true;
                						}
                						// The preset string replaces the player's whole bound
                						// list; it is not merged with it.
                						plugin.getConfig().set("Players." + player.getName(), preset);
                						plugin.saveConfig();
                						player.sendMessage(ChatColor.YELLOW + "Using preset " + args[2]);
                					} else {
                						player.sendMessage(ChatColor.RED + "Usage: /mw wand preset <preset>");
                						return true;
                					}
                				} else {
                					player.sendMessage(ChatColor.RED + "Usage: /mw wand bind <spell>");
                					player.sendMessage(ChatColor.RED + "Usage: /mw wand preset <preset>");
                				}   							
                			} else {
                				return true;
                			}
                		} else {
                			sender.sendMessage("You are not a player!");
                		}
                	} else {
                		sender.sendMessage(ChatColor.YELLOW + (String) plugin.getConfigValue("nowand"));
                	}                    
                  } else if (args[0].equalsIgnoreCase("use")) {
                	  // Non-player senders get no reply and fall through to return false.
                	  if (sender instanceof Player) {
                		 Player player = (Player) sender;
                		 if (args.length < 2) {
                			 player.sendMessage(ChatColor.RED + "Usage: /mw use <spell>");
                			 return true;
                		 }
                		 int newSpell = 0;
                		 try { 
                		 // A numeric argument is used directly as the spell number; anything else
                		 // is looked up by name, and an unknown name gives 0.
                		 newSpell = Integer.parseInt(args[1]);
                		 } catch (NumberFormatException e) {
                				// not a number, look the spell up by name
                				newSpell = plugin.getSpellNumber(args[1]);
                			}
                		 String[] spells = plugin.getSpells(player);
                		 // Bound entries are stored as strings, so the number is converted before
                		 // the comparison. For example, "/mw use fireball" with the entry "1, 2"
                		 // matches "2".
                		 if (spells != null && Arrays.asList(spells).contains(Integer.toString(newSpell))) {
                		 } else {
                			 player.sendMessage("you don't have that spell!");
                			 return true;
                		 }
                		 // Sets the listener's shared static spell field as well as the player's
                		 // own entry in selected.
                		 SpellListener.spell = newSpell;
                		 SpellListener.selected.remove(player);
                		 SpellListener.selected.put(player, newSpell);
                		 player.sendMessage(ChatColor.GOLD + "You selected the " + ChatColor.AQUA + SpellListener.getName(newSpell) + ChatColor.GOLD + " spell"); 
                	  } 
               } else if (args[0].equalsIgnoreCase("give")) {
            	   // The permission is checked before the argument count, so a sender without it
            	   // never sees the usage line.
            	   if (!sender.hasPermission("mw.give") && !sender.hasPermission("mw.*")) {
            		   sender.sendMessage(ChatColor.YELLOW + "You don't have the permission!");
            	   } else if (args.length < 2) {
            		   sender.sendMessage(ChatColor.RED + "Usage: /mw give <player> [spell]");
            	   } else if (Bukkit.getPlayer(args[1])!= null) {
            		   Player player = Bukkit.getPlayer(args[1]);
            		   ItemStack item = new ItemStack(Material.BLAZE_ROD);
            		   List<String> lore = new ArrayList<String>();
            		   lore.add(ChatColor.GOLD + player.getName());
            		   player.getInventory().addItem(plugin.setName(item, ChatColor.RED + "Magic Wand!", lore));
            		   player.sendMessage(ChatColor.YELLOW + "You got a " + ChatColor.RED + "Magic Wand!");
            		   // The optional third argument goes straight into selected as a number or
            		   // resolved name. An unknown name selects 0, and the spell need not be in
            		   // the target's bound list.
            		   if (args.length > 2) {
            			   int spellNumber;
            			   try { 
            				   spellNumber = Integer.parseInt(args[2]);
            			   } catch (NumberFormatException e) {
            				   // not a number, look the spell up by name
            				   spellNumber = plugin.getSpellNumber(args[2]);
            			   } 
            			   SpellListener.spell = spellNumber;
            			   SpellListener.selected.remove(player);
            			   SpellListener.selected.put(player, spellNumber);
            			   player.sendMessage(ChatColor.GOLD + "You selected the " + ChatColor.AQUA + SpellListener.getName(spellNumber) + ChatColor.GOLD + " spell"); 
            		   }
            		   sender.sendMessage("You gave " + player.getName() + " a magic wand!");	
            	   } else {
            		   sender.sendMessage("That player is not online");
            	   }
               } else if (args[0].equalsIgnoreCase("spells")) { 
            	   sender.sendMessage(ChatColor.GOLD + "all spell names:");
            	   String spellNames = "";
            	   // Configured names for "Spell Name.1" up to maxspells are joined with ", ",
            	   // with no separator before the first. With the defaults and maxspells 3 this
            	   // gives "Comet, fireball, comet-with-fire".
            	   for(int i = 0; i < SpellListener.maxspells; i++) {
            		   if (i != 0) {
            			   spellNames += ", " + (String) plugin.getConfigValue("Spell Name." + (i + 1));
            		   } else {
            			   spellNames += (String) plugin.getConfigValue("Spell Name." + (i + 1));
            		   }
            	   }
            	   sender.sendMessage(spellNames);
            	   return true;
               }
            } else {
            	// Shown only when no arguments are given; an unknown args[0] prints nothing.
            	sender.sendMessage(ChatColor.RED + "Usage: /mw reload");
            	sender.sendMessage(ChatColor.RED + "Usage: /mw wand");
            	sender.sendMessage(ChatColor.RED + "Usage: /mw <player> <spell>");
            }
          // end mw
        } else if (commandLabel.equalsIgnoreCase("bind")) {
        	if (!(sender instanceof Player)) {
        		sender.sendMessage("You are not a player!");
        	} else if (sender.hasPermission("mw.bind") || sender.hasPermission("mw.*")) {
        		if (args.length == 0) {
        			sender.sendMessage(ChatColor.RED + "Usage: /bind <spell id>");
        		} else {
        			Player player = (Player) sender;

            		int mspells = SpellListener.maxspells;
            		boolean ifspells = false;
            		// ifspells records whether the player already has a saved bound list.
            		if (((String) plugin.getConfigValue("Players." + player.getName())) != null) {
            			ifspells = true;
            		}
            		// "all" works as a toggle: with no list it binds every spell the player holds
            		// a permission for, and with an existing list it clears the list.
            		if (args[0].equalsIgnoreCase("all")) {
            			if (!ifspells) {
            				String spell = "";
            				int i;
            				// Spell numbers run from 1 to maxspells inclusive, and each permission
            				// node uses the spell's name from SpellListener.getName.
            				for (i = 1; i <= mspells; i++) {
            					if (player.hasPermission("mw.spell." + SpellListener.getName(i))) {
            					spell = spell + i + ", ";
            					}
            				}
            				// The trailing ", " is cut off, so permitted spells 1 and 3 build "1,
            				// 3, " and save "1, 3". With no permitted spells it saves null, which
            				// removes the key.
            				plugin.getConfig().set("Players." + sender.getName(), spell.equals("") ? null : spell.substring(0, spell.length() - 2));
            				plugin.saveConfig();
            				sender.sendMessage(ChatColor.YELLOW + "All spells are bound");
            				return true;
            			} 
            			plugin.getConfig().set("Players." + player.getName(), null);
            			plugin.saveConfig();
            			player.sendMessage(ChatColor.YELLOW + "There are no spells bound");
            		} else {

            			int bspell = 0;
            			try {
            				bspell = Integer.parseInt(args[0]);
            			} catch (NumberFormatException e) {
            				bspell = plugin.getSpellNumber(args[0]);
            			}
            			// The permission is checked before the range test, so an id of 0 or one
            			// out of range is still passed to getName first.
            			if (!sender.hasPermission("mw.spell." + SpellListener.getName(bspell))) {
            				sender.sendMessage("You do not have the permission!");
            				return true;
            			}
            			if (bspell > 0 && bspell <= mspells) {
            				if (ifspells) {
            					String spells = (String) plugin.getConfigValue("Players." + player.getName());
            					String[] aspells = spells.split(", ");
            					// bindSpreuk toggles bspell: it removes the number if already
            					// bound, and otherwise appends it and selects it.
            					plugin.bindSpreuk(aspells, player, sender, spells, bspell);
            				} else {
            					// First bind: the entry becomes the single number, and that spell
            					// is also selected.
            					plugin.getConfig().set("Players." + player.getName(), null);
            					plugin.saveConfig();
            					plugin.getConfig().set("Players." + player.getName(), Integer.toString(bspell));
            					plugin.saveConfig();
            					SpellListener.selected.put(player, bspell);
            					sender.sendMessage(ChatColor.YELLOW + "The " + SpellListener.getName(bspell) + " Spell is now bound and selected!");
            				}

            			} else {
            				sender.sendMessage(ChatColor.YELLOW + "There is no spell with the ID " + bspell);
            			}
            		}     			
        		} 		
        	} else {
        		sender.sendMessage(ChatColor.YELLOW + "You don't have the permission");
        	}
        } else if(commandLabel.equalsIgnoreCase("bound")) {
        	if (!(sender instanceof Player)) {
        		sender.sendMessage("You are not a player!");
        	} else if (sender.hasPermission("mw.bind") || sender.hasPermission("mw.*")) { 
        		Player player = (Player) sender;
        		boolean ifspells = false;
        		if (((String) plugin.getConfigValue("Players." + player.getName())) != null) {
        			ifspells = true;
        		}
        		if (ifspells) {
        			String spells = (String) plugin.getConfigValue("Players." + player.getName());
        			// Each stored number is parsed and mapped to its name; an entry that is not a
        			// number makes parseInt throw NumberFormatException.
        			String[] aspells = spells.split(", ");  
        			String allspells = null;
            		 for(String spell : aspells) 
            		      { 
            		    	 if (allspells == null) {
            		    		 allspells = SpellListener.getName(Integer.parseInt(spell));
            		    	 } else {
            		    		 allspells += ", " + SpellListener.getName(Integer.parseInt(spell));
            		    	 } 		    	 
            		      }
            		 sender.sendMessage(ChatColor.DARK_AQUA + "Your bound spells are: " + "\n" + allspells);
            		 return true;
        		} else {
        			sender.sendMessage(ChatColor.DARK_AQUA + "You don't have any spells bound!");
        		}      		 	
        	} else {
        		sender.sendMessage(ChatColor.YELLOW + "You don't have the permission!");
        	}
        } else if(commandLabel.equalsIgnoreCase("remove_dura")) {
        	// Adds 5 to the durability value of the item in hand, printing the old value to
        	// standard output first; non-player senders get no effect.
        	if (sender instanceof Player) {
        		System.out.println("Player");
        		Player player = (Player) sender;
        		ItemStack item = player.getItemInHand();
        		
        		System.out.println(item.getDurability());
        		item.setDurability((short) (item.getDurability() + 5));
        	}
        }      	
        
        
       return false;
    }

    
}
