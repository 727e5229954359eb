/*
 * Drops a red-named clay brick as bronze at up to eight spawner slots on a repeating timer.
 * SpawnBronze builds the stack once and schedules a sync task that asks SpawnerLocations for slots
 * 1 to 8 of "Bronze". It drops the stack at every slot that has a location and skips null ones.
 * The period comes from the BronzeSpawner key of Spawner.yml, read once at class load.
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

public class SpawnBronzeItem {

	public static File f = new File("plugins/BedWars", "Spawner.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(SpawnBronzeItem.f);
	// seconds between drops
	static int interval = SpawnBronzeItem.cfg.getInt("BronzeSpawner");

	/**
	 * Each call schedules one more independent repeating task.
	 */
	public static void SpawnBronze() {

		final ItemStack item = new ItemStack(Material.CLAY_BRICK, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§cBronze");
		item.setItemMeta(meta);

		// Delay 0 starts drops on the next tick, and the period converts seconds to ticks, so a
		// value of 3 gives 60 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {

				// Any exception ends the remaining drops of this run and is logged, so a failing
				// slot blocks the later slots until the next run.
				try {
					if (SpawnerLocations.getLocation("Bronze", 1) != null) {
						// dropItemNaturally places the item with a small random offset around the
						// slot.
						SpawnerLocations.getLocation("Bronze", 1).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Bronze", 1), item);
					}
					if (SpawnerLocations.getLocation("Bronze", 2) != null) {
						SpawnerLocations.getLocation("Bronze", 2).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Bronze", 2), item);
					}
					if (SpawnerLocations.getLocation("Bronze", 3) != null) {
						SpawnerLocations.getLocation("Bronze", 3).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Bronze", 3), item);
					}
					if (SpawnerLocations.getLocation("Bronze", 4) != null) {
						SpawnerLocations.getLocation("Bronze", 4).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Bronze", 4), item);
					}
					if (SpawnerLocations.getLocation("Bronze", 5) != null) {
						SpawnerLocations.getLocation("Bronze", 5).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Bronze", 5), item);
					}
					if (SpawnerLocations.getLocation("Bronze", 6) != null) {
						SpawnerLocations.getLocation("Bronze", 6).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Bronze", 6), item);
					}
					if (SpawnerLocations.getLocation("Bronze", 7) != null) {
						SpawnerLocations.getLocation("Bronze", 7).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Bronze", 7), item);
					}
					if (SpawnerLocations.getLocation("Bronze", 8) != null) {
						// The same stack object is passed to every drop of every run.
						SpawnerLocations.getLocation("Bronze", 8).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Bronze", 8), item);
					}
				} catch (Exception e) {
					System.out.println("[ERROR] " + e.getMessage());
				}
			}
		}, 0, 20 * interval);
	}
}
