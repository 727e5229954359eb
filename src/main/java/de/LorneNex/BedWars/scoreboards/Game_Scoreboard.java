/*
 * Rebuilds the in-game sidebar 20 ticks after GameBoard is called and gives the same new board to
 * every online player. Each team line is a label whose heart is dark red while that team's respawn
 * flag is set and grey once it is cleared. The line's score is the team's current member count. A
 * team is listed only if it has members or TeamInteract.getMax reports a nonzero value for it. The
 * title shows the time left from Times.gametime.
 */
package de.LorneNex.BedWars.scoreboards;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.teams.TeamInteract;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Game_Scoreboard {

	public static void GameBoard(){
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			public void run() {
				String rot = null;
				if(Teams.respawnrot) {
					rot = "§4§l♥ §cRot: ";
				}else {
					rot = "§7§l♥ §cRot: ";
				}
				// Each label is cut to 16 characters, and the colour codes count toward that
				// length.
				if(rot.length()>16) {
					rot = rot.substring(0, 16);
				}
				
				String blau = null;
				if(Teams.respawnblau) {
					blau = "§4§l♥ §3Blau: ";
				}else {
					blau = "§7§l♥ §3Blau: ";
				}
				if(blau.length()>16) {
					blau = blau.substring(0, 16);
				}
				
				String grün = null;
				if(Teams.respawngrün) {
					grün = "§4§l♥ §aGrün: ";
				}else {
					grün = "§7§l♥ §aGrün: ";
				}
				if(grün.length()>16) {
					grün = grün.substring(0, 16);
				}
				
				String gelb = null;
				if(Teams.respawngelb) {
					gelb = "§4§l♥ §eGelb: ";
				}else {
					gelb = "§7§l♥ §eGelb: ";
				}
				if(gelb.length()>16) {
					gelb = gelb.substring(0, 16);
				}
				
				String türkis = null;
				if(Teams.respawntürkis) {
					türkis = "§4§l♥ §bTürkis: ";
				}else {
					türkis = "§7§l♥ §bTürkis: ";
				}
				if(türkis.length()>16) {
					türkis = türkis.substring(0, 16);
				}
				
				String schwarz = null;
				if(Teams.respawnschwarz) {
					schwarz = "§4§l♥ §0Schwarz: ";
				}else {
					schwarz = "§7§l♥ §0Schwarz: ";
				}
				// Schwarz is the one label that is cut: it is 17 characters, so the trailing space
				// is dropped.
				if(schwarz.length()>16) {
					schwarz = schwarz.substring(0, 16);
				}
				
				String orange = null;
				if(Teams.respawnorange) {
					orange = "§4§l♥ §6Orange: ";
				}else {
					orange = "§7§l♥ §6Orange: ";
				}
				if(orange.length()>16) {
					orange = orange.substring(0, 16);
				}
				
				String pink = null;
				if(Teams.respawnpink) {
					pink = "§4§l♥ §dPink: ";
				}else {
					pink = "§7§l♥ §dPink: ";
				}
				if(pink.length()>16) {
					pink = pink.substring(0, 16);
				}
			// A fresh board on each run means a team skipped below has no line at all, rather than
			// an old one.
			Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
			Objective obj = board.registerNewObjective("aaa", "dummy");
			// Minutes are gametime/60 in integer division minus one, e.g. gametime 185 gives 3,
			// shown as 2Min; 61 to 119 shows 0Min, and at 60 or below the title switches to
			// seconds.
			int i = Times.gametime/60-1;
			if(Times.gametime>=61) {
				obj.setDisplayName("§bTeams §7| §c"+i+"Min");
				obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			}else {
				obj.setDisplayName("§bTeams §7| §c"+Times.gametime+"Sek");
				obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			
			// A team with no members still shows with score 0 as long as getMax for it is nonzero.
			if(Teams.rot.size()!=0||TeamInteract.getMax("Rot")!=0){
				// The line is keyed by its label text, so when a respawn flag flips, the heart
				// colour changes the entry itself.
				Score rotScore = obj.getScore(Bukkit.getOfflinePlayer(rot));
				rotScore.setScore(Teams.rot.size());
			}
			if(Teams.blau.size()!=0||TeamInteract.getMax("Blau")!=0) {
				Score blauScore = obj.getScore(Bukkit.getOfflinePlayer(blau));
				blauScore.setScore(Teams.blau.size());
			}
			if(Teams.gelb.size()!=0||TeamInteract.getMax("Gelb")!=0) {
				Score gelbScore = obj.getScore(Bukkit.getOfflinePlayer(gelb));
				gelbScore.setScore(Teams.gelb.size());
			}
			if(Teams.grün.size()!=0||TeamInteract.getMax("Grün")!=0) {
				Score grünScore = obj.getScore(Bukkit.getOfflinePlayer(grün));
				grünScore.setScore(Teams.grün.size());        
			}
			if(Teams.schwarz.size()!=0||TeamInteract.getMax("Schwarz")!=0) {
				Score schwarzScore = obj.getScore(Bukkit.getOfflinePlayer(schwarz));
				schwarzScore.setScore(Teams.schwarz.size());        
			}
			if(Teams.pink.size()!=0||TeamInteract.getMax("Pink")!=0) {
				Score pinkScore = obj.getScore(Bukkit.getOfflinePlayer(pink));
				pinkScore.setScore(Teams.pink.size());        
			}
			if(Teams.orange.size()!=0||TeamInteract.getMax("Orange")!=0) {
				Score orangeScore = obj.getScore(Bukkit.getOfflinePlayer(orange));
				orangeScore.setScore(Teams.orange.size());        
			}
			if(Teams.türkis.size()!=0||TeamInteract.getMax("Türkis")!=0) {
				Score türkisScore = obj.getScore(Bukkit.getOfflinePlayer(türkis));
				türkisScore.setScore(Teams.türkis.size());        
			}
			
			// The new board holds no teams, so name colours come back only when
			// PlayerDisplayName.prefix next runs and registers its team on each player's current
			// board.
			for(Player all : Bukkit.getOnlinePlayers()) {
				all.setScoreboard(board);
			}
			}
		},20L);
	}
}
