package de.LorneNex.BedWars.countdowns;

import de.LorneNex.BedWars.LoadStuff;
import de.LorneNex.BedWars.Main;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class Edit_Countdown {

	/**
	 * Keeps every loaded world at day with clear weather and applies the game rules, once a
	 * minute, starting at once.
	 */
	public static void EditWorld() {
		// The task runs on the main thread every 20 * 60 = 1200 ticks, one minute.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				for (World world : Bukkit.getWorlds()) {
					// Time 6000 is noon.
					world.setTime(6000L);
					world.setStorm(false);
					world.setThundering(false);
				}
				LoadStuff.setGamerules();
			}
		}, 0L, 20L * 60L);
	}
}
