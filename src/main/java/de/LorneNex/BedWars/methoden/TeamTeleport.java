/*
 * Starts a round by sending every online player to their team's spawn from config.yml and
 * resetting their body and inventory. The per-round counters in the achievement, record and
 * statistic maps are zeroed, and a start title is shown for 60 ticks. Then the game status
 * switches and the game countdown and scoreboards start. getSpawn reads each spawn under
 * BedWars.Teams.<colour>, and sendBedDestroyed shows a timed title in the same way to one player.
 */
package de.LorneNex.BedWars.methoden;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.countdowns.Game_Countdown;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.scoreboards.Game_Scoreboard;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.teams.TeamInteract;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.titleapi.TitleAPI;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TeamTeleport {

  	
	/**
	 * The spawn config is read once, when the class loads, and getSpawn uses this in-memory copy,
	 * so spawns written to the file later are not seen here.
	 */
	public static File f = new File("plugins/BedWars", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	
	public static void teleport() {

	     // The per-player setup runs only when Teams.alive is set, but the status switch and
	     // countdown at the end run in either case.
	     if(!(Teams.alive == null)) {
			
			for(Player all : Bukkit.getOnlinePlayers()) {
				// These are independent ifs, so a player in no team list is not moved but is still
				// reset and registered below. Spawn keys use lowercase colour names, while getMax
				// uses capitalised ones.
				if(Teams.rot.contains(all)) {
					all.teleport(getSpawn("rot"));
					all.sendMessage("§8================ §3BedWars §8================");
					all.sendMessage("§7Team: §cRot");
					// This shows the team size at teleport time against its maximum, for example
					// 2/4 when two of four slots are filled.
					all.sendMessage("§7Spieler: "+Teams.rot.size()+"/"+TeamInteract.getMax("Rot"));
					all.sendMessage("§8================ §3BedWars §8================");
				}
				if(Teams.blau.contains(all)) {
					all.teleport(getSpawn("blau"));
					all.sendMessage("§8================ §3BedWars §8================");
					all.sendMessage("§7Team: §3Blau");
					all.sendMessage("§7Spieler: "+Teams.blau.size()+"/"+TeamInteract.getMax("Blau"));
					all.sendMessage("§8================ §3BedWars §8================");
				}
				if(Teams.grün.contains(all)) {
					all.teleport(getSpawn("grün"));
					all.sendMessage("§8================ §3BedWars §8================");
					all.sendMessage("§7Team: §aGrün");
					all.sendMessage("§7Spieler: "+Teams.grün.size()+"/"+TeamInteract.getMax("Grün"));
					all.sendMessage("§8================ §3BedWars §8================");
				}
				if(Teams.gelb.contains(all)) {
					all.teleport(getSpawn("gelb"));
					all.sendMessage("§8================ §3BedWars §8================");
					all.sendMessage("§7Team: §eGelb");
					all.sendMessage("§7Spieler: "+Teams.gelb.size()+"/"+TeamInteract.getMax("Gelb"));
					all.sendMessage("§8================ §3BedWars §8================");
				}
				if(Teams.schwarz.contains(all)) {
					all.teleport(getSpawn("schwarz"));
					all.sendMessage("§8================ §3BedWars §8================");
					all.sendMessage("§7Team: §0Schwarz");
					all.sendMessage("§7Spieler: "+ Teams.schwarz.size()+"/"+TeamInteract.getMax("Schwarz"));
					all.sendMessage("§8================ §3BedWars §8================");
				}
				if(Teams.pink.contains(all)) {
					all.teleport(getSpawn("pink"));
					all.sendMessage("§8================ §3BedWars §8================");
					all.sendMessage("§7Team: §dPink");
					all.sendMessage("§7Spieler: "+Teams.pink.size()+"/"+TeamInteract.getMax("Pink"));
					all.sendMessage("§8================ §3BedWars §8================");
				}
				if(Teams.orange.contains(all)) {
					all.teleport(getSpawn("orange"));
					all.sendMessage("§8================ §3BedWars §8================");
					all.sendMessage("§7Team: §6Orange");
					all.sendMessage("§7Spieler: "+Teams.orange.size()+"/"+TeamInteract.getMax("Orange"));
					all.sendMessage("§8================ §3BedWars §8================");
				}
				if(Teams.türkis.contains(all)) {
					all.teleport(getSpawn("türkis"));
					all.sendMessage("§8================ §3BedWars §8================");
					all.sendMessage("§7Team: §bTürkis");
					all.sendMessage("§7Spieler: "+Teams.türkis.size()+"/"+TeamInteract.getMax("Türkis"));
					all.sendMessage("§8================ §3BedWars §8================");
				}
				// This reset runs for every online player, whether or not they are in a team: it
				// clears inventory and armour, sets health and food to 20, puts out fire and
				// empties the experience bar.
				all.getInventory().clear();
				all.getInventory().setArmorContents(null);
				all.setHealth(20.0);
				all.setFoodLevel(20);
				all.setFireTicks(0);
				all.setLevel(0);
				all.setExp(0F);
				Tools.updateState(all, "played", 1);
				Rekorde.rekordplayer.add(all);
				// Each per-round counter starts at 0 for the new round, while map_Rekord gets the
				// value of Rekorde.getRekord instead.
				Achievements.gebaut.put(all, 0);
				Achievements.gekillt.put(all, 0);
				Rekorde.rekorde.put(all, 0);
				Achievements.betten.put(all, 0);
				Achievements.cantBreakBlocks.put(all, 0);
				Achievements.EnderPearls.put(all, 0);
				Statistiken.treffer.put(all, 0);
				Statistiken.kills.put(all, 0);
				Statistiken.deaths.put(all, 0);
				Statistiken.gamezeit.put(all, 0);
				Statistiken.map_Rekord.put(all, Rekorde.getRekord(all));
				Statistiken.players.add(all);
				all.setGameMode(GameMode.SURVIVAL);
				try {
					// This blocks the calling thread for 5 ms per player, so 20 online players add
					// at least 100 ms to this call.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			
			for(Player all : Bukkit.getOnlinePlayers()) {
	    		
	    		TitleAPI.sendTitle(all, "§aDas Spiel hat begonnen!");
	    		
	    	}
			
			// 60 ticks is three seconds at the normal 20 ticks per second, after which the title
			// is cleared and reset for everyone then online.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				
			    	public void run() {
			    		
			    		for(Player all : Bukkit.getOnlinePlayers()) {
				    		
				    		TitleAPI.clear(all);
				    		TitleAPI.reset(all);
				    		
				    	}
			    		
			    	}
			    
			    	
			    
			    }, 60);
			
		}else {
			
			System.out.println("[BedWars-TEAMS] Error: Keine Spieler gefunden - Alle haben Teams gewählt!!!");
			
		}
	     
	    // In both branches the status becomes GAME before the countdown and scoreboards are
	    // started.
	    Main.status = GameStatus.GAME;
		Game_Countdown.game();
		Game_Scoreboard.GameBoard();
		Update_Scorboards.UpdateBoards();
	}
	
	/**
	 * The spawn is built from six keys under BedWars.Teams.<color>, and a missing coordinate reads
	 * as 0.0. Yaw and pitch are stored as doubles and narrowed to float.
	 */
	public static Location getSpawn(String color) {
	    String world = cfg.getString("BedWars.Teams." + color + ".world");
	    double x = cfg.getDouble("BedWars.Teams." + color + ".x");
	    double y = cfg.getDouble("BedWars.Teams." + color + ".y");
	    double z = cfg.getDouble("BedWars.Teams." + color + ".z");
	    double yaw = cfg.getDouble("BedWars.Teams." + color + ".yaw");
	    double pitch = cfg.getDouble("BedWars.Teams." + color + ".pitch");
	 
	    Location loc = new Location(Bukkit.getWorld(world), x, y, z);
	    loc.setPitch((float) pitch);
	    loc.setYaw((float) yaw);
	    
	    return loc;
	  }
	
	/**
	 * p is final so the delayed task can still use it after this method returns, and the title
	 * stays for 60 ticks before it is cleared.
	 */
	public static void sendBedDestroyed(final Player p) {
		
		TitleAPI.sendTitle(p, "§aDein Bett wurde zerstört!");
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			
	    	public void run() {
	    		
	    		TitleAPI.clear(p);
	    		TitleAPI.reset(p);
	    		
	    	}
	    
	    	
	    
	    }, 60);
		
	}
}
