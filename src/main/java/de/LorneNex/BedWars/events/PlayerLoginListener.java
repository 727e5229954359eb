/*
 * Controls who may log in. In LOBBY a full server admits only holders of bedwars.premiumjoin, who
 * take the place of a kicked non-premium player. During RESTART logins are refused, and in any
 * other status they are allowed.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.joinmethode.PremiumJoin;
import de.LorneNex.BedWars.teams.TeamInteract;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoginListener implements Listener {

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		final Player p = e.getPlayer();
		if(Main.status == GameStatus.LOBBY) {
			// The server counts as full only when the online count equals
			// TeamInteract.getCompleteMax() exactly. Below that, the login result is left
			// untouched.
			if(Bukkit.getOnlinePlayers().size() == TeamInteract.getCompleteMax()) {
				
				if(p.hasPermission("bedwars.premiumjoin")) {
					Player k = PremiumJoin.getNonPremiumPlayer();
					if(k == null) {
						e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "Dieser Server ist voll, bitte wähle einen anderen!");
					} else {
						// The login itself stays allowed here, so the premium player takes the
						// slot the kicked player leaves.
						k.kickPlayer("§cDu hast für einen §ePremium-Server §coder ein §eTeammitglied §cplatz machen müssen!");
					}
				} else {
					e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cDu brauchst den §ePremium-Rang §cum volle Server zu betreten! Nutze dafür  !");
				}
			}
		} else if(Main.status == GameStatus.RESTART) {
			e.disallow(null, "Der Server macht einen Restart!");
		} else {
			e.allow();
		}
		
		
	}
	
}
