package de.LorneNex.BedWars.features;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.Teams;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The rescue platform from the special shop: a right-click with the blaze rod builds a 3x3 slime
 * platform under the player, who takes no damage until it is gone again 5 seconds later.
 */
public class RettungPlattForm implements Listener {

	/**
	 * Players standing on a rescue platform; PlayerDamageListener cancels their damage.
	 */
	public static ArrayList<Player> schutz = new ArrayList<Player>();

	@EventHandler
	public void onUse(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();
		if (Main.status == GameStatus.GAME && !Teams.dead.contains(p)
				&& (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
				&& item != null && item.getType() == Material.BLAZE_ROD && item.hasItemMeta()
				&& "§8» §eRettungsplattform".equals(item.getItemMeta().getDisplayName())) {
			e.setCancelled(true);
			// Only air is replaced, so the platform never takes away blocks of the map.
			final ArrayList<Block> platform = new ArrayList<Block>();
			// The layer under the feet, 3 by 3 around the block the player stands on.
			Block mitte = p.getLocation().getBlock().getRelative(BlockFace.DOWN);
			for (int x = -1; x <= 1; x++) {
				for (int z = -1; z <= 1; z++) {
					Block b = mitte.getRelative(x, 0, z);
					if (b.getType() == Material.AIR) {
						b.setType(Material.SLIME_BLOCK);
						platform.add(b);
					}
				}
			}
			// One rod is used per platform; the last one empties the hand.
			if (item.getAmount() > 1) {
				item.setAmount(item.getAmount() - 1);
			} else {
				p.setItemInHand(null);
			}
			// A second use while protected adds the player again; each task removes one entry, so
			// protection lasts until the last task.
			schutz.add(p);
			// 20 * 5 = 100 ticks. Every listed block becomes air again, whatever stands there by
			// then.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					for (Block b : platform) {
						b.setType(Material.AIR);
					}
					schutz.remove(p);
				}
			}, 20L * 5L);
		}
	}
}
