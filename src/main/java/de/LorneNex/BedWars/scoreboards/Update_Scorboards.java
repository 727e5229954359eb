/*
 * One second after it is called (20 ticks), refreshes every online player: it applies the board
 * that matches the current GameStatus, then updates display names.
 */
package de.LorneNex.BedWars.scoreboards;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Update_Scorboards {

	public static void UpdateBoards() {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				for (Player all : Bukkit.getOnlinePlayers()) {
					if (Main.status == GameStatus.LOBBY)
						Lobby_Scoreboard.LobbyBoard(all);
					// GameBoard takes no player, so in the GAME phase it runs once for each online
					// player in this loop.
					if (Main.status == GameStatus.GAME)
						Game_Scoreboard.GameBoard();
					if (Main.status == GameStatus.RESTART)
						Restart_Scoreboard.RestartBoard(all);
					setPrefixBoard(all);
				}
			}
		}, 20L);
	}

	public static void setPrefixBoard(Player p) {
		PlayerDisplayName.update();
	}
}
