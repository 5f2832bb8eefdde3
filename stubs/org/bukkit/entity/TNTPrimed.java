// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
}
