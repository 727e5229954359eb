/*
 * Plays a timed fireworks show over the players in Fireworks.winner. A repeating sync task lowers
 * the shared static time by one per run and, going by the new value, spawns one of the four
 * Fireworks styles at each winner's current location. The styles cycle 0, 1, 2, 3 from 14 down to
 * 3, then style 0 at 2 and style 1 at 1. At 0 every winner gets all four styles at once, and the
 * task cancels itself through the id kept in taskId.
 */
package de.LorneNex.BedWars.fireworks;

import de.LorneNex.BedWars.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class FireWorkCountdown {

	/**
	 * Lowered before any check, so the first run sees 14 and the last sees 0: a start of 15 gives
	 * 15 runs.
	 */
	static int time = 15;
	static int taskId;

	public static void start() {

		// Delay 0 and a period of 40 ticks, about 2 seconds at 20 ticks per second, so the last
		// run comes 14 periods (560 ticks, roughly 28 seconds) after the first.
		FireWorkCountdown.taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				time--;

				if (FireWorkCountdown.time == 14) {
					// Locations are read on every run, so bursts follow winners who move; an empty
					// list spawns nothing but the count still goes down.
					for (Player p : Fireworks.winner) {
						Fireworks.spawn0(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 13) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn1(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 12) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn2(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 11) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn3(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 10) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn0(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 9) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn1(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 8) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn2(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 7) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn3(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 6) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn0(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 5) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn1(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 4) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn2(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 3) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn3(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 2) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn0(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 1) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn1(p.getLocation());
					}
				}
				if (FireWorkCountdown.time == 0) {
					for (Player p : Fireworks.winner) {
						Fireworks.spawn0(p.getLocation());
						Fireworks.spawn1(p.getLocation());
						Fireworks.spawn2(p.getLocation());
						Fireworks.spawn3(p.getLocation());
					}
					Bukkit.getScheduler().cancelTask(FireWorkCountdown.taskId);
				}
			}
		}, 0, 40);
	}
}
