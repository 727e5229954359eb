/*
 * Handles the /bedwars setup command. A holder of bedwars.setup can print a help list, store their
 * current position or a targeted skull block under keys of a shared config.yml, or set
 * Times.lobbytime to 15. Every setter writes into the static cfg and then saves the whole object
 * back to the same file, so later reads of cfg see the new values without reloading.
 */
package de.LorneNex.BedWars.commands;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.times.Times;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class BedWars_Command implements CommandExecutor {
	
	/**
	 * Both fields are static, so the file is read once when the class is first loaded. Every
	 * command call then shares and changes the same in-memory copy, which other classes can also
	 * reach as BedWars_Command.cfg.
	 */
	public static File f = new File("plugins/BedWars", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f); // config.yml

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("bedwars")) {
			// Without bedwars.setup only the error message at the end is sent, whatever the
			// arguments are.
			if (p.hasPermission("bedwars.setup")) {
				// Zero arguments prints the usage list; argument counts other than 0, 1 or 2 match
				// no branch and send no message.
				if (args.length == 0) {
					p.sendMessage("§7============ §3BedWars§7 ============");
					p.sendMessage("§a/bedwars setlobby");
					p.sendMessage("§a/bedwars setteam <id>");
					p.sendMessage("§a/bedwars start");
					p.sendMessage("§a/bedwars setbronze <id>");
					p.sendMessage("§a/bedwars seteisen <id>");
					p.sendMessage("§a/bedwars setgold <id>");
					p.sendMessage("§a/bedwars setspec");
					p.sendMessage("§a/bedwars setholo");
					p.sendMessage("§a/bedwars settop <1-5>");
					p.sendMessage("§7============ §2BedWars §7============");
				}
				// One-word subcommands; an unknown word matches no branch and the call ends
				// silently.
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("setlobby")) {
						// Stores the full position next to the world name; standing at x 10.5, y
						// 64.0, z -3.2 with yaw 90 writes BedWars.lobby.x = 10.5, y = 64.0, z =
						// -3.2 and yaw = 90.0.
						cfg.set("BedWars.lobby.world", p.getWorld().getName());
						cfg.set("BedWars.lobby.x", p.getLocation().getX());
						cfg.set("BedWars.lobby.y", p.getLocation().getY());
						cfg.set("BedWars.lobby.z", p.getLocation().getZ());
						// Yaw and pitch are floats on a Location and are stored as doubles.
						cfg.set("BedWars.lobby.yaw", (double) p.getLocation().getYaw());
						cfg.set("BedWars.lobby.pitch", (double) p.getLocation().getPitch());
						try {
							// The confirmation is sent only after save returns without an
							// exception.
							cfg.save(f);
							p.sendMessage(Main.prefix + "Die BedWars Lobby wurde gesetzt!");
						} catch (IOException e) {
						}
						
					}
					if (args[0].equalsIgnoreCase("setspec")) {
						// Same six keys as setlobby, under BedWars.spectator.
						cfg.set("BedWars.spectator.world", p.getWorld().getName());
						cfg.set("BedWars.spectator.x", p.getLocation().getX());
						cfg.set("BedWars.spectator.y", p.getLocation().getY());
						cfg.set("BedWars.spectator.z", p.getLocation().getZ());
						cfg.set("BedWars.spectator.yaw", (double) p.getLocation().getYaw());
						cfg.set("BedWars.spectator.pitch", (double) p.getLocation().getPitch());
						try {
							cfg.save(f);
							p.sendMessage(Main.prefix + "Der BedWars Spectator-Spawn wurde gesetzt!");
						} catch (IOException e) {
						}
						
					}
					if (args[0].equalsIgnoreCase("setholo")) {
						// Same six keys again, under BedWars.hologram.
						cfg.set("BedWars.hologram.world", p.getWorld().getName());
						cfg.set("BedWars.hologram.x", p.getLocation().getX());
						cfg.set("BedWars.hologram.y", p.getLocation().getY());
						cfg.set("BedWars.hologram.z", p.getLocation().getZ());
						cfg.set("BedWars.hologram.yaw", (double) p.getLocation().getYaw());
						cfg.set("BedWars.hologram.pitch", (double) p.getLocation().getPitch());
						try {
							cfg.save(f);
							p.sendMessage(Main.prefix + "Das Hologram wurde gesetzt!");
						} catch (IOException e) {
						}
						
					}
					if (args[0].equalsIgnoreCase("start")) {
						// Only overwrites the shared counter in Times with 15; nothing is written
						// to the config.
						Times.lobbytime = 15;
						
					}
						
				}
				// Two-word subcommands use args[1] unchanged as a path segment, so any text works
				// as the id. For example, /bedwars setteam 3 writes BedWars.Teams.3.world, .x and
				// so on, and repeating an id overwrites that entry.
				if (args.length == 2) {
					if (args[0].equalsIgnoreCase("setteam")) {
						
						
						cfg.set("BedWars.Teams." + args[1] + ".world", p.getLocation().getWorld().getName());
						cfg.set("BedWars.Teams." + args[1] + ".x", p.getLocation().getX());
						cfg.set("BedWars.Teams." + args[1] + ".y", p.getLocation().getY());
						cfg.set("BedWars.Teams." + args[1] + ".z", p.getLocation().getZ());
						cfg.set("BedWars.Teams." + args[1] + ".yaw", (double) p.getLocation().getYaw());
						cfg.set("BedWars.Teams." + args[1] + ".pitch", (double) p.getLocation().getPitch());
						try {
							cfg.save(f);
							p.sendMessage(Main.prefix + "Das Team §e#" + args[1] + " §7wurde gesetzt");
						} catch (IOException e) {
						}
					}
					if (args[0].equalsIgnoreCase("settop")) {
						
						// A null transparent set makes only air count as see-through, and the
						// search reaches at most 100 blocks. If the block found is not a SKULL,
						// nothing is stored and no message is sent.
						Block b = p.getTargetBlock((Set<Material>) null, 100);
						if (b != null && b.getType() == Material.SKULL) {
						// The world name comes from the player but the coordinates come from the
						// skull block, so they are whole block coordinates; no yaw or pitch is
						// kept for ranking places.
						cfg.set("BedWars.ranking." + args[1] + ".world", p.getLocation().getWorld().getName());
						cfg.set("BedWars.ranking." + args[1] + ".x", b.getLocation().getX());
						cfg.set("BedWars.ranking." + args[1] + ".y", b.getLocation().getY());
						cfg.set("BedWars.ranking." + args[1] + ".z", b.getLocation().getZ());
						
						try {
							cfg.save(f);
							p.sendMessage(Main.prefix + "Der RankingPlatz §e#" + args[1] + " §7wurde gesetzt");
						} catch (IOException e) {
						}
						}
					}
					if (args[0].equalsIgnoreCase("seteisen")) {
						// Resource spawns keep only world, x, y and z from the player's position,
						// with no facing; Bronze and Gold below follow the same pattern under
						// their own sections.
						cfg.set("BedWars.Eisen." + args[1] + ".world", p.getLocation().getWorld().getName());
						cfg.set("BedWars.Eisen." + args[1] + ".x", p.getLocation().getX());
						cfg.set("BedWars.Eisen." + args[1] + ".y", p.getLocation().getY());
						cfg.set("BedWars.Eisen." + args[1] + ".z", p.getLocation().getZ());
						try {
							cfg.save(f);
							p.sendMessage(Main.prefix + "Der Eisenspawn §e#" + args[1] + " §7wurde gesetzt");
						} catch (IOException e) {
						}
					}
					if (args[0].equalsIgnoreCase("setbronze")) {
						cfg.set("BedWars.Bronze." + args[1] + ".world", p.getLocation().getWorld().getName());
						cfg.set("BedWars.Bronze." + args[1] + ".x", p.getLocation().getX());
						cfg.set("BedWars.Bronze." + args[1] + ".y", p.getLocation().getY());
						cfg.set("BedWars.Bronze." + args[1] + ".z", p.getLocation().getZ());
						try {
							cfg.save(f);
							p.sendMessage(Main.prefix + "Der Bronzespawn §e#" + args[1] + " §7wurde gesetzt");
						} catch (IOException e) {
						}
					}
					if (args[0].equalsIgnoreCase("setgold")) {
						cfg.set("BedWars.Gold." + args[1] + ".world", p.getLocation().getWorld().getName());
						cfg.set("BedWars.Gold." + args[1] + ".x", p.getLocation().getX());
						cfg.set("BedWars.Gold." + args[1] + ".y", p.getLocation().getY());
						cfg.set("BedWars.Gold." + args[1] + ".z", p.getLocation().getZ());
						try {
							cfg.save(f);
							p.sendMessage(Main.prefix + "Der Goldspawn §e#" + args[1] + " §7wurde gesetzt");
						} catch (IOException e) {
						}
						
					}
				}
			} else {
				p.sendMessage(Main.prefix + "§cError: Du hast keine Rechte!");
			}
		}

		// Returns true in every case, including unknown subcommands and the permission error, so
		// Bukkit never prints the command's usage text.
		return true;
	}

}
