/*
 * Lets villagers spawn without conditions and sheep only when their custom name contains "§8» ",
 * and cancels every other creature spawn.
 */
package de.LorneNex.BedWars.events;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class CreatureSpawnListener implements Listener {

    @EventHandler
    public void onSpawn(CreatureSpawnEvent e) {
        if (e.getEntityType() == EntityType.VILLAGER) {
            e.setCancelled(false);
        } else if (e.getEntityType() == EntityType.SHEEP) {
            String name = e.getEntity().getCustomName();
            // A sheep without a custom name has a null name, which is checked before contains is
            // called.
            if (name != null && name.contains("§8» ")) {
                e.setCancelled(false);
            } else {
                e.setCancelled(true);
            }
        } else {
            e.setCancelled(true);
        }
    }
}
