/*
 * Handles a player's death. It hides the vanilla message, drops and experience, counts the death
 * and any kill in the in-memory maps and through Tools.updateState, announces it and grants
 * achievements. It then eliminates a team whose last member dies while that team's respawn flag is
 * false, and forces a respawn. The first-kill and first-death flags are shared static booleans in
 * Achievements, so only one kill and one death can award those achievements.
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.methoden.FakeRespawn;
import de.LorneNex.BedWars.methoden.Fireworks;
import de.LorneNex.BedWars.methoden.GetPlayerPrefix;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.teams.Teams;

import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		final Player p = e.getEntity();
		e.setDeathMessage(null);
		e.getDrops().clear();
		e.setDroppedExp(0);
		// Counts the death in memory whether or not there is a killer.
		Statistiken.deaths.put(p, Statistiken.deaths.get(p) + 1);
		// A killer exists only for player-caused deaths. Each kill adds a kill and a point to the
		// killer's stored stats and a death to the victim's.
		if (p.getKiller() instanceof Player) {
			Achievements.gekillt.put(p.getKiller(), Achievements.gekillt.get(p.getKiller()) + 1);
			Statistiken.kills.put(p.getKiller(), Statistiken.kills.get(p.getKiller()) + 1);
			Tools.updateState(p.getKiller(), "kills", 1);
			Tools.updateState(p.getKiller(), "points", 1);
			Tools.updateState(p, "deaths", 1);
			Bukkit.broadcastMessage(Main.prefix + GetPlayerPrefix.getPlayerPrefix(p)
					+ " §7wurde von " + GetPlayerPrefix.getPlayerPrefix(p.getKiller()) + " §7umgebracht!");
			Fireworks.spawnFireWork(p, p.getLocation().add(0, 5, 0));
			// firstKill is shared by all players, so only the first kill can unlock Achievements1,
			// and only if the killer still has it locked. Later kills skip this block even for
			// players who lack the achievement.
			if ("locked".equalsIgnoreCase(Achievements.getAchievements(p.getKiller().getName(), "Achievements1"))
					&& !Achievements.firstKill) {
				p.getKiller().sendMessage(
						Main.prefix + "§8§l§ksdfghjklqqwertzuioyxcmvnblgjdaiwjskadadfe");
				p.getKiller().sendMessage(Main.prefix + "§a§lAchievement '§e§lFirst Kill§a§l' get!");
				p.getKiller()
						.sendMessage(Main.prefix + "§5§lGewinne den ersten Kampf in einer Runde!");
				p.getKiller().sendMessage(Main.prefix + "§e§lPunkte: 10");
				p.getKiller().sendMessage(
						Main.prefix + "§8§l§ksdfghjklqqwertzuioyxcmvnblgjdaiwjskadadfe");
				Achievements.firstKill = true;
				Achievements.updateState(p.getKiller(), "Achievements1", "get");
				Tools.updateState(p.getKiller(), "points", 10);
			}
			// Mirrors the first-kill block for the victim, guarded by the shared firstDeath flag
			// and worth 5 points.
			if ("locked".equalsIgnoreCase(Achievements.getAchievements(p.getName(), "Achievements2"))
					&& !Achievements.firstDeath) {
				p.sendMessage(Main.prefix + "§8§l§ksdfghjklqqwertzuioyxcmvnblgjdaiwjskadadfe");
				p.sendMessage(Main.prefix + "§a§lAchievement '§e§lFirst Death§a§l' get!");
				p.sendMessage(Main.prefix + "§5§lVerliere den ersten Kampf in einer Runde!");
				p.sendMessage(Main.prefix + "§e§lPunkte: 5");
				p.sendMessage(Main.prefix + "§8§l§ksdfghjklqqwertzuioyxcmvnblgjdaiwjskadadfe");
				Achievements.firstDeath = true;
				Achievements.updateState(p, "Achievements2", "get");
				Tools.updateState(p, "points", 5);
			}
			Update_Scorboards.UpdateBoards();
			// gekillt counts the killer's kills. The == test fires only on exactly the 50th kill:
			// going from 49 to 50 unlocks it, and later kills never match again.
			if ("locked".equalsIgnoreCase(Achievements.getAchievements(p.getKiller().getName(), "Achievements9"))
					&& Achievements.gekillt.get(p.getKiller()) == 50) {
				Achievements.setUpdate(p.getKiller(), "Achievements9", "Gnadenloser Killer",
						"Bringe 50 Spieler in einem Spiel um!", 50);
			}
		} else {
			// A death without a player killer still counts a stored death but gives no points, and
			// its firework goes off 500 blocks above the body instead of 5.
			Bukkit.broadcastMessage(Main.prefix + GetPlayerPrefix.getPlayerPrefix(p)
					+ " §7ist gestorben!");
			Tools.updateState(p, "deaths", 1);
			Fireworks.spawnFireWork(p, p.getLocation().add(0, 500, 0));
		}
		// The dead player is still in the team list here, so a size of 1 means they were its last
		// member. With the team's respawn flag false, the team is announced as destroyed and
		// removeall runs. Each colour repeats this test.
		if (Teams.gelb.contains(p) && !Teams.respawngelb && Teams.gelb.size() == 1) {
			Bukkit.broadcastMessage(Main.prefix + "§4Das Team §eGELB §4wurde vernichtet!");
			Teams.removeall(p);
		}
		if (Teams.blau.contains(p) && !Teams.respawnblau && Teams.blau.size() == 1) {
			Bukkit.broadcastMessage(Main.prefix + "§4Das Team §3BLAU §4wurde vernichtet!");
			Teams.removeall(p);
		}
		if (Teams.rot.contains(p) && !Teams.respawnrot && Teams.rot.size() == 1) {
			Bukkit.broadcastMessage(Main.prefix + "§4Das Team §cROT §4wurde vernichtet!");
			Teams.removeall(p);
		}
		if (Teams.grün.contains(p) && !Teams.respawngrün && Teams.grün.size() == 1) {
			Teams.removeall(p);
			Bukkit.broadcastMessage(Main.prefix + "§4Das Team §aGRÜN §4wurde vernichtet!");
		}
		if (Teams.pink.contains(p) && !Teams.respawnpink && Teams.pink.size() == 1) {
			Teams.removeall(p);
			Bukkit.broadcastMessage(Main.prefix + "§4Das Team §dPINK §4wurde vernichtet!");
		}
		if (Teams.schwarz.contains(p) && !Teams.respawnschwarz && Teams.schwarz.size() == 1) {
			Teams.removeall(p);
			Bukkit.broadcastMessage(Main.prefix + "§4Das Team §0SCHWARZ §4wurde vernichtet!");
		}
		if (Teams.türkis.contains(p) && !Teams.respawntürkis && Teams.türkis.size() == 1) {
			Teams.removeall(p);
			Bukkit.broadcastMessage(Main.prefix + "§4Das Team §bTÜRKIS §4wurde vernichtet!");
		}
		if (Teams.orange.contains(p) && !Teams.respawnorange && Teams.orange.size() == 1) {
			Teams.removeall(p);
			Bukkit.broadcastMessage(Main.prefix + "§4Das Team §6ORANGE §4wurde vernichtet!");
		}

		// After 10 ticks the player is moved by FakeRespawn and the boards are refreshed. A
		// PERFORM_RESPAWN client command is then passed to the player's connection, which respawns
		// them as if they had clicked the respawn button.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				FakeRespawn.respawn(p);
				Update_Scorboards.UpdateBoards();
				PacketPlayInClientCommand packet = new PacketPlayInClientCommand(
						PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN);
				((CraftPlayer) p).getHandle().playerConnection.a(packet);
			}
		}, 10L);

	}
}
