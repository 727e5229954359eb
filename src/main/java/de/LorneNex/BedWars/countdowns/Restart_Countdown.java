/*
 * Drives the end of a round through fixed steps as Times.restarttime counts down once per second.
 * At 25 it stops the game clock, unlocks winner achievements, clears team membership and sets
 * RESTART. At 21 players go to the end lobby, and at 20 round times and records are reported and
 * fireworks start. From 12 to 6 the restart warnings run, at 5 everyone is sent to the hub, and at
 * 0 all plugin tasks stop and the server restarts. Winners come from Fireworks.winner and round
 * times from Rekorde.rekorde, which Game_Countdown fills.
 */
package de.LorneNex.BedWars.countdowns;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.fireworks.FireWorkCountdown;
import de.LorneNex.BedWars.fireworks.Fireworks;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.methoden.EndLobbyTeleport;
import de.LorneNex.BedWars.methoden.PlayerHubMethode;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Restart_Countdown {
	
	public static void restart(){
		// The task id is kept in Times.restart.
		Times.restart = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				Times.restarttime--;
				if(Times.restarttime == 25){
					// This stops the game clock for rounds that end before it reaches 0. When the
					// clock already ran out, it has cancelled itself.
					Bukkit.getScheduler().cancelTask(Times.game);
					for(Player winner : Fireworks.winner) {
		 				if ("locked".equalsIgnoreCase(Achievements.getAchievements(winner.getName(), "Achievements16"))) {
		 					Achievements.setUpdate(winner, "Achievements16", "Der Gewinner", "Gewinne dein erstes Spiel!", 75);
		 				}
		 				// Times.gametime still holds the remaining time, so the time played is 60 * 60
		 				// minus it, checked against 300 seconds.
		 				if ("locked".equalsIgnoreCase(Achievements.getAchievements(winner.getName(), "Achievements10")) && 60 * 60 - Times.gametime <= 300) {
		 					Achievements.setUpdate(winner, "Achievements10", "Schon vorbei?", "Gewinne ein Spiel vor 5 Minuten Spielzeit!", 75);
		 				}
					}
					for(Player all : Bukkit.getOnlinePlayers()){
						all.setPlayerListName(all.getName());
						// Only these four team collections and the dead list are cleared for each
						// online player.
						Teams.blau.remove(all);
						Teams.rot.remove(all);
						Teams.gelb.remove(all);
						Teams.grün.remove(all);
						Teams.dead.remove(all);
						all.setLevel(0);
					}
					Main.status = GameStatus.RESTART;
					Update_Scorboards.UpdateBoards();
				}
				if(Times.restarttime == 21){
					EndLobbyTeleport.teleport();
				}
				if(Times.restarttime == 20){
					for(Player all : Bukkit.getOnlinePlayers()) {
						if(Fireworks.winner.contains(all)) {
							// A lower time is better: with a stored record of 900 and a round of
							// 640, the check is true and 640 becomes the new record.
							if(Rekorde.getRekord(all) > Rekorde.rekorde.get(all)) {
								all.sendMessage(Main.prefix + "§aDu hast einen neuen Rekord!");
								all.sendMessage(Main.prefix + "§aDu hast nur " + Rekorde.rekorde.get(all) + " Sekunden gebraucht!");
								Rekorde.updateRekord(all, Rekorde.rekorde.get(all));
							}else {
								all.sendMessage(Main.prefix + "§aDiese Runde hat §e" + Rekorde.rekorde.get(all) + " Sekunden §agedauert!");
								all.sendMessage(Main.prefix + "§cDas ist nicht deine schhnellste Runde §8(§c" + Rekorde.getRekord(all) + " Sekunden§8)");
							}
						}else {
							// The null test covers both a missing key and a key stored with a null
							// value.
							if(Rekorde.rekorde.get(all) == null || !Rekorde.rekorde.containsKey(all)) {
								// Non-winners without an entry get the first winner's round time;
								// this needs at least one winner.
								Rekorde.rekorde.put(all, Rekorde.rekorde.get(Fireworks.winner.get(0)));
							}
							all.sendMessage(Main.prefix + "§aDiese Runde hat §e" + Rekorde.rekorde.get(all) + " Sekunden §agedauert!");
						}
					}
					FireWorkCountdown.start();
				}
				if(Times.restarttime == 16){
					Bukkit.broadcastMessage(Main.prefix + "du wirst zur Lobby Teleportiert!");
				}
				if(Times.restarttime == 12){
					// These fixed texts count down from 5 to 0, the shown number being restarttime
					// minus 7 (12 gives 5, 7 gives 0).
					Bukkit.broadcastMessage(Main.prefix + "§cServer Restart in: §45 §cSekunden!");
				}
				if(Times.restarttime == 11){
					Bukkit.broadcastMessage(Main.prefix + "§cServer Restart in: §44 §cSekunden!");
				}
				if(Times.restarttime == 10){
					Bukkit.broadcastMessage(Main.prefix + "§cServer Restart in: §43 §cSekunden!");
				}
				if(Times.restarttime == 9){
					Bukkit.broadcastMessage(Main.prefix + "§cServer Restart in: §42 §cSekunden!");
				}
				if(Times.restarttime == 8){
					Bukkit.broadcastMessage(Main.prefix + "§cServer Restart in: §41 §cSekunden!");
				}
				if(Times.restarttime == 7){
					Bukkit.broadcastMessage(Main.prefix + "§cServer Restart in: §40 §cSekunden!");
				}
				if(Times.restarttime == 6){
					Bukkit.broadcastMessage(Main.prefix + "§4>>> §cRESTART §4<<<");
				}
				if (Times.restarttime == 5) {
					for(Player all : Bukkit.getOnlinePlayers()){
						// Players are sent to the hub five seconds before the restart command.
						PlayerHubMethode.hub(all);
					}
				}
				// From 4 down to 0 only the prefix is broadcast, once per second.
				if(Times.restarttime < 5){
					Bukkit.broadcastMessage(Main.prefix);
				}
				// This plugin's tasks are cancelled, then the restart command is sent from the
				// console.
				if(Times.restarttime == 0){
					// cancelTasks also stops this task, so nothing runs after the restart is
					// dispatched.
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "restart");
				}
			}
		}, 0L, 20L);
	}
}
