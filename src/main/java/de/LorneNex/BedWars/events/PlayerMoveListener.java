/*
 * While the game runs, every move of a player in Teams.dead sets their fly speed to 0.2F, so any
 * other speed is reset on their next move.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(Main.status == GameStatus.GAME && Teams.dead.contains(p)) {
			p.setFlySpeed(0.2F);
		}
	
	}
	
}
