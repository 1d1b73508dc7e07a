// Stand-in for Bukkit's Location: a player's place in the world, which the stand-in server does not model.
package org.bukkit;

public class Location {
}
