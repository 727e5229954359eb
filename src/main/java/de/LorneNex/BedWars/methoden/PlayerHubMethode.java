/*
 * Sends a player to another server behind a BungeeCord proxy by writing a "Connect" request and
 * the target server name into a byte array. That array is then sent as a plugin message on the
 * BungeeCord channel.
 */
package de.LorneNex.BedWars.methoden;

import de.LorneNex.BedWars.Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerHubMethode {

	public static File f = new File("plugins/BedWars", "Einstellungen.yml");
	/**
	 * This is loaded once, when the class is first used, so later edits to the file are not read
	 * again by this class.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	public static void hub(Player player) {
	     
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteStream);
       
        try {
          
        	out.writeUTF("Connect");
        	out.writeUTF(cfg.getString("HubServer"));
       
        } catch (IOException e) {
        }
       
        player.sendPluginMessage(Main.getInstance(), "BungeeCord", byteStream.toByteArray());
       
	}
}
