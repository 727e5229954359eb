package de.LorneNex.BedWars.features;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.methoden.TeamTeleport;
import de.LorneNex.BedWars.teams.Teams;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The warp powder from the special shop: after a right-click the player stands still for 5
 * seconds and is then brought to the team spawn. Moving breaks the warp off.
 */
public class WarpPowder implements Listener {

	/**
	 * Warping players and the runs of the effect task (4 a second) left until they are warped.
	 */
	public static HashMap<Player, Integer> warp = new HashMap<Player, Integer>();

	@EventHandler
	public void onUse(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (Main.status == GameStatus.GAME && !Teams.dead.contains(p)
				&& (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
				&& getPowder().isSimilar(p.getItemInHand())) {
			e.setCancelled(true);
			// A click while warping neither restarts the count nor repeats the message.
			if (!warp.containsKey(p)) {
				// 20 runs at 5 ticks each are 100 ticks, the 5 seconds of the message.
				warp.put(p, 20);
				p.sendMessage(Main.prefix + "Du wirst in §e5 §7Sekunden teleportiert, bewege dich nicht!");
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Location from = e.getFrom();
		Location to = e.getTo();
		// Turning the head is no movement.
		if (warp.containsKey(e.getPlayer())
				&& (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ())) {
			warp.remove(e.getPlayer());
			e.getPlayer().sendMessage(Main.prefix + "§cDer Teleport wurde abgebrochen!");
		}
	}

	public static void spawnEffect() {
		// Runs every 5 ticks from the start, the effects showing on every run.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				// Looping over a copy lets finished players be removed from warp during the loop.
				for (Player p : new ArrayList<Player>(warp.keySet())) {
					p.getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 0);
					p.getWorld().playEffect(p.getLocation().add(0, 1, 0), Effect.ENDER_SIGNAL, 0);
					int left = warp.get(p) - 1;
					if (left > 0) {
						warp.put(p, left);
					} else {
						warp.remove(p);
						// The count goes down only here, so a player who moved has already left
						// warp and is not teleported.
						p.teleport(TeamTeleport.getSpawn(TeamChest.getPlayerTeamName(p)));
						// removeItem takes one powder matching type and display name.
						p.getInventory().removeItem(getPowder());
						Achievements.setUpdate(p, "Achievements13", "@Home", "Benutze das 'WarpPowder' Item!", 20);
					}
				}
			}
		}, 0L, 5L);
	}

	/**
	 * One warp powder as BuySpezialListener sells it.
	 */
	public static ItemStack getPowder() {
		ItemStack powder = new ItemStack(Material.SULPHUR);
		ItemMeta meta = powder.getItemMeta();
		meta.setDisplayName("§8» §7Warp Powder");
		powder.setItemMeta(meta);
		return powder;
	}
}
