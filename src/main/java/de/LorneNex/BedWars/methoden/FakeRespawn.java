/*
 * Handles what follows a player's death. respawn defers its work by 5 ticks and then, for each
 * team list holding the player, checks that team's respawn flag in Teams. If the flag is false,
 * the player is removed from the teams, told they now spectate, and hidden from each player in
 * Teams.alive. If it is true, they are only told they could respawn. The same task then checks
 * whether exactly one team still has members. If so, it announces that team, records wins and
 * points for each member, marks them for fireworks and starts the restart countdown. The
 * scoreboards are refreshed straight away, before the delayed task runs.
 */
package de.LorneNex.BedWars.methoden;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.countdowns.Restart_Countdown;
import de.LorneNex.BedWars.fireworks.Fireworks;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FakeRespawn 
{
	public static File f = new File("plugins/BedWars", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	/**
	 * p is final so the anonymous Runnable can still use it after this method has returned.
	 */
	public static void respawn(final Player p)
	{
	
		
		// The delay of 5 ticks runs all team checks on the main thread a quarter second later at
		// 20 ticks per second.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() 
			{
			
				// Each of the eight blocks below repeats this pattern for one team list and its
				// respawn flag; they are separate ifs, so every list is checked.
				if(Teams.blau.contains(p))
				{
					// A false flag turns the player into a spectator; a true one only sends the
					// message that the bed still stands and changes no lists.
					if(Teams.respawnblau == false)
					{
						// If removeall empties this team's list, the win checks further down in
						// the same task see that change.
						Teams.removeall(p);
						p.sendMessage(Main.prefix + "§cDu bist jetzt ein Spectator!");
						// Each alive player hides the new spectator; what p itself can see is not
						// changed here.
						for(Player all : Teams.alive)
						{
							all.hidePlayer(p);
						}
						
					}else
					{
						p.sendMessage(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!");
					}
				}
				if(Teams.rot.contains(p))
				{
					if(Teams.respawnrot == false)
					{
						Teams.removeall(p);
						p.sendMessage(Main.prefix + "§cDu bist jetzt ein Spectator!");
						for(Player all : Teams.alive)
						{
							all.hidePlayer(p);
						}
						
					}else
					{
						p.sendMessage(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!");
					}
				}
				if(Teams.gelb.contains(p))
				{
					if(Teams.respawngelb == false)
					{
						Teams.removeall(p);
						p.sendMessage(Main.prefix + "§cDu bist jetzt ein Spectator!");
						for(Player all : Teams.alive)
						{
							all.hidePlayer(p);
						}
						
					}else
					{
						p.sendMessage(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!");
					}
				}
				if(Teams.grün.contains(p))
				{
					if(Teams.respawngrün == false)
					{
						Teams.removeall(p);
						p.sendMessage(Main.prefix + "§cDu bist jetzt ein Spectator!");
						for(Player all : Teams.alive)
						{
							all.hidePlayer(p);
						}
						
					}else
					{
						p.sendMessage(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!");
					}
				}
				if(Teams.pink.contains(p))
				{
					if(Teams.respawnpink == false)
					{
						Teams.removeall(p);
						p.sendMessage(Main.prefix + "§cDu bist jetzt ein Spectator!");
						for(Player all : Teams.alive)
						{
							all.hidePlayer(p);
						}
						
					}else
					{
						p.sendMessage(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!");
					}
				}
				if(Teams.schwarz.contains(p))
				{
					if(Teams.respawnschwarz == false)
					{
						Teams.removeall(p);
						p.sendMessage(Main.prefix + "§cDu bist jetzt ein Spectator!");
						for(Player all : Teams.alive)
						{
							all.hidePlayer(p);
						}
						
					}else
					{
						p.sendMessage(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!");
					}
				}
				if(Teams.türkis.contains(p))
				{
					if(Teams.respawntürkis == false)
					{
						Teams.removeall(p);
						p.sendMessage(Main.prefix + "§cDu bist jetzt ein Spectator!");
						for(Player all : Teams.alive)
						{
							all.hidePlayer(p);
						}
						
					}else
					{
						p.sendMessage(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!");
					}
				}
				
				if(Teams.orange.contains(p))
				{
					if(Teams.respawnorange == false)
					{
						Teams.removeall(p);
						p.sendMessage(Main.prefix + "§cDu bist jetzt ein Spectator!");
						for(Player all : Teams.alive)
						{
							all.hidePlayer(p);
						}
						
					}else
					{
						p.sendMessage(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!");
					}
				}
				
				// A win needs exactly one team with members. For example, blau 2 and all seven
				// others 0 makes blue win, while blau 1 and rot 1 matches none of these branches
				// and the game goes on. If every team is empty, no branch fires either.
				if(Teams.blau.size() >= 1 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0 && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
				{
					Bukkit.broadcastMessage(Main.prefix + "Das Team §3BLAU §7hat das Spiel §3GEWONNEN");
					// Each remaining member is queued for winner fireworks and gets updateState
					// calls with 1 for wins and 10 for points.
					for(Player spieler : Teams.blau)
					{
						Fireworks.winner.add(spieler);
						Tools.updateState(spieler, "wins", 1);
						Tools.updateState(spieler, "points", 10);
					}
					// Cancelling this plugin's scheduler tasks stops every running countdown before
					// the restart countdown starts.
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					// The restart is started after the cancel, so any task it schedules survives
					// that cancel.
					Restart_Countdown.restart();
				}
				// Each condition needs a different team to have members and all the rest to be
				// empty, so at most one win branch runs per call.
				if(Teams.blau.size() == 0 && Teams.rot.size() >= 1 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0  && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
				{
					Bukkit.broadcastMessage(Main.prefix + "Das Team §cROT §7hat das Spiel §cGEWONNEN");
					for(Player spieler : Teams.rot)
					{
						Fireworks.winner.add(spieler);
						Tools.updateState(spieler, "wins", 1);
						Tools.updateState(spieler, "points", 10);
					}
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					Restart_Countdown.restart();
				}
				if(Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() >= 1 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0  && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
				{
					Bukkit.broadcastMessage(Main.prefix + "Das Team §6GELB §7hat das Spiel §6GEWONNEN");
					for(Player spieler : Teams.gelb)
					{
						Fireworks.winner.add(spieler);
						Tools.updateState(spieler, "wins", 1);
						Tools.updateState(spieler, "points", 10);
					}
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					Restart_Countdown.restart();
				}
				if(Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() >= 1 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0  && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
				{
					Bukkit.broadcastMessage(Main.prefix + "Das Team §aGRÜN §7hat das Spiel §aGEWONNEN");
					for(Player spieler : Teams.grün)
					{
						Fireworks.winner.add(spieler);
						Tools.updateState(spieler, "wins", 1);
						Tools.updateState(spieler, "points", 10);
					}
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					Restart_Countdown.restart();
				}
				if(Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() >= 1 && Teams.schwarz.size() == 0  && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
				{
					Bukkit.broadcastMessage(Main.prefix + "Das Team §dPINK §7hat das Spiel §dGEWONNEN");
					for(Player spieler : Teams.pink)
					{
						Fireworks.winner.add(spieler);
						Tools.updateState(spieler, "wins", 1);
						Tools.updateState(spieler, "points", 10);
					}
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					Restart_Countdown.restart();
				}
				if(Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() >= 1  && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
				{
					Bukkit.broadcastMessage(Main.prefix + "Das Team §0SCHWARZ §7hat das Spiel §0GEWONNEN");
					for(Player spieler : Teams.schwarz)
					{
						Fireworks.winner.add(spieler);
						Tools.updateState(spieler, "wins", 1);
						Tools.updateState(spieler, "points", 10);
					}
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					Restart_Countdown.restart();
				}
				if(Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0  && Teams.orange.size() >= 1 && Teams.türkis.size() == 0)
				{
					Bukkit.broadcastMessage(Main.prefix + "Das Team §6ORANGE §7hat das Spiel §6GEWONNEN");
					for(Player spieler : Teams.orange)
					{
						Fireworks.winner.add(spieler);
						Tools.updateState(spieler, "wins", 1);
						Tools.updateState(spieler, "points", 10);
					}
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					Restart_Countdown.restart();
				}
				// This last branch covers türkis, so each of the eight teams has exactly one win
				// branch.
				if(Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0  && Teams.orange.size() == 0 && Teams.türkis.size() >= 1)
				{
					Bukkit.broadcastMessage(Main.prefix + "Das Team §bTÜRKIS §7hat das Spiel §bGEWONNEN");
					for(Player spieler : Teams.türkis)
					{
						Fireworks.winner.add(spieler);
						Tools.updateState(spieler, "wins", 1);
						Tools.updateState(spieler, "points", 10);
					}
					Bukkit.getScheduler().cancelTasks(Main.getInstance());
					Restart_Countdown.restart();
				}

			}
		}, 5);
		// Runs at once, 5 ticks before the team checks, so these boards still show the teams as
		// they were before this death was handled.
		Update_Scorboards.UpdateBoards();
		
	}
	
}
