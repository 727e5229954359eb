/*
 * Drops a gold ingot named Gold at up to eight spawner slots on a repeating timer and marks each
 * drop with a HEART effect. SpawnGold builds the stack once and schedules a sync task that walks
 * "Gold" slots 1 to 8 through SpawnerLocations. Wherever a location exists it plays the effect and
 * then drops the stack, and it skips null slots. The period comes from the GoldSpawner key of
 * Spawner.yml, read when the class initialises.
 */
package de.LorneNex.BedWars.items;

import de.LorneNex.BedWars.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpawnGoldItem {

	public static File f = new File("plugins/BedWars", "Spawner.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(SpawnGoldItem.f);
	// seconds between drops
	static int interval = SpawnGoldItem.cfg.getInt("GoldSpawner");

	/**
	 * Every call adds another repeating task, so calling it twice doubles the gold output.
	 */
	public static void SpawnGold() {

		// Built once outside the task and shared by all drops; the display name uses the § colour
		// code for gold.
		final ItemStack item = new ItemStack(Material.GOLD_INGOT);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§6Gold");
		item.setItemMeta(meta);

		// The period is 20 * interval ticks with a delay of 0, so an interval of 10 drops gold
		// every 200 ticks, about 10 seconds, starting on the next tick.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				// An exception at any slot cuts off the later slots for this run only, and is
				// logged.
				try {
					if (SpawnerLocations.getLocation("Gold", 1) != null) {
						// Each slot's location is fetched anew for the null check, the effect and
						// the drop.
						SpawnerLocations.getLocation("Gold", 1).getWorld()
								.playEffect(SpawnerLocations.getLocation("Gold", 1), org.bukkit.Effect.HEART, 1);
						SpawnerLocations.getLocation("Gold", 1).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Gold", 1), item);
					}
					if (SpawnerLocations.getLocation("Gold", 2) != null) {
						SpawnerLocations.getLocation("Gold", 2).getWorld()
								.playEffect(SpawnerLocations.getLocation("Gold", 2), org.bukkit.Effect.HEART, 1);
						SpawnerLocations.getLocation("Gold", 2).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Gold", 2), item);
					}
					if (SpawnerLocations.getLocation("Gold", 3) != null) {
						SpawnerLocations.getLocation("Gold", 3).getWorld()
								.playEffect(SpawnerLocations.getLocation("Gold", 3), org.bukkit.Effect.HEART, 1);
						SpawnerLocations.getLocation("Gold", 3).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Gold", 3), item);
					}
					if (SpawnerLocations.getLocation("Gold", 4) != null) {
						SpawnerLocations.getLocation("Gold", 4).getWorld()
								.playEffect(SpawnerLocations.getLocation("Gold", 4), org.bukkit.Effect.HEART, 1);
						SpawnerLocations.getLocation("Gold", 4).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Gold", 4), item);
					}
					if (SpawnerLocations.getLocation("Gold", 5) != null) {
						SpawnerLocations.getLocation("Gold", 5).getWorld()
								.playEffect(SpawnerLocations.getLocation("Gold", 5), org.bukkit.Effect.HEART, 1);
						SpawnerLocations.getLocation("Gold", 5).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Gold", 5), item);
					}
					if (SpawnerLocations.getLocation("Gold", 6) != null) {
						SpawnerLocations.getLocation("Gold", 6).getWorld()
								.playEffect(SpawnerLocations.getLocation("Gold", 6), org.bukkit.Effect.HEART, 1);
						SpawnerLocations.getLocation("Gold", 6).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Gold", 6), item);
					}
					if (SpawnerLocations.getLocation("Gold", 7) != null) {
						SpawnerLocations.getLocation("Gold", 7).getWorld()
								.playEffect(SpawnerLocations.getLocation("Gold", 7), org.bukkit.Effect.HEART, 1);
						SpawnerLocations.getLocation("Gold", 7).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Gold", 7), item);
					}
					if (SpawnerLocations.getLocation("Gold", 8) != null) {
						// Slot 8 closes the fixed range, so a location stored under a higher index
						// is never read here.
						SpawnerLocations.getLocation("Gold", 8).getWorld()
								.playEffect(SpawnerLocations.getLocation("Gold", 8), org.bukkit.Effect.HEART, 1);
						SpawnerLocations.getLocation("Gold", 8).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Gold", 8), item);
					}
				} catch (Exception e) {
					// Output goes to standard out and carries only the message.
					System.out.println("[ERROR] " + e.getMessage());
				}
			}
		}, 0, 20 * interval);
	}
}
