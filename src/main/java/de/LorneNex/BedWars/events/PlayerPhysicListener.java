package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerPhysicListener implements Listener {

	@EventHandler
	public void onPhysic(PlayerInteractEvent e) {
		// Trampling farmland and stepping on pressure plates work only for living players in the
		// game.
		if (e.getAction() == Action.PHYSICAL) {
			// Other actions are never cancelled here, so clicks reach the other interact
			// listeners.
			if (Main.status != GameStatus.GAME || Teams.dead.contains(e.getPlayer())) {
				e.setCancelled(true);
			}
		}
	}

}
