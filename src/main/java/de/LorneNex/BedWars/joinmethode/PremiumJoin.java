package de.LorneNex.BedWars.joinmethode;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Finds the player who has to make room when a premium player joins a full server.
 */
public class PremiumJoin {

	/**
	 * An online player without bedwars.premiumjoin, or null when every player has it.
	 */
	public static Player getNonPremiumPlayer() {
		// The first match in the order of getOnlinePlayers is returned, whoever joined first or
		// last.
		for (Player all : Bukkit.getOnlinePlayers()) {
			if (!all.hasPermission("bedwars.premiumjoin")) {
				return all;
			}
		}
		return null;
	}
}
