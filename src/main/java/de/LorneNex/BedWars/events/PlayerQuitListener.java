/*
 * Handles a player leaving the server according to the global game status. In the lobby it drops
 * them from team selection, announces it and refreshes the online-player count after a delay.
 * During a game it takes them out of their team and reports the team as eliminated when they were
 * its last member. When exactly one team still has players, it rewards that team, unlocks an
 * achievement for winners whose respawn flag is off, cancels the plugin's tasks and starts the
 * restart countdown. All state lives in static fields of Main, Teams, Fireworks and Statistiken,
 * which this listener reads and changes directly. Scoreboard refresh and removal from the alive,
 * dead, ghost and statistics tracking follow the status branch.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.countdowns.Restart_Countdown;
import de.LorneNex.BedWars.fireworks.Fireworks;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Holds no state of its own; every decision reads and mutates static fields of Main, Teams and the
 * other helper classes.
 */
public class PlayerQuitListener implements Listener
{
  @EventHandler
  public void onQuit(PlayerQuitEvent e)
  {
    // The inventory is cleared before any status check, so it is emptied in every phase, even if a
    // later step throws.
    final Player p = e.getPlayer();
    p.getInventory().clear();
    // Suppressing the default leave message leaves the lobby broadcast or the team messages below
    // as the only announcement.
    e.setQuitMessage(null);

    // Everything except the statistics removal is wrapped here, so a failing team, database or
    // scoreboard call is logged and does not stop that final cleanup.
    try
    {
      if (Main.status == GameStatus.LOBBY)
      {
        // Teams.removequit handles the lobby-side team cleanup for p; no elimination or win checks
        // are made in this phase.
        Teams.removequit(p);
        Bukkit.broadcastMessage(Main.prefix + "§c" + p.getName() + " hat den Server verlassen!");
        // Delayed by 20 ticks, about one second, because during the quit event Bukkit still lists
        // the leaving player as online; reading the size at once would report one too many, e.g. 5
        // instead of 4.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
        {
          @Override
          public void run()
          {
            // The server name comes from the configuration held by PlayerJoinListener, so that
            // config must be loaded before any lobby quit.
            Status.updateStatus(PlayerJoinListener.cfg.getString("ServerName"), "OnlinePlayers", String.valueOf(Bukkit.getOnlinePlayers().size()));
          }
        }, 20);
      }
      else if (Main.status == GameStatus.RESTART)
      {
        // During restart no team state changes here; only the shared cleanup after the branch
        // runs.
        e.setQuitMessage(null);
      }

      else if (Main.status == GameStatus.GAME)
      {

        // First pass: if p belongs to a team that still has other members, p is removed and the
        // remaining count is announced. The size is read after removal, so a team of 3 reports 2.
        if (Teams.rot.contains(p) && Teams.rot.size() != 1)
        {
          Teams.rot.remove(p);
          Bukkit.broadcastMessage(Main.prefix + "Der Spieler §c" + p.getName() + " §7hat das Spiel verlassen, es leben noch §c" + Teams.rot.size() + " Spieler");
        }
        if (Teams.blau.contains(p) && Teams.blau.size() != 1)
        {
          Teams.blau.remove(p);
          Bukkit.broadcastMessage(Main.prefix + "Der Spieler §3" + p.getName() + " §7hat das Spiel verlassen, es leben noch §3" + Teams.blau.size() + " Spieler");
        }
        if (Teams.gelb.contains(p) && Teams.gelb.size() != 1)
        {
          Teams.gelb.remove(p);
          Bukkit.broadcastMessage(Main.prefix + "Der Spieler §e" + p.getName() + " §7hat das Spiel verlassen, es leben noch §6" + Teams.gelb.size() + " Spieler");
        }
        if (Teams.grün.contains(p) && Teams.grün.size() != 1)
        {
          Teams.grün.remove(p);
          Bukkit.broadcastMessage(Main.prefix + "Der Spieler §a" + p.getName() + " §7hat das Spiel verlassen, es leben noch §a" + Teams.grün.size() + " Spieler");
        }
        if (Teams.pink.contains(p) && Teams.pink.size() != 1)
        {
          Teams.pink.remove(p);
          Bukkit.broadcastMessage(Main.prefix + "Der Spieler §d" + p.getName() + " §7hat das Spiel verlassen, es leben noch §d" + Teams.pink.size() + " Spieler");
        }
        if (Teams.schwarz.contains(p) && Teams.schwarz.size() != 1)
        {
          Teams.schwarz.remove(p);
          Bukkit.broadcastMessage(Main.prefix + "Der Spieler §0" + p.getName() + " §7hat das Spiel verlassen, es leben noch §0" + Teams.schwarz.size() + " Spieler");
        }
        if (Teams.türkis.contains(p) && Teams.türkis.size() != 1)
        {
          Teams.türkis.remove(p);
          Bukkit.broadcastMessage(Main.prefix + "Der Spieler §b" + p.getName() + " §7hat das Spiel verlassen, es leben noch §b" + Teams.türkis.size() + " Spieler");
        }
        if (Teams.orange.contains(p) && Teams.orange.size() != 1)
        {
          Teams.orange.remove(p);
          Bukkit.broadcastMessage(Main.prefix + "Der Spieler §6" + p.getName() + " §7hat das Spiel verlassen, es leben noch §6" + Teams.orange.size() + " Spieler");
        }
        // Second pass: a team whose only member is p is announced as eliminated and emptied. It
        // has to come after the first pass: a team of 2 has already lost p and shrunk to 1, but no
        // longer contains p, so it is not wrongly reported as eliminated.
        if (Teams.grün.size() == 1 && Teams.grün.contains(p))
        {
          Bukkit.broadcastMessage(Main.prefix + "§a" + p.getName() + " §chat das Spiel verlassen");
          Bukkit.broadcastMessage(Main.prefix + "§4Team §aGrün §4ist ausgeschieden!");
          Teams.grün.remove(p);
        }

        if (Teams.blau.size() == 1 && Teams.blau.contains(p))
        {
          Bukkit.broadcastMessage(Main.prefix + "§b" + p.getName() + " §chat das Spiel verlassen");
          Bukkit.broadcastMessage(Main.prefix + "§4Team §3Blau §4ist ausgeschieden!");
          Teams.blau.remove(p);
        }

        if (Teams.rot.size() == 1 && Teams.rot.contains(p))
        {
          Bukkit.broadcastMessage(Main.prefix + "§c" + p.getName() + " §chat das Spiel verlassen");
          Bukkit.broadcastMessage(Main.prefix + "§4Team §cRot §4ist ausgeschieden!");
          Teams.rot.remove(p);
        }

        if (Teams.gelb.size() == 1 && Teams.gelb.contains(p))
        {
          Bukkit.broadcastMessage(Main.prefix + "§e" + p.getName() + " §chat das Spiel verlassen");
          Bukkit.broadcastMessage(Main.prefix + "§4Team §eGelb §4ist ausgeschieden!");
          Teams.gelb.remove(p);
        }

        if (Teams.türkis.size() == 1 && Teams.türkis.contains(p))
        {
          Bukkit.broadcastMessage(Main.prefix + "§b" + p.getName() + " §chat das Spiel verlassen");
          Bukkit.broadcastMessage(Main.prefix + "§4Team §bTürkis §4ist ausgeschieden!");
          Teams.türkis.remove(p);

        }
        if (Teams.schwarz.size() == 1 && Teams.schwarz.contains(p))
        {
          Bukkit.broadcastMessage(Main.prefix + "§0" + p.getName() + " §chat das Spiel verlassen");
          Bukkit.broadcastMessage(Main.prefix + "§4Team §0Schwarz §4ist ausgeschieden!");
          Teams.schwarz.remove(p);
        }
        if (Teams.orange.size() == 1 && Teams.orange.contains(p))
        {
          Bukkit.broadcastMessage(Main.prefix + "§6" + p.getName() + " §chat das Spiel verlassen");
          Bukkit.broadcastMessage(Main.prefix + "§4Team §6Orange §4ist ausgeschieden!");
          Teams.orange.remove(p);
        }
        if (Teams.pink.size() == 1 && Teams.pink.contains(p))
        {
          Bukkit.broadcastMessage(Main.prefix + "§d" + p.getName() + " §chat das Spiel verlassen");
          Bukkit.broadcastMessage(Main.prefix + "§4Team §dPink §4ist ausgeschieden!");
          Teams.pink.remove(p);
        }
        // A quitter already on the dead list is dropped from it before the win check, so the check
        // sees only the updated lists.
        if (Teams.dead.contains(p))
        {
          Teams.dead.remove(p);
        }
        // Win checks run on every in-game quit, whether or not p was in a team. Each of the eight
        // blocks fires only when its own team has at least one player and all seven others are
        // empty, so at most one matches per quit. If p was the last player in any team, all lists
        // are empty and none fires.
        if (Teams.blau.size() >= 1 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0 && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
        {
          Bukkit.broadcastMessage(Main.prefix + "Das Team §3BLAU §7hat das Spiel §3GEWONNEN");
          // Every remaining blue player is added to the firework winner list, and
          // Tools.updateState is called with 1 for wins and 10 for points.
          for (Player spieler : Teams.blau)
          {
            Fireworks.winner.add(spieler);
            Tools.updateState(spieler, "wins", 1);
            Tools.updateState(spieler, "points", 10);
          }
          // The achievement is checked only when the team's respawn flag is false, matching its
          // description of winning without a bed. It is granted only to players whose stored
          // Achievements16 value is "locked", compared case-insensitively, so holders are not
          // updated again.
          if (Teams.respawnblau == false)
          {
            for (Player spieler : Teams.blau)
            {
              if ("locked".equalsIgnoreCase(Achievements.getAchievements(spieler.getName(), "Achievements16")))
              {
                Achievements.setUpdate(spieler, "Achievements16", "Überlebenskünstler", "Gewinne ein Spiel, obwohl dein Bett weg ist", 75);
              }
            }
          }
          // Cancelling this plugin's scheduled tasks stops running countdowns and timers, including
          // the delayed status update from a lobby quit, before the restart countdown is scheduled.
          Bukkit.getScheduler().cancelTasks(Main.getInstance());
          Restart_Countdown.restart();
        }
        // Same win handling as for blue, applied to red; the six blocks below repeat it for their
        // own team list and respawn flag.
        if (Teams.blau.size() == 0 && Teams.rot.size() >= 1 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0 && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
        {
          Bukkit.broadcastMessage(Main.prefix + "Das Team §cROT §7hat das Spiel §cGEWONNEN");
          for (Player spieler : Teams.rot)
          {
            Fireworks.winner.add(spieler);
            Tools.updateState(spieler, "wins", 1);
            Tools.updateState(spieler, "points", 10);
          }

          if (Teams.respawnrot == false)
          {
            for (Player spieler : Teams.rot)
            {
              if ("locked".equalsIgnoreCase(Achievements.getAchievements(spieler.getName(), "Achievements16")))
              {
                Achievements.setUpdate(spieler, "Achievements16", "Überlebenskünstler", "Gewinne ein Spiel, obwohl dein Bett weg ist", 75);
              }
            }
          }

          Bukkit.getScheduler().cancelTasks(Main.getInstance());
          Restart_Countdown.restart();
        }
        // Yellow wins only if every other list, blue and red included, is empty at this point.
        if (Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() >= 1 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0 && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
        {
          Bukkit.broadcastMessage(Main.prefix + "Das Team §6GELB §7hat das Spiel §6GEWONNEN");
          for (Player spieler : Teams.gelb)
          {
            Fireworks.winner.add(spieler);
            Tools.updateState(spieler, "wins", 1);
            Tools.updateState(spieler, "points", 10);
          }
          if (Teams.respawngelb == false)
          {
            for (Player spieler : Teams.gelb)
            {
              if ("locked".equalsIgnoreCase(Achievements.getAchievements(spieler.getName(), "Achievements16")))
              {
                Achievements.setUpdate(spieler, "Achievements16", "Überlebenskünstler", "Gewinne ein Spiel, obwohl dein Bett weg ist", 75);
              }
            }
          }
          Bukkit.getScheduler().cancelTasks(Main.getInstance());
          Restart_Countdown.restart();
        }
        if (Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() >= 1 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0 && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
        {
          Bukkit.broadcastMessage(Main.prefix + "Das Team §aGRÜN §7hat das Spiel §aGEWONNEN");
          for (Player spieler : Teams.grün)
          {
            Fireworks.winner.add(spieler);
            Tools.updateState(spieler, "wins", 1);
            Tools.updateState(spieler, "points", 10);
          }
          if (Teams.respawngrün == false)
          {
            for (Player spieler : Teams.grün)
            {
              if ("locked".equalsIgnoreCase(Achievements.getAchievements(spieler.getName(), "Achievements16")))
              {
                Achievements.setUpdate(spieler, "Achievements16", "Überlebenskünstler", "Gewinne ein Spiel, obwohl dein Bett weg ist", 75);
              }
            }
          }
          Bukkit.getScheduler().cancelTasks(Main.getInstance());
          Restart_Countdown.restart();
        }
        if (Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() >= 1 && Teams.schwarz.size() == 0 && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
        {
          Bukkit.broadcastMessage(Main.prefix + "Das Team §dPINK §7hat das Spiel §dGEWONNEN");
          for (Player spieler : Teams.pink)
          {
            Fireworks.winner.add(spieler);
            Tools.updateState(spieler, "wins", 1);
            Tools.updateState(spieler, "points", 10);
          }
          if (Teams.respawnpink == false)
          {
            for (Player spieler : Teams.pink)
            {
              if ("locked".equalsIgnoreCase(Achievements.getAchievements(spieler.getName(), "Achievements16")))
              {
                Achievements.setUpdate(spieler, "Achievements16", "Überlebenskünstler", "Gewinne ein Spiel, obwohl dein Bett weg ist", 75);
              }
            }
          }
          Bukkit.getScheduler().cancelTasks(Main.getInstance());
          Restart_Countdown.restart();
        }
        if (Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() >= 1 && Teams.orange.size() == 0 && Teams.türkis.size() == 0)
        {
          Bukkit.broadcastMessage(Main.prefix + "Das Team §0SCHWARZ §7hat das Spiel §0GEWONNEN");
          for (Player spieler : Teams.schwarz)
          {
            Fireworks.winner.add(spieler);
            Tools.updateState(spieler, "wins", 1);
            Tools.updateState(spieler, "points", 10);
          }
          if (Teams.respawnschwarz == false)
          {
            for (Player spieler : Teams.schwarz)
            {
              if ("locked".equalsIgnoreCase(Achievements.getAchievements(spieler.getName(), "Achievements16")))
              {
                Achievements.setUpdate(spieler, "Achievements16", "Überlebenskünstler", "Gewinne ein Spiel, obwohl dein Bett weg ist", 75);
              }
            }
          }

          Bukkit.getScheduler().cancelTasks(Main.getInstance());
          Restart_Countdown.restart();
        }
        if (Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0 && Teams.orange.size() >= 1 && Teams.türkis.size() == 0)
        {
          Bukkit.broadcastMessage(Main.prefix + "Das Team §6ORANGE §7hat das Spiel §6GEWONNEN");
          for (Player spieler : Teams.orange)
          {
            Fireworks.winner.add(spieler);
            Tools.updateState(spieler, "wins", 1);
            Tools.updateState(spieler, "points", 10);
          }
          if (Teams.respawnorange == false)
          {
            for (Player spieler : Teams.orange)
            {
              if ("locked".equalsIgnoreCase(Achievements.getAchievements(spieler.getName(), "Achievements16")))
              {
                Achievements.setUpdate(spieler, "Achievements16", "Überlebenskünstler", "Gewinne ein Spiel, obwohl dein Bett weg ist", 75);
              }
            }
          }
          Bukkit.getScheduler().cancelTasks(Main.getInstance());
          Restart_Countdown.restart();
        }
        // Last win block. Whichever block fired has already cancelled tasks and started the
        // restart countdown, yet the cleanup after this branch still runs in the same call.
        if (Teams.blau.size() == 0 && Teams.rot.size() == 0 && Teams.gelb.size() == 0 && Teams.grün.size() == 0 && Teams.pink.size() == 0 && Teams.schwarz.size() == 0 && Teams.orange.size() == 0 && Teams.türkis.size() >= 1)
        {
          Bukkit.broadcastMessage(Main.prefix + "Das Team §bTÜRKIS §7hat das Spiel §bGEWONNEN");
          for (Player spieler : Teams.türkis)
          {
            Fireworks.winner.add(spieler);
            Tools.updateState(spieler, "wins", 1);
            Tools.updateState(spieler, "points", 10);
          }
          if (Teams.respawntürkis == false)
          {
            for (Player spieler : Teams.türkis)
            {
              if ("locked".equalsIgnoreCase(Achievements.getAchievements(spieler.getName(), "Achievements16")))
              {
                Achievements.setUpdate(spieler, "Achievements16", "Überlebenskünstler", "Gewinne ein Spiel, obwohl dein Bett weg ist", 75);
              }
            }
          }
          Bukkit.getScheduler().cancelTasks(Main.getInstance());
          Restart_Countdown.restart();
        }
      }
      // Runs for every status, after the team lists have changed, so the boards reflect the
      // reduced team sizes.
      Update_Scorboards.UpdateBoards();
      // p is removed from alive and dead regardless of phase; the dead check repeats the in-game
      // removal so lobby and restart quits are covered too.
      Teams.alive.remove(p);
      if (Teams.dead.contains(p))
      {
        Teams.dead.remove(p);
      }
      // p is also removed from Teams.ghost, in every phase.
      Teams.ghost.removePlayer(p);
    }
    catch (Exception e1)
    {
      // Only the exception message is printed, without a stack trace, and the handler carries on;
      // an exception with no message prints "[ERROR] null".
      System.out.println("[ERROR] " + e1.getMessage());
    }
    // Placed outside the try so the player is removed from Statistiken.players even when a step
    // inside it threw.
    Statistiken.players.remove(p);
  }
}
