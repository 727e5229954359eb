/*
 * Holds the shared winner list and four spawners that each place one firework entity at a given
 * location. The spawners differ only in the colour and fade of a single large-ball burst.
 * FireWorkCountdown walks winner on every run and calls these methods at each player's location.
 */
package de.LorneNex.BedWars.fireworks;

import java.util.ArrayList;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class Fireworks {

	/**
	 * Read by FireWorkCountdown on each run, so whoever is in it when a run fires gets fireworks.
	 */
	public static ArrayList<Player> winner = new ArrayList<>();

	/**
	 * loc must carry a world, since getWorld() is dereferenced directly; the effect and power take
	 * hold only once the meta is written back with setFireworkMeta.
	 */
	public static void spawn0(Location loc) {
		FireworkEffect.Type type = FireworkEffect.Type.BALL_LARGE;
		Firework firework = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta meta = firework.getFireworkMeta();
		FireworkEffect effect = FireworkEffect.builder().withColor(Color.AQUA).with(type).withFade(Color.NAVY).build();
		meta.addEffect(effect);
		meta.setPower(1);
		firework.setFireworkMeta(meta);
	}

	public static void spawn1(Location loc) {
		FireworkEffect.Type type = FireworkEffect.Type.BALL_LARGE;
		Firework firework = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta meta = firework.getFireworkMeta();
		FireworkEffect effect = FireworkEffect.builder().withColor(Color.MAROON).with(type).withFade(Color.LIME)
				.build();
		meta.addEffect(effect);
		meta.setPower(1);
		firework.setFireworkMeta(meta);
	}

	public static void spawn2(Location loc) {
		FireworkEffect.Type type = FireworkEffect.Type.BALL_LARGE;
		Firework firework = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta meta = firework.getFireworkMeta();
		FireworkEffect effect = FireworkEffect.builder().withColor(Color.YELLOW).with(type).withFade(Color.GREEN)
				.build();
		meta.addEffect(effect);
		meta.setPower(1);
		firework.setFireworkMeta(meta);
	}

	public static void spawn3(Location loc) {
		FireworkEffect.Type type = FireworkEffect.Type.BALL_LARGE;
		Firework firework = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta meta = firework.getFireworkMeta();
		// Both the colour and the fade are blends of red and white made with mixColors.
		FireworkEffect effect = FireworkEffect.builder().withColor(Color.RED.mixColors(Color.WHITE)).with(type)
				.withFade(Color.WHITE.mixColors(Color.RED)).build();
		meta.addEffect(effect);
		meta.setPower(1);
		firework.setFireworkMeta(meta);
	}
}
