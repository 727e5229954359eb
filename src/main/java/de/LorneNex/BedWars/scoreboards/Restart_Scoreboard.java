/*
 * Builds a fresh sidebar scoreboard for one player that shows kills, deaths, play time and record,
 * reads them from the shared Statistiken maps and from Rekorde, and assigns it to that player.
 * Each line is cut to 16 characters before it is used as a score entry.
 */
package de.LorneNex.BedWars.scoreboards;

import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.statistiken.Statistiken;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Restart_Scoreboard {
	public static File f = new File("plugins/BedWars", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);


	public static void RestartBoard(Player p) {

		// The prefix with its colour code is 14 characters long. A time of 125 therefore gives 17
		// characters, which are cut to "§a► GameZeit: 12". A player missing from the map shows
		// "null", which is cut the same way.
		String gamezeit = "§a► GameZeit: " + Statistiken.gamezeit.get(p);
		if(gamezeit.length() > 16)
			gamezeit = gamezeit.substring(0, 16);

		String kills = "§a► Kills: " + Statistiken.kills.get(p);
		if(kills.length() > 16)
			kills = kills.substring(0, 16);

		String deaths = "§a► Deaths: " + Statistiken.deaths.get(p);
		if(deaths.length() > 16)
			deaths = deaths.substring(0, 16);
		
		String rekord = null;
		// A record of 10000 is treated as no record and shown in red.
		if(Rekorde.getRekord(p) == 10000)
			rekord = "§c► Rekord: -/-";
		else
			rekord = "§a► Rekord: " + Rekorde.getRekord(p);
		if (rekord.length() > 16)
			rekord = rekord.substring(0, 16);

		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective obj = board.registerNewObjective("aaa", "dummy");
		obj.setDisplayName("§b♦ Statistiken ♦");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);

		// Each line is an entry named after its own text. The sidebar sorts by score with the
		// highest on top, so kills come first and the record comes last.
		Score three = obj.getScore(Bukkit.getOfflinePlayer(kills));
		Score two = obj.getScore(Bukkit.getOfflinePlayer(deaths));
		Score one = obj.getScore(Bukkit.getOfflinePlayer(gamezeit));
		Score zero = obj.getScore(Bukkit.getOfflinePlayer(rekord));

		zero.setScore(0);
		one.setScore(1);
		two.setScore(2);
		three.setScore(3);

		p.setScoreboard(board);
	}
}
