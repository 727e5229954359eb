/*
 * Drops an iron ingot named Eisen at up to eight spawner slots on a repeating timer, with a
 * POTION_BREAK effect at the same spot before each drop. SpawnEisen builds the stack once and
 * schedules a sync task that takes "Eisen" slots 1 to 8 from SpawnerLocations. For each slot it
 * plays the effect, then drops the stack, and it passes over slots whose location is null. The
 * interval is the EisenSpawner key of Spawner.yml, loaded into this class's own configuration at
 * class load.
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

public class SpawnEisenItem {

	public static File f = new File("plugins/BedWars", "Spawner.yml");
	/**
	 * This is a separate load of Spawner.yml from the one in the other spawner classes, and it is
	 * read once when the class initialises, so later file edits do not change the interval.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(SpawnEisenItem.f);
	// seconds between drops
	static int interval = SpawnEisenItem.cfg.getInt("EisenSpawner");

	public static void SpawnEisen() {

		// With this constructor the amount defaults to 1.
		final ItemStack item = new ItemStack(Material.IRON_INGOT);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§7Eisen");
		item.setItemMeta(meta);

		// With delay 0 the first drop comes on the next tick, and 20 * interval turns seconds into
		// ticks, so a value of 5 gives 100 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {

				// An exception at any slot is logged, skipping only the rest of this run; the
				// task keeps repeating.
				try {
					if (SpawnerLocations.getLocation("Eisen", 1) != null) {
						// The location is looked up again for each use rather than held, so each
						// slot costs up to four getLocation calls per run.
						SpawnerLocations.getLocation("Eisen", 1).getWorld().playEffect(
								SpawnerLocations.getLocation("Eisen", 1),
								org.bukkit.Effect.POTION_BREAK, 10);
						SpawnerLocations.getLocation("Eisen", 1).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Eisen", 1), item);
					}
					if (SpawnerLocations.getLocation("Eisen", 2) != null) {
						SpawnerLocations.getLocation("Eisen", 2).getWorld().playEffect(
								SpawnerLocations.getLocation("Eisen", 2),
								org.bukkit.Effect.POTION_BREAK, 10);
						SpawnerLocations.getLocation("Eisen", 2).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Eisen", 2), item);
					}
					if (SpawnerLocations.getLocation("Eisen", 3) != null) {
						SpawnerLocations.getLocation("Eisen", 3).getWorld().playEffect(
								SpawnerLocations.getLocation("Eisen", 3),
								org.bukkit.Effect.POTION_BREAK, 10);
						SpawnerLocations.getLocation("Eisen", 3).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Eisen", 3), item);
					}
					if (SpawnerLocations.getLocation("Eisen", 4) != null) {
						SpawnerLocations.getLocation("Eisen", 4).getWorld().playEffect(
								SpawnerLocations.getLocation("Eisen", 4),
								org.bukkit.Effect.POTION_BREAK, 10);
						SpawnerLocations.getLocation("Eisen", 4).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Eisen", 4), item);
					}
					if (SpawnerLocations.getLocation("Eisen", 5) != null) {
						SpawnerLocations.getLocation("Eisen", 5).getWorld().playEffect(
								SpawnerLocations.getLocation("Eisen", 5),
								org.bukkit.Effect.POTION_BREAK, 10);
						SpawnerLocations.getLocation("Eisen", 5).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Eisen", 5), item);
					}
					if (SpawnerLocations.getLocation("Eisen", 6) != null) {
						SpawnerLocations.getLocation("Eisen", 6).getWorld().playEffect(
								SpawnerLocations.getLocation("Eisen", 6),
								org.bukkit.Effect.POTION_BREAK, 10);
						SpawnerLocations.getLocation("Eisen", 6).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Eisen", 6), item);
					}
					if (SpawnerLocations.getLocation("Eisen", 7) != null) {
						SpawnerLocations.getLocation("Eisen", 7).getWorld().playEffect(
								SpawnerLocations.getLocation("Eisen", 7),
								org.bukkit.Effect.POTION_BREAK, 10);
						SpawnerLocations.getLocation("Eisen", 7).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Eisen", 7), item);
					}
					if (SpawnerLocations.getLocation("Eisen", 8) != null) {
						// Slot 8 is the last one tried, so a location under a higher index never
						// gets drops.
						SpawnerLocations.getLocation("Eisen", 8).getWorld().playEffect(
								SpawnerLocations.getLocation("Eisen", 8),
								org.bukkit.Effect.POTION_BREAK, 10);
						SpawnerLocations.getLocation("Eisen", 8).getWorld()
								.dropItemNaturally(SpawnerLocations.getLocation("Eisen", 8), item);
					}
				} catch (Exception e) {
					// Only the message is printed, without a stack trace or the slot number.
					System.out.println("[ERROR] " + e.getMessage());
				}

			}
		}, 0, 20 * interval);
	}
}
