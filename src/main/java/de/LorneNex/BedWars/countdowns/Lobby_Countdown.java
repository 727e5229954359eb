/*
 * Runs the lobby countdown once per second, mirroring Times.lobbytime into every player's level
 * and announcing start times. At 10 it shows map info and, unless isstartable is set, restarts the
 * count at 185 when too few players are online. At 5 it loads the "Game" world. At 1 it marks
 * everyone alive and protected from damage. At 0 it stops itself, switches to GAME, updates
 * scoreboards, removes the server from the status listing and teleports the teams.
 */
package de.LorneNex.BedWars.countdowns;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.events.PlayerDamageListener;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.methoden.TeamTeleport;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.setoptions.SetTeamOptions;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;
import de.LorneNex.BedWars.titleapi.TitleAPI;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Lobby_Countdown {
	
	public static File f = new File("plugins/BedWars", "Einstellungen.yml");
    /**
     * The file is read once, when the class is initialised, so later changes to Einstellungen.yml
     * are not seen by this countdown.
     */
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
    /**
     * When true, the minimum-player check below is skipped and the countdown runs through to 0.
     */
    public static boolean isstartable = false;
	
	public static void lobby(){
		Times.lobby = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				Times.lobbytime--;
				for (Player all : Bukkit.getOnlinePlayers()){
					all.setLevel(Times.lobbytime);
				}
				
				// Because of <= 5, the check also fires at 0 with "0 Sekunden".
				if (Times.lobbytime == 180 
						|| Times.lobbytime == 120
						|| Times.lobbytime == 60
						|| Times.lobbytime == 30
						|| Times.lobbytime == 20
						|| Times.lobbytime <= 5){
					Bukkit.broadcastMessage(Main.prefix + "Das Spiel startet in §e" + Times.lobbytime + " §7Sekunden!");
				}
				if (Times.lobbytime == 10){
					for (Player all : Bukkit.getOnlinePlayers()) {
						all.closeInventory();
					}
					Bukkit.broadcastMessage(Main.prefix + "Gespielt wird: §e" + cfg.getString("MapName"));
					Bukkit.broadcastMessage(Main.prefix + "Map gebaut von: §e" + cfg.getString("MapBuilder"));
					
					for (Player all : Bukkit.getOnlinePlayers()) {
						TitleAPI.sendTitle(all,"§aGespielt wird: §e" + cfg.getString("MapName"));
						TitleAPI.sendSubTitle(all,"§aGebaut von: §e" + cfg.getString("MapBuilder"));
					}
					
					Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
						@Override
						public void run() {
							for (Player all : Bukkit.getOnlinePlayers()) {
								TitleAPI.clear(all);
								TitleAPI.reset(all);
							}
						}
					}, 20L * 3L);
				}
				// This runs after the 10-second block in the same tick. With too few players, the
				// map info is shown and then the count jumps to 185, so the next tick sees 184 and
				// 180 is the next announcement. The count therefore never gets below 10 without
				// enough players.
				if (Times.lobbytime <= 10 && !isstartable){
					if(Bukkit.getOnlinePlayers().size() < cfg.getInt("MinPlayers")){
						Bukkit.broadcastMessage(Main.prefix + "§cEs müssen mindestens " + cfg.getInt("MinPlayers") + " Spieler Online sein!");
						Times.lobbytime = 185;
					}
				}
				if (Times.lobbytime == 5){
				    // The world is loaded five seconds early so that it exists when the teams are
				    // teleported at 0.
				    new WorldCreator("Game").createWorld();
				}
				if(Times.lobbytime == 1){
					SetTeamOptions.disableTeams();
					for(Player all : Bukkit.getOnlinePlayers()) {
						// The contains check stops a player from being added to Teams.alive twice.
						if(!Teams.alive.contains(all)) {
							Teams.alive.add(all);
						}
						PlayerDamageListener.denyDamage.add(all);
					}
				}
				if (Times.lobbytime == 0){
					Bukkit.getScheduler().cancelTask(Times.lobby);
					Bukkit.broadcastMessage(Main.prefix + "§eDas Spiel hat nun begonnen!");
					Main.status = GameStatus.GAME;
					Update_Scorboards.UpdateBoards();
					// The server name comes from Status.cfg, which is separate from this class's
					// cfg.
					Status.removeServer(Status.cfg.getString("ServerName"));
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {}
					TeamTeleport.teleport();
				}
			}	
		}, 0L, 20L);
	}
}
