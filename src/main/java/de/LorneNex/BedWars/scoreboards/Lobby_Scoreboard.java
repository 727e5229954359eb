/*
 * Gives one player a two-line lobby sidebar: the map name from Einstellungen.yml on top, and the
 * size of Teams.alive against TeamInteract.getCompleteMax below. A new board is built on each
 * call, so the count changes only when the method is called again. cfg is loaded once when the
 * class loads.
 */
package de.LorneNex.BedWars.scoreboards;

import de.LorneNex.BedWars.teams.TeamInteract;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Lobby_Scoreboard implements Listener{
	public static File f = new File("plugins/BedWars","Einstellungen.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	public static void LobbyBoard(Player p){
		
		// The prefix takes 9 of the 16 characters, so only 7 characters of the map name fit. The
		// online line keeps 4 after its 12-character prefix, e.g. 3/16 fits but 10/16 becomes
		// 10/1.
		String map_name = "§a► Map: "+cfg.getString("MapName");
		if(map_name.length()>16) {
			map_name = map_name.substring(0, 16);
		}
		String online = "§a► Online: "+Teams.alive.size()+"/"+TeamInteract.getCompleteMax();
		if(online.length()>16) {
			online = online.substring(0, 16);
		}
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective obj = board.registerNewObjective("aaa", "dummy");
		obj.setDisplayName("§b♦ BedWars ♦");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		Score two = obj.getScore(Bukkit.getOfflinePlayer(map_name));
		Score one = obj.getScore(Bukkit.getOfflinePlayer(online));
		// The higher score places the map line above the online line.
		two.setScore(1);
		one.setScore(0);
		p.setScoreboard(board);
	}
}
