/*
 * Moves a joining player into the pre-game lobby. joinLobby marks them alive and resets health,
 * hunger, fire and experience at once. 10 ticks later it clears the inventory, hands out the team
 * selector, achievements and lobby items, teleports them to the lobby spot from config.yml, picks
 * a random team and refreshes the scoreboards. Another 10 ticks later it broadcasts the join
 * message. The config is read once at class load and shared by every call.
 */
package de.LorneNex.BedWars.joinmethode;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.methoden.GetPlayerPrefix;
import de.LorneNex.BedWars.methoden.RandomTeams;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;

public class PlayerJoinMethode 
{

	public static File f = new File("plugins/BedWars", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
  	
	/**
	 * Appended after the player's prefix in the delayed broadcast.
	 */
	public static String message = "§ahat das Spiel betreten!";

	public static void joinLobby(final Player p)
	{
		// Added right away, before any delay, so the player already counts as alive while the
		// tasks below wait.
		Teams.alive.add(p);
		String world = cfg.getString("BedWars.lobby.world");
		double x = cfg.getDouble("BedWars.lobby.x");
		double y = cfg.getDouble("BedWars.lobby.y");
		double z = cfg.getDouble("BedWars.lobby.z");
		double yaw = cfg.getDouble("BedWars.lobby.yaw");
		double pitch = cfg.getDouble("BedWars.lobby.pitch");

		// Bukkit.getWorld returns null when the named world is not loaded, which leaves this
		// Location without a world.
		Location loc = new Location(Bukkit.getWorld(world), x, y, z);
		loc.setPitch((float) pitch);
		loc.setYaw((float) yaw);
				
		// Armour is cleared now, but the main inventory is cleared only inside the delayed task.
		p.getInventory().setArmorContents(null);
		p.setHealth(20.0);
		p.setFoodLevel(20);
		p.setFireTicks(0);
		p.setLevel(0);
		p.setExp(0);
	
		// Runs on the main thread 10 ticks later; the nested broadcast waits 10 more, so it fires
		// 20 ticks after the call.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable(){
			@Override
			public void run() 
			{
				p.getInventory().clear();

				
				ItemStack team = new ItemStack(Material.BED);
				ItemMeta teammeta = team.getItemMeta();
				teammeta.setDisplayName("§8» §bTeam Auswahl");
				team.setItemMeta(teammeta);
				p.getInventory().setItem(0, team);
			     				
				ItemStack lobby = new ItemStack(Material.FIREBALL);
				ItemMeta lobbymeta = lobby.getItemMeta();
				lobbymeta.setDisplayName("§8» §aZur Lobby");
				lobby.setItemMeta(lobbymeta);
				p.getInventory().setItem(8, lobby);
				
				ItemStack achievements = new ItemStack(Material.NETHER_STAR);
				ItemMeta achievementsmeta = achievements.getItemMeta();
				achievementsmeta.setDisplayName("§8» §3Achievements");
				achievements.setItemMeta(achievementsmeta);
				p.getInventory().setItem(1, achievements);
				
				p.removePotionEffect(PotionEffectType.INVISIBILITY);
				p.teleport(loc);
				// The random team is set before the scoreboards are refreshed below.
				RandomTeams.setRdmTeam(p);
				p.setGameMode(GameMode.SURVIVAL);
				Update_Scorboards.UpdateBoards();
				p.updateInventory();
				// 10000 is read as no record yet; any other value is shown as seconds.
				if(Rekorde.getRekord(p) == 10000)
				{
					p.sendMessage(Main.prefix + "§cDu hast auf dieser Map noch keine Rekorde!");
				}else
				{
					p.sendMessage(Main.prefix + "§aDein Rekord auf dieser Map ist: §e" + Rekorde.getRekord(p) + " Sekunden!");
				}
				
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run()
					{
						Bukkit.broadcastMessage(Main.prefix + "§e§o" + GetPlayerPrefix.getPlayerPrefix(p) + " §8» §a§o" + message);
					}
				}, 10L);
			}
		}, 10L);

	}

	
	
}
