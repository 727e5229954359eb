package de.LorneNex.BedWars.events;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class TNTExplodeListener implements Listener{

	@EventHandler
	public void onExplode(EntityExplodeEvent e) {
		// Every primed TNT explosion is cancelled and breaks no blocks.
		if(e.getEntity().getType() == EntityType.PRIMED_TNT)
		{
			e.setCancelled(true);
			e.blockList().clear();
		}
	}
	
}
