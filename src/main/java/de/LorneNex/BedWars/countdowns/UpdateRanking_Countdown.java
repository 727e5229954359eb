package de.LorneNex.BedWars.countdowns;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.ranking.Ranking;

import org.bukkit.Bukkit;

public class UpdateRanking_Countdown {

	/**
	 * Redraws the top five skulls and signs and refreshes Ranking.rang once a minute, starting at
	 * once.
	 */
	public static void updateRanking() {
		// 20 ticks a second times 60 gives one run every 1200 ticks, on the main thread.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				Ranking.set();
			}
		}, 0L, 20L * 60L);
	}
}
