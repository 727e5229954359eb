/*
 * Prints a BedWars stats block for one player name. Each of the six values comes from its own
 * Tools.getState call, keyed by the name and a stat key such as wins or kills. With exactly one
 * argument the name is that argument; otherwise it is the sender's own name.
 */
package de.LorneNex.BedWars.commands;

import de.LorneNex.BedWars.mysql.Tools;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Stats_Command implements Listener, CommandExecutor{
	
	

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("stats")) {
			// args[0] is passed through as typed, so stats are looked up for any text, whether or
			// not such a player is online.
			if (args.length == 1) {
				p.sendMessage("§8========== §bBedWars Stats §8==========");
				p.sendMessage("§7» §eSpieler: §7§o" + args[0]);
				p.sendMessage("§7» §eWins: §7§o" + Tools.getState(args[0], "wins"));
				p.sendMessage("§7» §eKills: §7§o" + Tools.getState(args[0], "kills"));
				p.sendMessage("§7» §eDeaths: §7§o" + Tools.getState(args[0], "deaths"));
				p.sendMessage("§7» §eZerstörrte Betten: §7§o" + Tools.getState(args[0], "betten"));
				p.sendMessage("§7» §eGespielt: §7§o" + Tools.getState(args[0], "played"));
				p.sendMessage("§7» §ePunkte: §7§o" + Tools.getState(args[0], "points"));
				p.sendMessage("§8========== §bBedWars Stats §8==========");
			} else {

				// Zero arguments, or two or more, fall back to the sender's own name, so /stats a
				// b shows the sender's stats and ignores both arguments.
				p.sendMessage("§8========== §bBedWars Stats §8==========");
				p.sendMessage("§7» §eSpieler: §7§o" + p.getName());
				p.sendMessage("§7» §eWins: §7§o" + Tools.getState(p.getName(), "wins"));
				p.sendMessage("§7» §eKills: §7§o" + Tools.getState(p.getName(), "kills"));
				p.sendMessage("§7» §eDeaths: §7§o" + Tools.getState(p.getName(), "deaths"));
				p.sendMessage("§7» §eZerstörrte Betten: §7§o" + Tools.getState(p.getName(), "betten"));
				p.sendMessage("§7» §eGespielt: §7§o" + Tools.getState(p.getName(), "played"));
				p.sendMessage("§7» §ePunkte: §7§o" + Tools.getState(p.getName(), "points"));
				p.sendMessage("§8========== §bBedWars Stats §8==========");
			}
		}
		// Returning true keeps Bukkit from printing the command's usage message after the stats.
		return true;
	}

}
