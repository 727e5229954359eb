package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.teams.TeamInteract;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPingListener implements Listener{

	
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		if(Main.status == GameStatus.LOBBY) //Wenn die Runde mit Lobby Status
		{
			// Gold is shown only when the count equals the max exactly; going over the max shows
			// green again.
			if(Bukkit.getOnlinePlayers().size() ==  TeamInteract.getCompleteMax()) //Wenn das Maximum an Spieler erreicht ist
			{
				e.setMotd("§6Lobby"); //Gold
			}
			else
			{
				e.setMotd("§aLobby"); //Grün
			}
		}
		
		// States other than LOBBY, GAME and RESTART leave the server's default MOTD.
		if(Main.status == GameStatus.GAME) //Wenn die Runde INGAME ist
		{
			 e.setMotd("§cDie Runde ist Bereits INGAME"); //Ingame Rot
		}
		
		if(Main.status == GameStatus.RESTART) //Wenn die Runde BEENDET ist
		{
			e.setMotd("§cRestart"); //Beendet Rot
		}
		
		// The listed max follows the team capacity, not the value in server.properties.
		e.setMaxPlayers(TeamInteract.getCompleteMax()); //setzte Maximal Spieleranzahl
		
	}
	
}
