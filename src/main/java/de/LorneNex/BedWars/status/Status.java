/*
 * Keeps one row per server name in a MySQL table whose name comes from the MySQL_Tabelle key of
 * plugins/BedWars/Status.yml, holding online players, max players and map name as text. setServer
 * adds a default row when none exists, updateStatus and getState write and read one named column,
 * and removeServer deletes the row, each first looking the row up with a SELECT. createTable has
 * to have run and MySQL.getConnection has to return an open connection before the others work. SQL
 * errors are printed to the console, except in getState, which ignores them and returns null.
 */
package de.LorneNex.BedWars.status;

import de.LorneNex.BedWars.mysql.MySQL;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Status {
	
	public static File f = new File("plugins/BedWars", "Status.yml");
	/**
	 * Loaded once when the class initialises, so later edits to Status.yml are not seen until
	 * reload.
	 */
	public static final FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	public static void setServer(String servername) {
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `"+ cfg.getString("MySQL_Tabelle") + "` WHERE Server=?");
			st.setString(1, servername);
			ResultSet rs = st.executeQuery();
			if (!rs.next()) {
				// Every column is varchar, so the defaults are inserted as the strings '0', '12'
				// and 'Default'.
				PreparedStatement insert = MySQL.getConnection().prepareStatement("INSERT INTO `"+ cfg.getString("MySQL_Tabelle") + "` (`Server`,`OnlinePlayers`,`MaxPlayers`,`MapName`) VALUES (?, '0', '12', 'Default');");
				insert.setString(1, servername);
				insert.executeUpdate();
				insert.close();
				System.out.println("[ADDED "+ servername + " to "+ cfg.getString("MySQL_Tabelle") + "]");
			}
			st.close();
		} catch (SQLException e) {
			System.out.println("[ERROR: STATUS] " + e.getMessage());
		}
	}
	/**
	 * Returns the named column of the first matching row, or null when no row matches or the query
	 * fails; state must be a column name such as MapName.
	 */
	public static String getState(String servername, String state) {
		String status = null;
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `"+ cfg.getString("MySQL_Tabelle") + "` WHERE Server=?");
			st.setString(1, servername);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				status = rs.getString(state);
			}
			st.close();
		} catch (SQLException e) {
		}
		return status;
	}
	
	public static void removeServer(String servername) {
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `"+ cfg.getString("MySQL_Tabelle") + "` WHERE `Server` = ?;");
			st.setString(1, servername);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				PreparedStatement delete = MySQL.getConnection().prepareStatement("DELETE FROM `"+ cfg.getString("MySQL_Tabelle") +"` WHERE `Server`=?");
				delete.setString(1, servername);
				delete.executeUpdate();
				delete.close();
			}
			st.close();
		} catch (SQLException e) {
			System.out.println("[ERROR: STATUS] " + e.getMessage());
		}
	}
	
	public static void updateStatus(String servername, String state, String update) {
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `"+ cfg.getString("MySQL_Tabelle") + "` WHERE Server=?");
			st.setString(1, servername);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				// The column name is concatenated into the statement rather than bound, so state
				// must be an exact column name of the table.
				PreparedStatement upd = MySQL.getConnection().prepareStatement("UPDATE `"+ cfg.getString("MySQL_Tabelle") +"` SET `" + state + "`=? WHERE Server=?");
				upd.setString(1, update);
				upd.setString(2, servername);
				upd.executeUpdate();
				upd.close();
			}
			st.close();
		} catch (SQLException e) {
			System.out.println("[ERROR: STATUS] " + e.getMessage());
		}
	}
	
	/**
	 * IF NOT EXISTS makes repeat calls leave an existing table and its rows alone. Server has no
	 * unique key here, so one row per name depends on setServer checking before it inserts.
	 */
	public static void createTable() {
		MySQL.update("CREATE TABLE IF NOT EXISTS `"+ cfg.getString("MySQL_Tabelle") + "` " + 
		"(`id` int(11) NOT NULL AUTO_INCREMENT," + 
		"`Server` varchar(128) NOT NULL," + 
		"`OnlinePlayers` varchar(128) NOT NULL," + 
		"`MaxPlayers` varchar(128) NOT NULL," + 
		"`MapName` varchar(128) NOT NULL, " + 
		"PRIMARY KEY (`id`))");
		System.out.println("CREATED TABLE " + cfg.getString("MySQL_Tabelle"));
		System.out.println("CREATED TABLE " + cfg.getString("MySQL_Tabelle"));
	}
}
