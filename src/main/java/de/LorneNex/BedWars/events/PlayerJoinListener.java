/*
 * Sets up a joining player. It first passes the name to Tools, Achievements and Rekorde and hides
 * the join message. It then sends the player to the lobby, or removes them from the teams if the
 * status is not LOBBY. At the end every online player's inventory is resent.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.joinmethode.PlayerJoinMethode;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	/**
	 * Status.yml is read once, when the class loads, so later edits to the file are not seen.
	 */
	public static File f = new File("plugins/BedWars","Status.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		Tools.setPlayer(p.getName());
		Achievements.setPlayer(p.getName());
		Rekorde.setPlayer(p.getName());
		e.setJoinMessage(null);
		if(Main.status == GameStatus.LOBBY) {
			// In LOBBY, joinLobby runs 10 ticks after the join and the online-count update 20
			// ticks after that. The count stored under this server's ServerName therefore includes
			// the new player.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				
				@Override
				public void run() {
							PlayerJoinMethode.joinLobby(p);
							Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
								
								@Override
								public void run() {
									Status.updateStatus(cfg.getString("ServerName"),"OnlinePlayers", String.valueOf(Bukkit.getOnlinePlayers().size()));
								}
							}, 20L);
						}
					}, 10L);
		} else {
			Teams.removeall(p);
		}
		for(Player all : Bukkit.getOnlinePlayers()) {
			all.updateInventory();
		}
	
	}
	
}
