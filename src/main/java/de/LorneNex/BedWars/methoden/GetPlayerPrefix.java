package de.LorneNex.BedWars.methoden;

import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.entity.Player;

/**
 * Builds a player's team-coloured name, shortened for display.
 */
public class GetPlayerPrefix {
  
	/**
	 * Later checks overwrite earlier ones, so the dead list wins over any team colour. A player
	 * found in no list keeps the gray of players without a team.
	 */
	public static String getPlayerPrefix(Player p) {
		  String prefix = "§7"+p.getName();
		  String EndPrefix = null;
		  if(Teams.blau.contains(p)) {
			  prefix = "§9"+p.getName();
		  }
		  if(Teams.rot.contains(p)) {
			  prefix = "§c"+p.getName();
		  }
		  if(Teams.gelb.contains(p)) {
			  prefix = "§e"+p.getName();
		  }
		  if(Teams.grün.contains(p)) {
			  prefix = "§a"+p.getName();
		  }
		  if(Teams.schwarz.contains(p)) {
			  prefix = "§0"+p.getName();
		  }
		  if(Teams.pink.contains(p)) {
			  prefix = "§d"+p.getName();
		  }
		  if(Teams.türkis.contains(p)) {
			  prefix = "§b"+p.getName();
		  }
		  if(Teams.orange.contains(p)) {
			  prefix = "§6"+p.getName();
		  }
		  if(Teams.dead.contains(p)) {
			  prefix = "§7"+p.getName();
		  }
		  // Keeps at most 14 characters, and the two-character colour code counts toward them. For
		  // example, "§9" plus a 15-letter name (17 characters) is cut to 14 characters, which
		  // leaves 12 letters of the name.
		  if(prefix.length() >= 15)
	      {
	          EndPrefix = prefix.substring(0, 14);
	      }else {
	          EndPrefix = prefix;
	      }
		  return EndPrefix;
	  }
}
