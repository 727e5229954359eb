/*
 * Stores each player's achievement status in the MySQL table BedWars_Achievements, with one row
 * per player name and 45 text columns that start as 'locked' and become 'get' once granted.
 * createTable must run before the other methods, and setPlayer must give a player a row before
 * anything can be read or granted for them. setUpdate joins the pieces: it reads a status through
 * getAchievements, messages the player, passes the points to Tools and writes 'get' through
 * updateState. The public static flags and counter maps hold in-game progress that listeners such
 * as PlayerEndermanInteract read and change.
 */
package de.LorneNex.BedWars.achievements;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.mysql.MySQL;
import de.LorneNex.BedWars.mysql.Tools;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.bukkit.entity.Player;

public class Achievements
{
	/**
	 * Static, so each flag holds one value for the whole server rather than one per player.
	 */
	public static boolean firstDeath = false;
	public static boolean firstKill = false;
	public static boolean firstBed = false;
	
	/**
	 * Each map counts progress per Player object; PlayerEndermanInteract unboxes the stored value
	 * before adding to it, so a player needs an entry before being counted.
	 */
	public static HashMap<Player, Integer> gebaut = new HashMap<Player, Integer>();
	public static HashMap<Player, Integer> betten = new HashMap<Player, Integer>();
	public static HashMap<Player, Integer> gekillt = new HashMap<Player, Integer>();
	public static HashMap<Player, Integer> cantBreakBlocks = new HashMap<Player, Integer>();
	public static HashMap<Player, Integer> EnderPearls = new HashMap<Player, Integer>();

	
	//Erstelle einen Player in der MySQL if not exist
	public static void setPlayer(String p)
	{
		// Looks the player up by name first, so repeated calls add at most one row per name.
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Achievements` WHERE player=?");
			st.setString(1, p);
			ResultSet rs = st.executeQuery();
			
				
				// No result row means the player is new; an existing row is left as it is.
				if(!rs.next())
				{
					// The 45 listed columns match the 45 'locked' literals in order, and only the
					// player name is bound as a parameter.
					PreparedStatement insert = MySQL.getConnection().prepareStatement("INSERT INTO `BedWars_Achievements` (`player`,`Achievements1`,`Achievements2`,`Achievements3`,"+"`Achievements4`,`Achievements5`,`Achievements6`,`Achievements7`,`Achievements8`,`Achievements9`,"+"`Achievements10`,`Achievements11`,`Achievements12`,`Achievements13`,`Achievements14`,`Achievements15`,"+"`Achievements16`,`Achievements17`,`Achievements18`,`Achievements19`,`Achievements20`,`Achievements21`,"+"`Achievements22`,`Achievements23`,`Achievements24`,`Achievements25`,`Achievements26`,`Achievements27`,"+"`Achievements28`,`Achievements29`,`Achievements30`,`Achievements31`,`Achievements32`,`Achievements33`,"+"`Achievements34`,`Achievements35`,`Achievements36`,`Achievements37`,`Achievements38`,`Achievements39`,"+"`Achievements40`,`Achievements41`,`Achievements42`,`Achievements43`,`Achievements44`,`Achievements45`"+") VALUES (?, "+ "'locked','locked','locked',"+"'locked', 'locked', 'locked',"+"'locked','locked','locked',"+"'locked','locked','locked',"+ "'locked', 'locked', 'locked',"+"'locked','locked','locked',"+"'locked','locked','locked',"+ "'locked', 'locked', 'locked',"+"'locked','locked','locked',"+"'locked','locked','locked',"+ "'locked', 'locked', 'locked',"+"'locked','locked','locked',"+"'locked','locked','locked',"+"'locked','locked','locked',"+"'locked','locked','locked');");
					insert.setString(1, p);
					insert.executeUpdate();
					insert.close();
					System.out.println("[ADDED "+p+" to "+"BedWars_Achievements]");
				}
				st.close();
			
		} catch (SQLException e) {
			// SQL errors are printed to the console rather than thrown, so the caller cannot tell
			// whether the row was created.
			System.out.println("[ERROR: ACHIEVEMENTS] " + e.getMessage());
		}
	}
	
	//Holt einen Wert
	public static String getAchievements(String p, String AchievementsID)
	{
		// Stays null when the player has no row or the query fails, because the catch below
		// discards the exception.
		String status = null;
			try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Achievements` WHERE player=?");
			st.setString(1, p);
			ResultSet rs = st.executeQuery();
			
				
				if(rs.next())
				{
					// AchievementsID is used as a column label, for example "Achievements15" reads
					// that player's fifteenth status column.
					status = rs.getString(AchievementsID);
				}
				st.close();
			
		} catch (SQLException e) {}
		
