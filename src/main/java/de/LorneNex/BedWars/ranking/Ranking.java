/*
 * Builds a top-five display in the world. set loads the five player names with the most points
 * into rang. Then, for each rank 1 to 5, it places a player head at the location stored under
 * BedWars.ranking.<rank> in config.yml and fills a sign one block below with rank, name, points
 * and kills. cfg is loaded once when the class loads, so set uses the positions from that load.
 */
package de.LorneNex.BedWars.ranking;

import de.LorneNex.BedWars.mysql.MySQL;
import de.LorneNex.BedWars.mysql.Tools;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Ranking {
	public static File f = new File("plugins/BedWars","config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);



	/**
	 * Maps 1-based rank to player name. Entries are overwritten but never removed, so when fewer
	 * than five rows come back, the higher ranks keep names from an earlier call.
	 */
	public static HashMap<Integer, String> rang = new HashMap<Integer, String>();
	public static void set() {
		try {
			Statement st = MySQL.getConnection().createStatement();
			ResultSet rs = st.executeQuery("SELECT player FROM BedWars_Stats ORDER BY points DESC LIMIT 5");


			int in = 0;
			while(rs.next()) {
				in++;
				rang.put(in,rs.getString("player"));
			}
			st.close();
		}catch(SQLException e) {
			System.out.println("[ERROR TOP5] MESSAGE: " + e.getMessage());
		}
		// Each rank has its own try, so an exception for one rank is logged and the loop goes on
		// with the next.
		for(int i = 0;i<5;i++) {
			int id = i+1;
			try {
				Location loc = getLocations(id);
				loc.getBlock().setType(Material.SKULL);
				Skull s = (Skull) loc.getBlock().getState();
				s.setSkullType(SkullType.PLAYER);
				String name = Bukkit.getOfflinePlayer(rang.get(id)).getName();
				s.setOwner(name);
				s.update();
				// The sign is looked for exactly one block under the head; if that block is not a
				// sign, only the head changes.
				Location newloc = new Location(loc.getWorld(),loc.getX(),loc.getY()-1,loc.getZ());

				if(newloc.getBlock().getState() instanceof Sign){

					Sign S = (Sign) newloc.getBlock().getState();
					S.setLine(0, "§lPlatz #"+id);
					S.setLine(1, name);
					// Points and kills each come from a separate Tools.getState query, so each
					// rank costs two more lookups.
					S.setLine(2, ""+ Tools.getState(rang.get(id), "points")+" Punkte");
					S.setLine(3, ""+Tools.getState(rang.get(id), "kills")+" Kills");
					S.update();
				}

			}catch(Exception e2) {
				System.out.println("[ERROR TOP5] MESSAGE: " + e2.getMessage());
			}
		}
	}

	public static Location getLocations(int i) {
		// For i = 3 the keys are BedWars.ranking.3.world, .x, .y and .z; a missing coordinate
		// reads as 0.0.
		String world = cfg.getString("BedWars.ranking."+i+".world");
		double x = cfg.getDouble("BedWars.ranking."+i+".x");
		double y = cfg.getDouble("BedWars.ranking."+i+".y");
		double z = cfg.getDouble("BedWars.ranking."+i+".z");
		Location loc = new Location(Bukkit.getWorld(world),x,y,z);
		return loc;
	}
}
