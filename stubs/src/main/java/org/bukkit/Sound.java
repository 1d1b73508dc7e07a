// Stand-in for Bukkit's Sound: the constants that How uses.
package org.bukkit;

public enum Sound {
	ENTITY_PLAYER_LEVELUP
}
