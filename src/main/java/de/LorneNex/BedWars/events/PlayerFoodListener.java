package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class PlayerFoodListener implements Listener {

	@EventHandler
	public void onFood(FoodLevelChangeEvent e) {
		// Hunger runs only during the game, and only for living players.
		if (Main.status != GameStatus.GAME || Teams.dead.contains(e.getEntity())) {
			// Cancelling keeps the food level where it is, so it never drops outside the game.
			e.setCancelled(true);
		}
	}

}
