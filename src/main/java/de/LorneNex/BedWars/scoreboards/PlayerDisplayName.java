/*
 * Colours player names by team. Playerupdate picks a colour code from the team list a player is
 * in. prefix then adds the player to a scoreboard team named by that code, both on the shared sb
 * and on every online player's current board. update runs this for all online players 15 ticks
 * after it is called.
 */
package de.LorneNex.BedWars.scoreboards;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class PlayerDisplayName {

	public static void update() {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				for(Player all : Bukkit.getOnlinePlayers()) {
					 Playerupdate(all);
				}
			}
		},15L);
	}
	
	/**
	 * The lists are checked in order, so a player in more than one gets the first colour matched
	 * and a player in none gets &7; during RESTART nothing changes.
	 */
	public static void Playerupdate(Player p) {
		if(Main.status != GameStatus.RESTART) {
		if(Teams.blau.contains(p)) {
			prefix(p,"&9");
		}else if(Teams.rot.contains(p)) {
			prefix(p,"&c");
		}else if(Teams.gelb.contains(p)) {
			prefix(p,"&e");
		}else if(Teams.grün.contains(p)) {
			prefix(p,"&a");
		}else if(Teams.orange.contains(p)) {
			prefix(p,"&6");
		}else if(Teams.türkis.contains(p)) {
			prefix(p,"&b");
		}else if(Teams.schwarz.contains(p)) {
			prefix(p,"&0");
		}else if(Teams.pink.contains(p)) {
			prefix(p,"&d");
		}else {
			prefix(p,"&7");
		}
		}
	}
	/**
	 * Has to be assigned before prefix runs; while it is null, prefix throws and only logs the
	 * error.
	 */
	public static Scoreboard sb;
	
	public static void prefix(Player p, String prefix) {
		try {
			// The & code becomes a section sign for the visible prefix, e.g. &9 becomes §9, while
			// the raw code names the team, so each board has one team per colour.
			String pr = prefix.replace("&", "§").replace("_"," ");
			Team t = sb.getTeam(prefix);
			if(t==null) {
				t = sb.registerNewTeam(prefix);
				t.setPrefix(pr);
			}
			t.addPlayer(p);
			// A player still on the server's main board gets the shared sb; any other board, such
			// as the lobby sidebar, stays and gets the same colour team.
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(all.getScoreboard() == Bukkit.getScoreboardManager().getMainScoreboard()) {
					all.setScoreboard(sb);
				}
				// Each viewer's own board gets the team too, because a viewer sees the prefix only
				// if their current board holds it.
				Team own = all.getScoreboard().getTeam(prefix);
				if(own==null) {
					own = all.getScoreboard().registerNewTeam(prefix);
					own.setPrefix(pr);
				}
				own.addPlayer(p);
			}	
		}catch(Exception e) {
			System.out.println("[ERROR] "+e.getMessage());
		}
	}
	
		

}
