package de.LorneNex.BedWars.commands;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.countdowns.Lobby_Countdown;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.times.Times;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Starts the round early from the lobby.
 */
public class Start_Command implements Listener, CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		// The cast assumes the command is sent by a player.
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("start")) {
			if (p.hasPermission("bedwars.start")) {
				// Only a lobby countdown above 11 seconds can be shortened; at 11 the next run
				// still makes the map announcement at 10.
				if (Main.status == GameStatus.LOBBY && Times.lobbytime > 11) {
					// The minimum-player reset no longer applies to this round.
					Lobby_Countdown.isstartable = true;
					// A shortened countdown still runs its last 11 seconds, so no step before the
					// start is skipped.
					Times.lobbytime = 11;
					p.sendMessage(Main.prefix + "Das Spiel wird gestartet!");
				} else {
					p.sendMessage(Main.prefix + "§cDas Spiel kann nicht gestartet werden!");
				}
			} else {
				p.sendMessage(Main.prefix + "§cError: Du hast keine Rechte!");
			}
		}
		// Returning true always keeps Bukkit from printing the command's usage text.
		return true;
	}

}
