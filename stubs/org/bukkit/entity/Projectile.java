// Stand-in for the Bukkit API: in flight until the stand-in server's "land".
package org.bukkit.entity;

public class Projectile extends Entity {
}
