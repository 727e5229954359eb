/*
 * Allows item pickup only in GAME and only for players not in Teams.dead. Picking up gold ingots
 * schedules a check that may unlock Achievements7.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickUpListener implements Listener{


	@EventHandler
	public void onColl(PlayerPickupItemEvent e) {
		final Player p = e.getPlayer();
		if(Main.status != GameStatus.GAME) {
			e.setCancelled(true);
		} else {
			if(Teams.dead.contains(p)) {
				e.setCancelled(true);
			} else {
				e.setCancelled(false);
				if(e.getItem().getItemStack().getType() == Material.GOLD_INGOT) {
					// The check waits 5 ticks so the picked-up gold is already in the inventory.
					// contains with 64 tests the total across all stacks, so stacks of 40 and 24
					// ingots together count.
					Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
						
						@Override
						public void run() {
							if(e.getPlayer().getInventory().contains(Material.GOLD_INGOT, 64)) {
								if("locked".equalsIgnoreCase(Achievements.getAchievements(p.getName(), "Achievements7"))) {
									Achievements.setUpdate(p , "Achievements7", "Farmer", "Erfarme dir 64 Gold Stücke in einem Spiel!", 140);
								}
							}
						}
					}, 5L);
				}
			}
		}
	}
	
}
