/*
 * Holds per-player game statistics in static maps keyed by Player, which other classes such as the
 * restart scoreboard read directly. It also prints these statistics to a player as a chat summary.
 */
package de.LorneNex.BedWars.statistiken;

import de.LorneNex.BedWars.rekorde.Rekorde;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.entity.Player;

public class Statistiken {

	public static ArrayList<Player> players = new ArrayList<>();
	public static HashMap<Player, Integer> kills = new HashMap<>();
	public static HashMap<Player, Integer> deaths = new HashMap<>();
	public static HashMap<Player, Integer> treffer = new HashMap<>();
	public static HashMap<Player, Integer> gamezeit = new HashMap<>();
	public static HashMap<Player, Integer> map_Rekord = new HashMap<>();

	public static void sendStatistiken(Player p) {
		p.sendMessage("§7========= §bBedWars §7- §bStatistiken §7=========");
		// A player with no entry in a map gets null from get, which prints as the text "null".
		p.sendMessage("  §7Kills: §a" + kills.get(p));
		p.sendMessage("  §7Tode: §c" + deaths.get(p));
		p.sendMessage("");
		p.sendMessage("  §7Gespiele Zeit: §e" + gamezeit.get(p) + " Sekunden");
		// Play time and record are shown in seconds, and 10000 means no record, the same as on the
		// restart scoreboard.
		if (Rekorde.getRekord(p) == 10000)
			p.sendMessage("  §7Rekord: §cDu hast keinen Rekord!");
		else
			p.sendMessage("  §7Rekord: §a" + Rekorde.getRekord(p) + " Sekunden");
		p.sendMessage("§7========= §bBedWars §7- §bStatistiken §7=========");
	}

}
