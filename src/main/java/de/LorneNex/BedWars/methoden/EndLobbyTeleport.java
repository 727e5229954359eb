/*
 * Ends a round by sending every online player to the lobby spot from config.yml. It restores their
 * list name, turns off flight, refills health and hunger, empties inventory and armour, and gives
 * only the lobby and achievements items. Players listed in Statistiken.players also get their
 * statistics sent.
 */
package de.LorneNex.BedWars.methoden;

import de.LorneNex.BedWars.statistiken.Statistiken;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EndLobbyTeleport 
{
	public static File f = new File("plugins/BedWars", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

	public static void teleport()
	{
		for(Player all : Bukkit.getOnlinePlayers())
		{
			// The lobby spot is re-read for each player, but cfg was loaded once when the class
			// loaded, so every player gets the same location.
			String world = cfg.getString("BedWars.lobby.world");
			double x = cfg.getDouble("BedWars.lobby.x");
			double y = cfg.getDouble("BedWars.lobby.y");
			double z = cfg.getDouble("BedWars.lobby.z");
			double yaw = cfg.getDouble("BedWars.lobby.yaw");
			double pitch = cfg.getDouble("BedWars.lobby.pitch");
			Location loc = new Location(Bukkit.getWorld(world), x, y, z);
			loc.setPitch((float) pitch);
			loc.setYaw((float) yaw);	
			all.teleport(loc);
			all.setPlayerListName(all.getName());
			all.getInventory().clear();	
			all.setAllowFlight(false);
			all.setFlying(false);
			all.setHealth(20.0);
			all.setFoodLevel(20);
			all.getInventory().setArmorContents(null);
		     	
			ItemStack lobby = new ItemStack(Material.FIREBALL);
			ItemMeta lobbymeta = lobby.getItemMeta();
			lobbymeta.setDisplayName("§8» §aZur Lobby");
			lobby.setItemMeta(lobbymeta);
			all.getInventory().setItem(8, lobby);
			
			ItemStack achievements = new ItemStack(Material.NETHER_STAR);
			ItemMeta achievementsmeta = achievements.getItemMeta();
			achievementsmeta.setDisplayName("§8» §3Achievements");
			achievements.setItemMeta(achievementsmeta);
			// The achievements star takes slot 0 here, while the join lobby puts it in slot 1 next
			// to the team selector.
			all.getInventory().setItem(0, achievements);
			
			
			if(Statistiken.players.contains(all))
			{
				Statistiken.sendStatistiken(all);
			}
		}

	}

}
