/*
 * Puts a player into the first team, in a fixed order, that still has room, and tells the player
 * which team they joined.
 */
package de.LorneNex.BedWars.methoden;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.teams.TeamInteract;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.entity.Player;

public class RandomTeams {

	public static void setRdmTeam(Player p) {
		
		// The order is Blau, Rot, Gelb, Grün, Schwarz, Türkis, Orange, Pink. With a maximum of 2
		// for Blau and two players already in it, this check fails, and the player lands in Rot if
		// Rot has fewer than its maximum.
		if(Teams.blau.size() < TeamInteract.getMax("Blau")) {
        	Teams.blau.add(p);
        	p.sendMessage(Main.prefix + "Du hast das §3Blaue §7Team betreten!");
        }else if(Teams.rot.size() < TeamInteract.getMax("Rot")) {
        	Teams.rot.add(p);
        	p.sendMessage(Main.prefix + "Du hast das §cRote §7Team betreten!");
        }else if(Teams.gelb.size() < TeamInteract.getMax("Gelb")) {
        	Teams.gelb.add(p);
        	p.sendMessage(Main.prefix + "Du hast das §eGelbe §7Team betreten!");
        }else if(Teams.grün.size() < TeamInteract.getMax("Grün")) {
        	Teams.grün.add(p);
        	p.sendMessage(Main.prefix + "Du hast das §aGrüne §7Team betreten!");
        }else if(Teams.schwarz.size() < TeamInteract.getMax("Schwarz")) {
        	Teams.schwarz.add(p);
        	p.sendMessage(Main.prefix + "Du hast das §0Schwarze §7Team betreten!");
        }else if(Teams.türkis.size() < TeamInteract.getMax("Türkis")) {
        	Teams.türkis.add(p);
        	p.sendMessage(Main.prefix + "Du hast das §bTürkis §7Team betreten!");
        }else if(Teams.orange.size() < TeamInteract.getMax("Orange")) {
        	Teams.orange.add(p);
        	p.sendMessage(Main.prefix + "Du hast das §6Orange §7Team betreten!");
        }else if(Teams.pink.size() < TeamInteract.getMax("Pink")) {
        	Teams.pink.add(p);
        	p.sendMessage(Main.prefix + "Du hast das §dPinke §7Team betreten!");
        }
	}
}
