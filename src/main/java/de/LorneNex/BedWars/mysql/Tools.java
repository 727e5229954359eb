/*
 * Keeps one stats row per player name in BedWars_Stats. createTable builds the table, setPlayer
 * inserts a row with every counter at 0 when none exists, getState reads one column, and
 * updateState adds a delta to one column. All statements run on the connection from
 * MySQL.getConnection(). A name with no row is never created by getState or updateState, so
 * setPlayer has to run first for stats to be recorded.
 */
package de.LorneNex.BedWars.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

/**
 * Per-player rows in BedWars_Stats, keyed by the player name string; every SQLException is
 * swallowed, so failures leave rows unchanged and reads return 0. Each statement is closed after
 * use.
 */
public class Tools {
	
	/**
	 * Looks the name up before inserting, so repeated sequential calls for the same name leave a
	 * single row.
	 */
	public static void setPlayer(String p) {
		PreparedStatement st;
		try {
			st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Stats` WHERE player=?");
			st.setString(1, p);
			ResultSet rs = st.executeQuery();
			if(!rs.next())
			{
				PreparedStatement insert = st.getConnection().prepareStatement("INSERT INTO `BedWars_Stats` (`player`,`points`,`kills`,`deaths`,`wins`,`played`,`betten`) VALUES (?, '0', '0', '0','0','0','0');");
				insert.setString(1, p);
				insert.executeUpdate();
				insert.close();
				
				System.out.println("[ADDED " + p + " to BedWars_Stats]");
			}
			st.close();
		} catch (SQLException e) {}
	}
	
	public static int getState(String p,String state) {
		int i = 0;
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Stats` WHERE player=?");
			st.setString(1, p);
			ResultSet rs = st.executeQuery();
			if(rs.next())
			{
				// state is used as a column name such as "kills" or "points"; an unknown name
				// makes getInt throw, which lands in the catch and leaves 0.
				i = rs.getInt(state);
			}
			st.close();
		} catch (SQLException e) {}
		return i;
	}
	
	public static void updateState(Player p,String state,int update) {
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Stats` WHERE player=?");
			st.setString(1, p.getName());
			ResultSet rs = st.executeQuery();
			if(rs.next())
			{
				// The current value is read again through getState and the delta added, e.g. kills
				// 4 with update 1 writes 5; a negative update subtracts.
				int i = getState(p.getName(),state)+update;
				// the column name cannot be bound as a parameter
				PreparedStatement upd = st.getConnection().prepareStatement("UPDATE `BedWars_Stats` SET `"+state+"`=? WHERE player=?");
				upd.setInt(1, i);
				upd.setString(2, p.getName());
				upd.executeUpdate();
				upd.close();
			}
			st.close();
		} catch (SQLException e) {}
	}
	
	public static void createTable() {
		// IF NOT EXISTS makes repeat calls leave an existing table and its rows as they are.
		MySQL.update("CREATE TABLE IF NOT EXISTS `BedWars_Stats` (`id` int(11) NOT NULL AUTO_INCREMENT,`player` varchar(32) NOT NULL,`points` int(11) NOT NULL,`kills` int(11) NOT NULL,`deaths` int(11) NOT NULL,`wins` int(11) NOT NULL,`played` int(11) NOT NULL,`betten` int(11) NOT NULL, PRIMARY KEY (`id`))");
		System.out.println("CREATED TABLE BedWars_Stats");
	}
}
