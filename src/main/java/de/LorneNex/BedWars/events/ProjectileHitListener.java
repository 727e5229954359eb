package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ProjectileHitListener implements Listener{
	
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e)
	{
		// Only arrows are handled; melee damage between teammates is not cancelled here.
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Arrow) //Wenn ein Spieler von einem Pfeil getroffen wird
		{
			Player damaged = (Player) e.getEntity(); //Spieler wird definiert als genommen Schaden
			Arrow arrow = (Arrow) e.getDamager(); //Pfeil wird definiert
			// getShooter can also be a block source such as a dispenser, so the cast below needs
			// this check.
			if(!(arrow.getShooter() instanceof Player)) //Pfeile von Skeletten oder Dispensern ignorieren
			{
				return;
			}
			Player shooter = (Player) arrow.getShooter(); //um sagen zu können das der shooter der Spieler ist
			
			// Damage is cancelled only when the shooter and the target share a team; a player in
			// no team can always be hit.
			if(Teams.blau.contains(shooter)) //wenn Spieler der Schütze in Blau ist
			{
				if(Teams.blau.contains(damaged))//wenn geschädigter ebenfalls im Team ist
				{
					e.setCancelled(true); //setzte es Abgebrochen
				}
			}
			
			if(Teams.rot.contains(shooter))
			{
				if(Teams.rot.contains(damaged))//wenn geschädigter ebenfalls im Team ist
				{
					e.setCancelled(true); //setzte es Abgebrochen
				}
			}
			if(Teams.gelb.contains(shooter))
			{
				if(Teams.gelb.contains(damaged))//wenn geschädigter ebenfalls im Team ist
				{
					e.setCancelled(true); //setzte es Abgebrochen
				}
			}
			if(Teams.grün.contains(shooter))
			{
				if(Teams.grün.contains(damaged))//wenn geschädigter ebenfalls im Team ist
				{
					e.setCancelled(true); //setzte es Abgebrochen
				}
			}
			if(Teams.orange.contains(shooter))
			{
				if(Teams.orange.contains(damaged))//wenn geschädigter ebenfalls im Team ist
				{
					e.setCancelled(true); //setzte es Abgebrochen
				}
			}
			if(Teams.schwarz.contains(shooter))
			{
				if(Teams.schwarz.contains(damaged))//wenn geschädigter ebenfalls im Team ist
				{
					e.setCancelled(true); //setzte es Abgebrochen
				}
			}
			if(Teams.pink.contains(shooter))
			{
				if(Teams.pink.contains(damaged))//wenn geschädigter ebenfalls im Team ist
				{
					e.setCancelled(true); //setzte es Abgebrochen
				}
			}
			if(Teams.türkis.contains(shooter))
			{
				if(Teams.türkis.contains(damaged))//wenn geschädigter ebenfalls im Team ist
				{
					e.setCancelled(true); //setzte es Abgebrochen
				}
			}
		}
	}
}
