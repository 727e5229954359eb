/*
 * Limits what dead players, and players in the lobby or restart phase, can do with blocks and
 * inventories.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerKistenListener implements Listener {

	@EventHandler
	public void onChest(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		try {
		// Dead players may only click chests, and any other block click is cancelled. Clicking air
		// gives no block, so the type check throws and the empty catch leaves the event unchanged.
		if(Teams.dead.contains(p)) {
			if(e.getClickedBlock().getType() == Material.CHEST) {
				e.setCancelled(false);
			} else {
				e.setCancelled(true);
			}
		}
		
		
		} catch (Exception e1) {
			
		}
		
	
	}
	
	@EventHandler
	public void onChestKlick(InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();
		// Outside LOBBY and RESTART, only players in Teams.dead are blocked from inventory clicks.
		if(Main.status == GameStatus.LOBBY || Main.status == GameStatus.RESTART) {
			e.setCancelled(true);
		} else {
			if(Teams.dead.contains(p))
				e.setCancelled(true);
		}
	}
	
}
