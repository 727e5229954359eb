/*
 * Builds temporary stat holograms for one player at a single spot read from config.yml.
 * startChange_1 lists that player's own values and startChange_2 lists five ranked names with
 * their points. Both read the world and coordinates under BedWars.hologram and fill each line
 * through Tools.getState. The lines and location then go to PlayerHolograms, which shows them to p
 * with a time argument of 200.
 */
package de.LorneNex.BedWars.holograms;

import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.ranking.Ranking;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerHoloListener {

	public static int change;
	public static int changetime;

	public static File f = new File("plugins/BedWars", "config.yml");
	/**
	 * Loaded once when the class initialises, so later edits to config.yml do not reach these
	 * methods; missing coordinates read as 0.0.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(PlayerHoloListener.f);

	public static void startChange_1(Player p) {
		String world = PlayerHoloListener.cfg.getString("BedWars.hologram.world");
		double x = PlayerHoloListener.cfg.getDouble("BedWars.hologram.x");
		double y = PlayerHoloListener.cfg.getDouble("BedWars.hologram.y");
		double z = PlayerHoloListener.cfg.getDouble("BedWars.hologram.z");
		// Bukkit.getWorld returns null when the configured world is not loaded, which leaves the
		// location without a world.
		Location loc = new Location(Bukkit.getWorld(world), x, y, z);
		String[] lines = { "§7======== §bBedWars Stats §7========", "§7» §eSpieler: §7§o" + p.getName(),
				"§7» §eWins: §7§o" + Tools.getState(p.getName(), "wins"),
				"§7» §eKills: §7§o" + Tools.getState(p.getName(), "kills"),
				"§7» §eTode: §7§o" + Tools.getState(p.getName(), "deaths"),
				"§7» §eZerstörrte Betten: §7§o" + Tools.getState(p.getName(), "betten"),
				"§7» §eGespielt: §7§o" + Tools.getState(p.getName(), "played"),
				"§7» §ePunkte: §7§o" + Tools.getState(p.getName(), "points"),
				"§7======== §bBedWars Stats §7========" };
		PlayerHolograms holo = new PlayerHolograms(lines, loc);
		holo.showPlayerTemp(p, 200);
	}

	public static void startChange_2(Player p) {
		String world = PlayerHoloListener.cfg.getString("BedWars.hologram.world");
		double x = PlayerHoloListener.cfg.getDouble("BedWars.hologram.x");
		double y = PlayerHoloListener.cfg.getDouble("BedWars.hologram.y");
		double z = PlayerHoloListener.cfg.getDouble("BedWars.hologram.z");
		Location loc = new Location(Bukkit.getWorld(world), x, y, z);
		String[] lines = { "§7======== §bBedWars Stats §7========",
				"§7» §e" + Ranking.rang.get(1) + " §7[§b" + Tools.getState(Ranking.rang.get(1), "points") + " Punke§7]",
				"§7» §e" + Ranking.rang.get(2) + " §7[§b" + Tools.getState(Ranking.rang.get(2), "points") + " Punke§7]",
				"§7» §e" + Ranking.rang.get(3) + " §7[§b" + Tools.getState(Ranking.rang.get(3), "points") + " Punke§7]",
				"§7» §e" + Ranking.rang.get(4) + " §7[§b" + Tools.getState(Ranking.rang.get(4), "points") + " Punke§7]",
				"§7» §e" + Ranking.rang.get(5) + " §7[§b" + Tools.getState(Ranking.rang.get(5), "points") + " Punke§7]",
				"§7======== §bBedWars Stats §7========" };
		PlayerHolograms holo = new PlayerHolograms(lines, loc);
		holo.showPlayerTemp(p, 200);
	}
}
