/*
 * Counts ender pearls that a player throws with a right-click into the air and grants
 * Achievements15 for 200 points on the fourth throw. Any other interaction while holding a pearl
 * is cancelled.
 */
package de.LorneNex.BedWars.achievements;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerEndermanInteract implements Listener
{
	@EventHandler
	public void onShot(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		
		if(p.getItemInHand().getType() == Material.ENDER_PEARL)
		{
			if(e.getAction() == Action.RIGHT_CLICK_AIR )
			{
				e.setCancelled(false);
				Achievements.EnderPearls.put(p, Achievements.EnderPearls.get(p) + 1);
				// The test is for exactly 4, so later throws do not reach the grant.
				if(Achievements.EnderPearls.get(p) == 4)
				{
					if("locked".equalsIgnoreCase(Achievements.getAchievements(p.getName(), "Achievements15")))
					{
						Achievements.setUpdate(p, "Achievements15", "Ein Echter Enderman", "Schmeiße 4 Enderperlen in einem Spiel", 200);
					}
				}
			}else
			{
				// Right-clicks on blocks and all left-clicks with a pearl are cancelled and not
				// counted.
				e.setCancelled(true);
			}
		}
	}
}
