// Stand-in for the Bukkit API: a player whose messages print as "[NAME] text".
package org.bukkit.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	public boolean op;
	public final HashSet<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final HashMap<String, MetadataValue> metadata = new HashMap<String, MetadataValue>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(inventory.held);
	}

	public void setMetadata(String key, MetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	/**
	 * A key with no value gives a list holding null in this stub, where Bukkit gives an empty
	 * list.
	 */
	public List<MetadataValue> getMetadata(String key) {
		return Collections.singletonList(metadata.get(key));
	}

	public String toString() {
		return name;
	}
}
