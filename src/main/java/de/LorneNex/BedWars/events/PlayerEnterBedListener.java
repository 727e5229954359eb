/*
 * Cancels every attempt to lie in a bed, in any game status, and tells the player to guard their
 * bed instead.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;

public class PlayerEnterBedListener implements Listener {

	@EventHandler
	public void onEnterBed(PlayerBedEnterEvent e) {
		e.setCancelled(true);
		e.getPlayer().sendMessage(Main.prefix + "§cNicht schlafen! Pass lieber auf dein Bett auf :)!");
		
	}
	
}
