/*
 * Cancels entity-by-entity damage that the BedWars rules forbid: any hit outside the GAME status,
 * any hit on a non-player in GAME, melee from a player not in Teams.alive, and friendly fire. The
 * friendly-fire test runs once per colour list and cancels when the victim and the attacker, or an
 * arrow's shooter, are in the same list. Hits between different lists, and arrows shot by
 * non-players, go through.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PlayerByPlayerDamageListener implements Listener {

	@EventHandler
	public void onEnByEnDamage(EntityDamageByEntityEvent e) {
		try {
			// A non-player victim stays null and is handled below. Only a player or an arrow is
			// handled as the damager: any other damager, such as primed TNT or a fishing hook,
			// throws at the cast and the empty catch leaves the hit as it is.
			Player p = e.getEntity() instanceof Player ? (Player) e.getEntity() : null;
			Player damager = e.getDamager() instanceof Arrow ? null : (Player) e.getDamager();
			if (Main.status == GameStatus.GAME) {
				if (e.getEntity() instanceof Player) {
					// Teams.alive is matched against the damaging entity itself, so melee from a
					// player outside that list is cancelled before any team test. Arrows skip this
					// check and are judged by their shooter.
					if (!Teams.alive.contains(e.getDamager()) && !(e.getDamager() instanceof Arrow)) {
						e.setCancelled(true);
					} else if (e.getDamager() instanceof Arrow) {
						Arrow a = (Arrow) e.getDamager();
						// An arrow whose shooter is not a player, such as a skeleton's or a
						// dispenser's, passes no team check and keeps its damage.
						if (a.getShooter() instanceof Player) {
							if (Teams.blau.contains(p) && Teams.blau.contains(a.getShooter())) {
								e.setCancelled(true);
							}
							if (Teams.rot.contains(p) && Teams.rot.contains(a.getShooter())) {
								e.setCancelled(true);
							}
							if (Teams.grün.contains(p) && Teams.grün.contains(a.getShooter())) {
								e.setCancelled(true);
							}
							if (Teams.gelb.contains(p) && Teams.gelb.contains(a.getShooter())) {
								e.setCancelled(true);
							}
							if (Teams.pink.contains(p) && Teams.pink.contains(a.getShooter())) {
								e.setCancelled(true);
							}
							if (Teams.schwarz.contains(p) && Teams.schwarz.contains(a.getShooter())) {
								e.setCancelled(true);
							}
							if (Teams.türkis.contains(p) && Teams.türkis.contains(a.getShooter())) {
								e.setCancelled(true);
							}
							if (Teams.orange.contains(p) && Teams.orange.contains(a.getShooter())) {
								e.setCancelled(true);
							}
						}
					} else {
						// Here damager is the melee attacker, already known to be in Teams.alive.
						// Each colour list is checked on its own, and one match is enough to
						// cancel.
						if (Teams.blau.contains(p) && Teams.blau.contains(damager)) {
							e.setCancelled(true);
						}
						if (Teams.rot.contains(p) && Teams.rot.contains(damager)) {
							e.setCancelled(true);
						}
						if (Teams.grün.contains(p) && Teams.grün.contains(damager)) {
							e.setCancelled(true);
						}
						if (Teams.gelb.contains(p) && Teams.gelb.contains(damager)) {
							e.setCancelled(true);
						}
						if (Teams.pink.contains(p) && Teams.pink.contains(damager)) {
							e.setCancelled(true);
						}
						if (Teams.schwarz.contains(p) && Teams.schwarz.contains(damager)) {
							e.setCancelled(true);
						}
						if (Teams.orange.contains(p) && Teams.orange.contains(damager)) {
							e.setCancelled(true);
						}
						if (Teams.türkis.contains(p) && Teams.türkis.contains(damager)) {
							e.setCancelled(true);
						}
					}
				} else if (!(e.getEntity() instanceof Player)) {
					e.setCancelled(true);
				}
			} else {
				e.setCancelled(true);
			}
		} catch (Exception e1) {
		}
	}

}
