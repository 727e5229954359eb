/*
 * Decides for every damage event whether the entity may be hurt. In GAME only players outside
 * Teams.dead and arrows take damage, and outside GAME nothing does. The final check overrides all
 * of this for players in denyDamage or RettungPlattForm.schutz: it cancels the damage and sets it
 * to zero.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.features.RettungPlattForm;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import java.util.ArrayList;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class PlayerDamageListener implements Listener {

	/**
	 * Players listed here are shielded from all damage by the final check in onDamage, whatever
	 * the game status.
	 */
	public static ArrayList<Player> denyDamage = new ArrayList<Player>();

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// p stays null unless the entity is a player, so the checks below compare against null.
		Player p = null;
		if (e.getEntity() instanceof Player)
			p = (Player) e.getEntity();
		if (Main.status == GameStatus.GAME) {
			if (e.getEntity() == p) {
				if (Teams.dead.contains(p)) {
					e.setCancelled(true);
				} else {
					e.setCancelled(false);
				}
			} else {
				if (!(e.getEntity() instanceof Arrow)) {
					e.setCancelled(true);
				}
			}
		} else {
			e.setCancelled(true);
		}
		
		if(denyDamage.contains(p) || RettungPlattForm.schutz.contains(p)) {
			e.setCancelled(true);
			e.setDamage(0);
		}
	}

}
