/*
 * Writes default settings into the plugin's YAML files and one server setting. Each method loads
 * its own file, adds a default only for keys that are absent, and saves, so values already edited
 * by hand are kept and calling it again changes nothing. A file that does not exist yet loads as
 * empty and is written out with every default. A save failure is only reported on the console, in
 * red. The methods share no state, so they can run in any order, but later readers such as
 * Lobby_Countdown only see defaults once they have been saved.
 */
package de.LorneNex.BedWars.configs;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	/**
	 * The database key is spelled "datebase", so any code reading it must use that exact spelling.
	 */
	public static void setMySQL() {
		
		File f = new File("plugins/BedWars", "MySQL.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		try {
			// The contains check makes this a fill-in: a host already set in the file is never
			// overwritten with the default.
			if(!cfg.contains("MySQL.host"))		       cfg.set("MySQL.host", "localhost");
			if(!cfg.contains("MySQL.user"))		       cfg.set("MySQL.user", "root");
			if(!cfg.contains("MySQL.password"))	       cfg.set("MySQL.password", "pass");
			if(!cfg.contains("MySQL.datebase"))		   cfg.set("MySQL.datebase", "Minecraft");
			
			cfg.save(f);
		} catch (IOException e) {
			// If saving fails, the defaults set above exist only in this local object and are lost
			// when the method returns.
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§l"+ e.getMessage());
		}
		
			    
	}
	
	/**
	 * Sets one number per resource spawner key, with defaults of 1, 30 and 60.
	 */
	public static void setSpawntimes() {
		
		File f = new File("plugins/BedWars", "Spawner.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		try {
			if(!cfg.contains("BronzeSpawner"))		        cfg.set("BronzeSpawner", 1);
			if(!cfg.contains("EisenSpawner"))				cfg.set("EisenSpawner", 30);
			if(!cfg.contains("GoldSpawner"))			    cfg.set("GoldSpawner", 60);
			
			cfg.save(f);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§l"+ e.getMessage());
		}
		
			    
	}
	
	public static void setStatus() {
		
		File f = new File("plugins/BedWars", "Status.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		try {
			if(!cfg.contains("ServerName"))		       cfg.set("ServerName", "servername");
			if(!cfg.contains("MySQL_Tabelle"))		   cfg.set("MySQL_Tabelle", "bw");
			
			cfg.save(f);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§l"+ e.getMessage());
		}
		
			    
	}
	
	/**
	 * Lobby_Countdown reads MapName, MapBuilder and MinPlayers from this file. MinPlayers defaults
	 * to 16, so an unedited file needs 16 players online before the lobby countdown can pass 10
	 * seconds.
	 */
	public static void setEinstellungen() {
		
		File f = new File("plugins/BedWars", "Einstellungen.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		try {
			if(!cfg.contains("MapName"))			    cfg.set("MapName", "TestMapName");
			if(!cfg.contains("MapBuilder"))				cfg.set("MapBuilder", "IchDuErSieEs");
			if(!cfg.contains("HubServer"))			    cfg.set("HubServer", "lobby");
			if(!cfg.contains("MaxPlayers"))			    cfg.set("MaxPlayers", 16);
			if(!cfg.contains("MinPlayers"))			    cfg.set("MinPlayers", 16);
		    if(!cfg.contains("Lizenz-Key")) 			cfg.set("Lizenz-Key", "Enter_A_Valid_Key");
			
			cfg.save(f);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§l"+ e.getMessage());
		}
		
	}
	
	/**
	 * Adds a size key for each of eight teams, each defaulting to 0.
	 */
	public static void setTeamEinstellungen() {
		
		File f = new File("plugins/BedWars", "Teams.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		try {
			if(!cfg.contains("BlauSize"))			    cfg.set("BlauSize", 0);
            if(!cfg.contains("RotSize"))			    cfg.set("RotSize", 0);
            if(!cfg.contains("GelbSize"))				cfg.set("GelbSize", 0);
            if(!cfg.contains("GrünSize"))				cfg.set("GrünSize", 0);
            if(!cfg.contains("TürkisSize"))				cfg.set("TürkisSize", 0);
            if(!cfg.contains("OrangeSize"))				cfg.set("OrangeSize", 0);
            if(!cfg.contains("SchwarzSize"))			cfg.set("SchwarzSize", 0);
            if(!cfg.contains("PinkSize"))				cfg.set("PinkSize", 0);
			
			
			cfg.save(f);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§l"+ e.getMessage());
		}
		
	}
	
	/**
	 * Unlike the other methods, this one sets its key on every call and targets spigot.yml in the
	 * server's working directory, not the plugin folder.
	 */
	public static void setItemManagement() {
		File f = new File("spigot.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		try {
			// A merge radius of 0 stops dropped items from being combined into one stack.
			cfg.set("world-settings.default.merge-radius.item", 0);
			cfg.save(f);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§l"+ e.getMessage());
		}
	}
}
