/*
 * Keeps one JDBC connection for the whole plugin in a static field: connect opens it from host,
 * port, database and login, disConnect closes it, getConnection hands it to callers and update
 * runs one statement on it. Every SQLException is written to the console and not thrown, so
 * callers carry on after a failed connect.
 */
package de.LorneNex.BedWars.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

/**
 * The one JDBC connection of the plugin; the MySQL driver ships with the Spigot server.
 */
public class MySQL {

	private static Connection con;

	public static void connect(String host, int port, String database, String user, String password) {
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true&useSSL=false", user, password);
			System.out.println("[MySQL] Verbindung aufgebaut!");
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§lMySQL: " + e.getMessage());
		}
	}

	public static void disConnect() {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§lMySQL: " + e.getMessage());
		}
	}

	public static Connection getConnection() {
		return con;
	}

	/**
	 * Meant for statements that return no rows; the statement is closed only after a successful
	 * run.
	 */
	public static void update(String qry) {
		try {
			Statement st = con.createStatement();
			st.executeUpdate(qry);
			st.close();
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage("§4§l[BW-ERROR] §c§lMySQL: " + e.getMessage());
		}
	}
}
