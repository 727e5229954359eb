/*
 * Turns off respawn for each of the eight teams whose maximum, as given by TeamInteract.getMax, is
 * zero. Teams with a nonzero maximum keep their flag as it is, and no flag is ever set back to
 * true here.
 */
package de.LorneNex.BedWars.setoptions;

import de.LorneNex.BedWars.teams.TeamInteract;
import de.LorneNex.BedWars.teams.Teams;

public class SetTeamOptions {

	public static void disableTeams() {
		if (TeamInteract.getMax("Blau") == 0)
			Teams.respawnblau = false;
		if (TeamInteract.getMax("Rot") == 0)
			Teams.respawnrot = false;
		if (TeamInteract.getMax("Gelb") == 0)
			Teams.respawngelb = false;
		if (TeamInteract.getMax("Grün") == 0)
			Teams.respawngrün = false;
		if (TeamInteract.getMax("Pink") == 0)
			Teams.respawnpink = false;
		if (TeamInteract.getMax("Schwarz") == 0)
			Teams.respawnschwarz = false;
		if (TeamInteract.getMax("Türkis") == 0)
			Teams.respawntürkis = false;
		if (TeamInteract.getMax("Orange") == 0)
			Teams.respawnorange = false;
	}

}
