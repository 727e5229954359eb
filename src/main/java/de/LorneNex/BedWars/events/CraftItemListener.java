/*
 * Cancels every crafting attempt, so no item can be crafted while this listener is registered.
 */
package de.LorneNex.BedWars.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

public class CraftItemListener implements Listener{

    @EventHandler
    public void onCraft(CraftItemEvent e){
        e.setCancelled(true);
    }
 
}