		return status;
		
	}
	
	//update state
	public static void updateState(Player p, String AchievementsID, String update)
	{
		try {
			PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT * FROM `BedWars_Achievements` WHERE player=?");
			st.setString(1, p.getName());
			ResultSet rs = st.executeQuery();
			
				
				// The update runs only if the player already has a row; this method never creates
				// one.
				if(rs.next())
				{
					// The column name is joined into the SQL text because JDBC can bind only
					// values, not identifiers; the status and player name are bound.
					PreparedStatement upd = MySQL.getConnection().prepareStatement("UPDATE `BedWars_Achievements` SET `"+AchievementsID+"`"+"=? WHERE player=?");
					upd.setString(1, update);
					upd.setString(2, p.getName());
					upd.executeUpdate();
					upd.close();
				}
				st.close();
			
		} catch (SQLException e) {}
	}
	
	//Create the achievements table
	public static void createTable()
	{
		// The id column is the only key and player is not declared unique, so one row per name
		// depends on the check in setPlayer.
		MySQL.update("CREATE TABLE IF NOT EXISTS `BedWars_Achievements` (`id` int(11) NOT NULL AUTO_INCREMENT,`player` varchar(32) NOT NULL,`Achievements1` varchar(32) NOT NULL,`Achievements2` varchar(32) NOT NULL,`Achievements3` varchar(32) NOT NULL," +"`Achievements4` varchar(32) NOT NULL,`Achievements5` varchar(32) NOT NULL,`Achievements6` varchar(32) NOT NULL," +"`Achievements7` varchar(32) NOT NULL,`Achievements8` varchar(32) NOT NULL,`Achievements9` varchar(32) NOT NULL," +"`Achievements10` varchar(32) NOT NULL,`Achievements11` varchar(32) NOT NULL,`Achievements12` varchar(32) NOT NULL," +"`Achievements13` varchar(32) NOT NULL,`Achievements14` varchar(32) NOT NULL,`Achievements15` varchar(32) NOT NULL," +"`Achievements16` varchar(32) NOT NULL,`Achievements17` varchar(32) NOT NULL,`Achievements18` varchar(32) NOT NULL," +"`Achievements19` varchar(32) NOT NULL,`Achievements20` varchar(32) NOT NULL,`Achievements21` varchar(32) NOT NULL," +"`Achievements22` varchar(32) NOT NULL,`Achievements23` varchar(32) NOT NULL,`Achievements24` varchar(32) NOT NULL," +"`Achievements25` varchar(32) NOT NULL,`Achievements26` varchar(32) NOT NULL,`Achievements27` varchar(32) NOT NULL," +"`Achievements28` varchar(32) NOT NULL,`Achievements29` varchar(32) NOT NULL,`Achievements30` varchar(32) NOT NULL," +"`Achievements31` varchar(32) NOT NULL,`Achievements32` varchar(32) NOT NULL,`Achievements33` varchar(32) NOT NULL," +"`Achievements34` varchar(32) NOT NULL,`Achievements35` varchar(32) NOT NULL,`Achievements36` varchar(32) NOT NULL," +"`Achievements37` varchar(32) NOT NULL,`Achievements38` varchar(32) NOT NULL,`Achievements39` varchar(32) NOT NULL," +"`Achievements40` varchar(32) NOT NULL,`Achievements41` varchar(32) NOT NULL,`Achievements42` varchar(32) NOT NULL," +"`Achievements43` varchar(32) NOT NULL,`Achievements44` varchar(32) NOT NULL,`Achievements45` varchar(32) NOT NULL," +"PRIMARY KEY (`id`))");
		System.out.println("CREATED TABLE "+"BedWars_Achievements");
	}
	
	//Grant the achievement if it is still locked
	public static void setUpdate(Player p, String AchievementsID, String AchievementsName, String Desc, int Punkte)
	{
		// A player without a row (setPlayer) gets nothing. The "locked" check makes the grant
		// happen at most once per player.
		if("locked".equalsIgnoreCase(Achievements.getAchievements(p.getName(), AchievementsID)))
		{
			// This line and the identical one four lines down frame the grant message sent to the
			// player.
			p.sendMessage(Main.prefix+"§8§l§ksdfghjklqqwertzuioyxcmvnblgjdaiwjskadadfe");
			p.sendMessage(Main.prefix+"§a§lAchievement '§e§l"+AchievementsName+"§a§l' get!");
			p.sendMessage(Main.prefix+"§5§l"+Desc);
			p.sendMessage(Main.prefix+"§e§lPunkte: "+Punkte);
			p.sendMessage(Main.prefix+"§8§l§ksdfghjklqqwertzuioyxcmvnblgjdaiwjskadadfe");
			// Passes the achievement's point value to Tools.updateState under the "points" field.
			Tools.updateState(p, "points", Punkte);
			// Writing "get" makes the next call with the same ID read a status other than
			// "locked", so the messages and points are not repeated.
			Achievements.updateState(p, AchievementsID, "get");
		}
	}
}
