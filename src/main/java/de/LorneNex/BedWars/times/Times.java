/*
 * Shared static counters for lobby, game and restart phases, each beside its start value.
 */
package de.LorneNex.BedWars.times;

public class Times {

	public static int lobby;
	public static int lobbytime = 180;
	
	public static int game;
	public static int gametime = 60 * 60;
	
	public static int restart;
	public static int restarttime = 26;
	
}
