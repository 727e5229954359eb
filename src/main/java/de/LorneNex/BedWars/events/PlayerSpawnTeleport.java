package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerSpawnTeleport implements Listener {

	public static File f = new File("plugins/BedWars", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	
	
	@EventHandler
	public void onSpawn(PlayerMoveEvent e)
	{
		// This runs on every movement, so everything below stays cheap until the Y check passes.
		Player p = e.getPlayer();
		
		// Outside the GAME state every player who falls to Y 0 or below goes back to the lobby,
		// spectators included.
		if(Main.status != GameStatus.GAME) //Wenn das Spiel nicht im INGAME Zustand ist
		{
			// Y 0 is used as the void threshold; a lobby built below that height would loop
			// teleports.
			if(p.getLocation().getY() <= 0.00) //Position y des Spielers <= 0 
			{
				String world = cfg.getString("BedWars.lobby.world"); //Location für Welt
			    double x = cfg.getDouble("BedWars.lobby.x"); //Location für x
			    double y = cfg.getDouble("BedWars.lobby.y");//Location für y
				double z = cfg.getDouble("BedWars.lobby.z");//Location für z
				double yaw = cfg.getDouble("BedWars.lobby.yaw");
				double pitch = cfg.getDouble("BedWars.lobby.pitch");
				
				Location loc = new Location(Bukkit.getWorld(world), x, y, z);
				loc.setPitch((float) pitch);
				loc.setYaw((float) yaw);
				p.teleport(loc); //Teleportiere Spieler zur Lobby Location
				
			}
		}
		else if(Main.status == GameStatus.GAME) //Wenn das Spiel im INGAME Zustand ist
		{
			// Living players who fall in GAME are not handled here; they die and go through the
			// respawn listener instead.
			if(Teams.dead.contains(p)) //Wenn der Spieler als Tot gilt
			{
				if(p.getLocation().getY() <= 0.00)
				{
					String world = cfg.getString("BedWars.spectator.world"); //Location für Welt
				    double x = cfg.getDouble("BedWars.spectator.x"); //Location für x
				    double y = cfg.getDouble("BedWars.spectator.y");//Location für y
					double z = cfg.getDouble("BedWars.spectator.z");//Location für z
					double yaw = cfg.getDouble("BedWars.spectator.yaw");
					double pitch = cfg.getDouble("BedWars.spectator.pitch");
					
					Location loc = new Location(Bukkit.getWorld(world), x, y, z);
					loc.setPitch((float) pitch);
					loc.setYaw((float) yaw);
					p.teleport(loc);
					// Flight is granted again on every void rescue, because a teleport can leave
					// the spectator no longer flying.
					p.setAllowFlight(true);
					p.setFlying(true);
					Update_Scorboards.UpdateBoards();
				}
			}
		}
		
		
	}
	
}
