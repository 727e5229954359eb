package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.methoden.PlayerHubMethode;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A right-click with the "Zur Lobby" fireball sends the player to the hub server.
 */
public class PlayerLobbyListener implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// The display name must match exactly, colour codes included; any other fireball
			// passes through.
			if (item != null && item.getType() == Material.FIREBALL && item.hasItemMeta()
					&& "§8» §aZur Lobby".equals(item.getItemMeta().getDisplayName())) {
				// The fireball is not used up and lights nothing.
				e.setCancelled(true);
				// The hub item works in every game status, for living players and spectators
				// alike.
				PlayerHubMethode.hub(p);
			}
		}
	}

}
