/*
 * Stores one best time per player and map in BedWars_Rekorde. The map is whatever MapName holds in
 * Lobby_Countdown.cfg at call time. setPlayer creates a row seeded with BestTime 10000, getRekord
 * reads it, and updateRekord overwrites it. updateRekord writes the value it is given without
 * comparing it to the stored one.
 */
package de.LorneNex.BedWars.rekorde;

import de.LorneNex.BedWars.countdowns.Lobby_Countdown;
import de.LorneNex.BedWars.mysql.MySQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.entity.Player;

public class Rekorde {
	public static HashMap<Player, Integer> rekorde = new HashMap<Player, Integer>();
	public static ArrayList<Player> rekordplayer = new ArrayList<Player>();

	/**
	 * Rows are matched on the player and map pair, so one player gets a separate row for each map.
	 */
	public static void setPlayer(String p) {
		PreparedStatement st;
		try {
			st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Rekorde` WHERE player=? AND MapName=?");
			st.setString(1, p);
			st.setString(2, Lobby_Countdown.cfg.getString("MapName"));
			ResultSet rs = st.executeQuery();
			if(!rs.next())
			{
				PreparedStatement insert = st.getConnection().prepareStatement("INSERT INTO `BedWars_Rekorde` (`player`,`MapName`,`BestTime`) VALUES (?,?,'10000');");
				insert.setString(1, p);
				insert.setString(2, Lobby_Countdown.cfg.getString("MapName"));
				insert.executeUpdate();
				insert.close();
				
				System.out.println("[ADDED " + p + " to BedWars_Rekorde]");
			}
			st.close();
		} catch (SQLException e) {}
	}

	public static int getRekord(Player p) {
		// Stays 0 when there is no row for this player on the current map or the query fails, so 0
		// differs from the 10000 of an existing row that was never updated.
		int time = 0;
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Rekorde` WHERE player=? AND MapName=?");
			st.setString(1, p.getName());
			st.setString(2, Lobby_Countdown.cfg.getString("MapName"));
			ResultSet rs = st.executeQuery();
			if(rs.next())
			{
				time = rs.getInt("BestTime");
			}
			st.close();
		} catch (SQLException e) {}
		return time;
	}

	public static void updateRekord(Player p,int update) {
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Rekorde` WHERE player=? AND MapName=?");
			st.setString(1, p.getName());
			st.setString(2, Lobby_Countdown.cfg.getString("MapName"));
			ResultSet rs = st.executeQuery();
			// Only an existing row is changed; without an earlier setPlayer for this map the call
			// does nothing.
			if(rs.next())
			{
				PreparedStatement upd = st.getConnection().prepareStatement("UPDATE `BedWars_Rekorde` SET `BestTime`=? WHERE player=? AND MapName=?");
				// The stored value is replaced outright, e.g. a stored 250 with update 300 becomes
				// 300.
				upd.setInt(1, update);
				upd.setString(2, p.getName());
				upd.setString(3, Lobby_Countdown.cfg.getString("MapName"));
				upd.executeUpdate();
				upd.close();
			}
			st.close();
		}catch (SQLException e) {}
	}

	public static void createTable() {
		// id is the only key, so the table does not block duplicate player and MapName pairs;
		// setPlayer's lookup is what keeps them to one row.
		MySQL.update("CREATE TABLE IF NOT EXISTS `BedWars_Rekorde` (`id` int(11) NOT NULL AUTO_INCREMENT,`player` varchar(32) NOT NULL,`MapName` varchar(128) NOT NULL,`BestTime` int(11) NOT NULL,PRIMARY KEY (`id`))");
		System.out.println("CREATED TABLE BedWars_Rekorde");
	}
}
