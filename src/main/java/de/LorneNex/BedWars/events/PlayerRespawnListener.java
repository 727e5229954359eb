package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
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
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawnListener implements Listener {

	/**
	 * The file is read once when the class loads, so edits to config.yml on disk are not seen
	 * until a reload; PlayerSpawnTeleport keeps its own separate copy.
	 */
	public static File f = new File("plugins/BedWars", "config.yml"); //Speichern aller Infos zum Spiel Spawn der Teams und dem Hauptspawn
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		 //Methode wird beim Respawnen des Spielers aktiviert
		Player p = e.getPlayer(); //Spieler wird definiert
		
		// getString returns null for a missing key and getDouble returns 0, so an unset spectator
		// spawn gives a location at 0,0,0 with a null world.
		String world = cfg.getString("BedWars.spectator.world"); //Location für Welt
	    double x = cfg.getDouble("BedWars.spectator.x"); //Location für x
	    double y = cfg.getDouble("BedWars.spectator.y");//Location für y
		double z = cfg.getDouble("BedWars.spectator.z");//Location für z
		double yaw = cfg.getDouble("BedWars.spectator.yaw");
		double pitch = cfg.getDouble("BedWars.spectator.pitch");
		
		// The location is built at respawn time, so spectator spawn changes made during the
		// 10-tick delay are not picked up.
		Location loc = new Location(Bukkit.getWorld(world), x, y, z);
		loc.setPitch((float) pitch);
		loc.setYaw((float) yaw);
	
		//Teleport erst 10 Ticks nach dem Respawn ausführen
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				
				// Each team is checked on its own without else, so a player listed in two teams is
				// teleported twice and the later team wins.
				if(Teams.blau.contains(p)) //Wenn der Spieler in Team blau ist
				{
				if(Teams.respawnblau) //Wenn Team die Respawnbedingungen erfüllt
				{
					TeleportTo_Spawn(p, "blau"); //Teleportiere Spieler zum Team Spawn von blau
					
				}
				else
				{
	           	p.teleport(loc); //Wenn nicht, Spieler zum Spectator-Spawn teleportieren
				}
				}
				
				
				if(Teams.rot.contains(p))
				{
					if(Teams.respawnrot)
					{
						TeleportTo_Spawn(p, "rot");
					}
					else
					{
		           	p.teleport(loc);
					}
					}
				
				if(Teams.gelb.contains(p))
				{
					if(Teams.respawngelb)
					{
						TeleportTo_Spawn(p, "gelb");
					}
					else
					{
		           	p.teleport(loc);
					}
					}
				
				if(Teams.grün.contains(p))
				{
					if(Teams.respawngrün)
					{
						TeleportTo_Spawn(p, "grün");
					}
					else
					{
		           	p.teleport(loc);
					}
					}
				
				if(Teams.türkis.contains(p))
				{
					if(Teams.respawntürkis)
					{
						TeleportTo_Spawn(p, "türkis");
					}
					else
					{
		           	p.teleport(loc);
					}
					}
				
				if(Teams.orange.contains(p))
				{
					if(Teams.respawnorange)
					{
						TeleportTo_Spawn(p, "orange");
					}
					else
					{
		           	p.teleport(loc);
					}
					}
				
				if(Teams.schwarz.contains(p))
				{
					if(Teams.respawnschwarz)
					{
						TeleportTo_Spawn(p, "schwarz");
					}
					else
					{
		           	p.teleport(loc);
					}
					}
				
				if(Teams.pink.contains(p))
				{
					if(Teams.respawnpink)
					{
						TeleportTo_Spawn(p, "pink");
					}
					else
					{
		           	p.teleport(loc);
					}
					}
				
				try {
					// This sleeps on the main server thread, so it stalls every player for 5 ms.
					Thread.sleep(5);
				} catch (InterruptedException e) {
				}
				// Boards are refreshed after the teleport so they show the player's new state.
				Update_Scorboards.UpdateBoards();
			}
		}, 10L);
	}
	/**
	 * teamname must match the key under BedWars.Teams exactly, including the umlauts in "grün" and
	 * "türkis".
	 */
	public static void TeleportTo_Spawn(Player p, String teamname)
	{
		String world = cfg.getString("BedWars.Teams." + teamname + ".world"); //Location für Welt
		double x = cfg.getDouble("BedWars.Teams." + teamname + ".x"); //Location für x
		double y = cfg.getDouble("BedWars.Teams." + teamname + ".y");//Location für y
		double z = cfg.getDouble("BedWars.Teams." + teamname + ".z");//Location für z
		double yaw = cfg.getDouble("BedWars.Teams." + teamname + ".yaw");
		double pitch = cfg.getDouble("BedWars.Teams." + teamname + ".pitch");
		
		Location loc = new Location(Bukkit.getWorld(world), x, y, z); //Erstelle Location
		loc.setPitch((float) pitch);
		loc.setYaw((float) yaw);
		
		p.teleport(loc); //Teleportiere Spieler
	}
	
}
