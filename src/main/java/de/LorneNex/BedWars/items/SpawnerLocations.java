/*
 * Turns spawner positions stored in plugins/BedWars/config.yml under BedWars.<item>.<id> into
 * Locations; the file is read once when the class loads, so later edits to it are not seen.
 */
package de.LorneNex.BedWars.items;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SpawnerLocations 
{

	public static File f = new File("plugins/BedWars", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
  	 
	/**
	 * Only the world key decides the null case; a missing x, y or z reads as 0.0, so a spawner
	 * with a world but no coordinates ends up at the origin.
	 */
	public static Location getLocation(String item, int id)
	{
		Location loc = null;
		String world = cfg.getString("BedWars." + item + "." + id + ".world");
		double x = cfg.getDouble("BedWars." + item + "." + id + ".x");
		double y = cfg.getDouble("BedWars." + item + "." + id + ".y");
		double z = cfg.getDouble("BedWars." + item + "." + id + ".z");
		
		// An unset spawner has no world name and stays null, so the callers skip that slot.
		if(world != null) {
			loc = new Location(Bukkit.getWorld(world), x, y, z);
		}
		
		
	return loc;
	}
}
