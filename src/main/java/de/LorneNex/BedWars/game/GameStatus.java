package de.LorneNex.BedWars.game;

/**
 * Phases of a round, from waiting in the lobby through play to the restart.
 */
public enum GameStatus {
	
	// Enum für alle Spielestatus
	
	LOBBY, GAME, RESTART;
}
