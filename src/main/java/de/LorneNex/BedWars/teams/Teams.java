package de.LorneNex.BedWars.teams;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

/**
 * The players of each team colour, the living and the dead of a round, and whether a team can
 * still respawn (its bed stands).
 */
public class Teams {

	public static ArrayList<Player> blau = new ArrayList<Player>();
	public static ArrayList<Player> rot = new ArrayList<Player>();
	public static ArrayList<Player> gelb = new ArrayList<Player>();
	public static ArrayList<Player> grün = new ArrayList<Player>();
	public static ArrayList<Player> türkis = new ArrayList<Player>();
	public static ArrayList<Player> orange = new ArrayList<Player>();
	public static ArrayList<Player> schwarz = new ArrayList<Player>();
	public static ArrayList<Player> pink = new ArrayList<Player>();

	/**
	 * A player should be in at most one of alive and dead.
	 */
	public static ArrayList<Player> alive = new ArrayList<Player>();
	public static ArrayList<Player> dead = new ArrayList<Player>();

	public static boolean respawnblau = true;
	public static boolean respawnrot = true;
	public static boolean respawngelb = true;
	public static boolean respawngrün = true;
	public static boolean respawntürkis = true;
	public static boolean respawnorange = true;
	public static boolean respawnschwarz = true;
	public static boolean respawnpink = true;

	/**
	 * Scoreboard team of the spectators, on which they see each other while invisible; set in
	 * Main.onEnable.
	 */
	public static Team ghost;

	/**
	 * Makes the player a spectator: off every team and the living, onto the dead and ghost.
	 */
	public static void removeall(Player p) {
		removeTeams(p);
		alive.remove(p);
		// The check keeps dead free of duplicates.
		if (!dead.contains(p)) {
			dead.add(p);
		}
		// ghost must be set before the first call.
		ghost.addPlayer(p);
	}

	/**
	 * A player who leaves the lobby is taken off every list.
	 */
	public static void removequit(Player p) {
		// The player stays on ghost.
		removeTeams(p);
		alive.remove(p);
		dead.remove(p);
	}

	private static void removeTeams(Player p) {
		blau.remove(p);
		rot.remove(p);
		gelb.remove(p);
		grün.remove(p);
		türkis.remove(p);
		orange.remove(p);
		schwarz.remove(p);
		pink.remove(p);
	}

	/**
	 * The number of beds in play: one for each team whose size in Teams.yml is not 0.
	 */
	public static int bettenSize() {
		int i = 0;
		// These names must match the team names TeamInteract.getMax reads; with Blau and Rot sized
		// 2 and the rest 0, the result is 2.
		for (String team : new String[] { "Blau", "Rot", "Gelb", "Grün", "Türkis", "Orange", "Schwarz", "Pink" }) {
			if (TeamInteract.getMax(team) != 0) {
				i++;
			}
		}
		return i;
	}
}
