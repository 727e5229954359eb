/*
 * On every move during GameStatus.GAME, pushes players in Teams.dead away from players in
 * Teams.alive who are within about three blocks. Two passes cover both sides. When a living player
 * moves, nearby dead players are knocked back. When any player moves, the mover is knocked back if
 * they are dead and near a living player.
 */
package de.LorneNex.BedWars.schutz;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class SchutzListener implements Listener{
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(Main.status == GameStatus.GAME) {
			if(Teams.alive.contains(p)) {
				for(Entity entity : p.getNearbyEntities(3,3,3)) {
					if(entity instanceof Player) {
						Player target = (Player) entity;
						if(p!=target) {
							double Ax = p.getLocation().getX();
							double Ay = p.getLocation().getY();
							double Az = p.getLocation().getZ();
							
							double Bx = target.getLocation().getX();
							double By = target.getLocation().getY();
							double Bz = target.getLocation().getZ();
							
							double x = Bx - Ax;
							double y = By - Ay;
							double z = Bz - Az;
							
							// Points from the mover to the target and is normalized to length 1
							// before Y is set to 0.5, e.g. a target 2 blocks east gives (1, 0.5,
							// 0), the same push at any distance.
							Vector v = new Vector(x,y,z).normalize().multiply(1D).setY(0.5);
							if(Teams.dead.contains(target)) {
							target.setVelocity(v);
							}
							
						}
					}
				}
			}
			for(Player players : Teams.alive) {
				if(p!=players) {
					// This pass measures true 3D distance, while the first uses the 3 by 3 by 3
					// box of getNearbyEntities.
					if(p.getLocation().distance(players.getLocation())<=3) {
							double Ax = p.getLocation().getX();
							double Ay = p.getLocation().getY();
							double Az = p.getLocation().getZ();
							
							double Bx = players.getLocation().getX();
							double By = players.getLocation().getY();
							double Bz = players.getLocation().getZ();
							
							// The subtraction is reversed, so the vector points from the living
							// player toward the mover and pushes the dead mover away.
							double x = Ax - Bx;
							double y = Ay - By;
							double z = Az - Bz;
							
							Vector v = new Vector(x,y,z).normalize().multiply(1D).setY(0.5);
							if(Teams.dead.contains(p)) {
								p.setVelocity(v);
								}
					}
				}
			}
		}
	}
}
