/*
 * Runs the in-game clock once per second, counting Times.gametime down. On each tick every living
 * player gains a second in the round-time and play-time maps, and one-off actions run at fixed
 * remaining times: spawners start, damage protection ends, and end warnings are sent. The task id
 * goes into Times.game, so this task and Restart_Countdown can cancel it. At 0 the round ends with
 * no winner and control passes to Restart_Countdown.
 */
package de.LorneNex.BedWars.countdowns;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.events.PlayerDamageListener;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.items.SpawnBronzeItem;
import de.LorneNex.BedWars.items.SpawnEisenItem;
import de.LorneNex.BedWars.items.SpawnGoldItem;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Game_Countdown {

	public static void game(){
		Times.game = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				// The counter is decremented before any check, so with a start of 3600 the first
				// run sees 3599. That is when the spawners start, and protection ends four ticks
				// later at 3595.
				Times.gametime--;
				for(Player all : Teams.alive){
					// Each player in Teams.alive must already have an entry in both maps, because
					// the stored value is read and increased by one.
					Rekorde.rekorde.put(all, Rekorde.rekorde.get(all) + 1);
					Statistiken.gamezeit.put(all, Statistiken.gamezeit.get(all) + 1);
				}
				for (Player all : Bukkit.getOnlinePlayers()) {
	                // Levels are reset to 0 every second, which clears the lobby countdown that
	                // Lobby_Countdown shows in the level bar.
	                all.setLevel(0);
	            }
				if(Times.gametime == 3599) {
	                SpawnBronzeItem.SpawnBronze();
	                SpawnEisenItem.SpawnEisen();
	                SpawnGoldItem.SpawnGold();
				}
				if(Times.gametime == 3595) {
					for(Player all : Bukkit.getOnlinePlayers()) {
						// This removes the damage protection that Lobby_Countdown gives every
						// online player at lobbytime 1.
						PlayerDamageListener.denyDamage.remove(all);
					}
				}
				if(Times.gametime == 840 
						|| Times.gametime == 780 
						|| Times.gametime == 720
						|| Times.gametime == 660 
						|| Times.gametime == 600 
						|| Times.gametime == 540
						|| Times.gametime == 480
						|| Times.gametime == 420
						|| Times.gametime == 360
						|| Times.gametime == 300
						|| Times.gametime == 240
						|| Times.gametime == 180
						|| Times.gametime == 120){
					// Integer division turns seconds into minutes, for example 840 / 60 = 14.
					// Every listed value is a multiple of 60, so nothing is rounded away.
					Bukkit.broadcastMessage(Main.prefix + "Das Spiel endet in §e" + Times.gametime / 60 + " §7Minuten");
				}
				// The <= 5 test also matches 0, so "0 Sekunden" is broadcast just before the end
				// message.
				if(Times.gametime == 60
						|| Times.gametime == 30
						|| Times.gametime == 20
						|| Times.gametime == 10
						|| Times.gametime <= 5){
					Bukkit.broadcastMessage(Main.prefix + "Das Spiel endet in §e" + Times.gametime + " §7Sekunden!");
				}
				if(Times.gametime == 0){
					Bukkit.getScheduler().cancelTask(Times.game);
					Bukkit.broadcastMessage(Main.prefix + "§cDas Spiel ist aus, kein Team hat gewonnen!");
					for (Player all : Teams.alive) {
						// Only players whose achievement is still "locked" are updated, so no one
						// receives it twice.
						if ("locked".equalsIgnoreCase(Achievements.getAchievements(all.getName(), "Achievements17"))) {
		 					Achievements.setUpdate(all, "Achievements17", "Endlich zuende", "Überlebe das ganze Spiel (60 Minuten)", 300);
						}
					}
					Restart_Countdown.restart();
					// The restart countdown is scheduled before the status changes, and its first
					// run comes no sooner than the next tick.
					Main.status = GameStatus.RESTART;
					return;
				}
			}	
		}, 0L, 20L);
	}
}
