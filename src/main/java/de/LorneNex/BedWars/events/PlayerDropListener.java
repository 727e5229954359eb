package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropListener implements Listener {

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		// Items can be dropped only during the game, and not by spectators.
		if (Main.status != GameStatus.GAME || Teams.dead.contains(e.getPlayer())) {
			// Cancelling leaves the item in the inventory; any status but GAME is caught here.
			e.setCancelled(true);
		}
	}

}
