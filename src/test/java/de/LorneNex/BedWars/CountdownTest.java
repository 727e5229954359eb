/*
 * Runs the lobby, game and restart countdowns through the scheduler and checks the shared static
 * state they leave: Main.status, the Times counters, the team lists, the statistics maps, the
 * stored stats, and the packets or messages sent. Each countdown is started by its static method
 * and advanced with tick, so every assert sits at the tick count where a step is due. Title
 * packets are told apart by reading field a of PacketPlayOutTitle through reflection.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.countdowns.Game_Countdown;
import de.LorneNex.BedWars.countdowns.Lobby_Countdown;
import de.LorneNex.BedWars.countdowns.Restart_Countdown;
import de.LorneNex.BedWars.events.PlayerDamageListener;
import de.LorneNex.BedWars.fireworks.Fireworks;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

public class CountdownTest extends BedWarsTest {

	@Test
	public void theLobbyCountdownWaitsForPlayersThenStartsTheGame() throws Exception {
		// Registers the bw1 status row that the game start removes later.
		Status.setServer("bw1");
		CraftPlayer a = player("A");
		// With one player and the time set to 11, the first tick announces the map, warns that two
		// players are needed and resets the time to 185.
		Lobby_Countdown.lobby();
		Times.lobbytime = 11;
		tick(1);
		assertTrue(broadcasts.contains(Main.prefix + "Gespielt wird: §eTestmap"));
		assertTrue(broadcasts.contains(Main.prefix + "§cEs müssen mindestens 2 Spieler Online sein!"));
		assertEquals(185, Times.lobbytime);
		// Over the next 60 ticks the lone player gets four title packets, in order: title,
		// subtitle, clear, reset.
		ArgumentCaptor<PacketPlayOutTitle> titles = ArgumentCaptor.forClass(PacketPlayOutTitle.class);
		tick(60);
		verify(a.getHandle().playerConnection, times(4)).sendPacket(titles.capture());
		Field action = PacketPlayOutTitle.class.getDeclaredField("a");
		action.setAccessible(true);
		List<Object> actions = new ArrayList<>();
		for (PacketPlayOutTitle title : titles.getAllValues()) {
			actions.add(action.get(title));
		}
		assertEquals(Arrays.asList(EnumTitleAction.TITLE, EnumTitleAction.SUBTITLE, EnumTitleAction.CLEAR, EnumTitleAction.RESET), actions);

		// With a second player and both in teams, 11 seconds of ticks carry the countdown into the
		// game.
		Player b = player("B");
		rows(a, b);
		Teams.blau.add(a);
		Teams.rot.add(b);
		Times.lobbytime = 11;
		tick(20 * 11);
		assertEquals(GameStatus.GAME, Main.status);
		assertTrue(broadcasts.contains(Main.prefix + "§eDas Spiel hat nun begonnen!"));
		// Each player is sent to their team's spawn: Blau at x 10.5 with pitch 45, Rot at x 20.5,
		// and Rot is told its team.
		assertEquals(10.5, a.getLocation().getX());
		assertEquals(45.0f, a.getLocation().getPitch());
		assertEquals(20.5, b.getLocation().getX());
		assertTrue(messages(b).contains("§7Team: §cRot"));
		assertTrue(Teams.alive.contains(a) && Teams.alive.contains(b));
		// The start fills the per-player state: start protection, a build count of 0, kills of 0
		// and a map_Rekord entry of 10000.
		assertTrue(PlayerDamageListener.denyDamage.contains(a));
		assertEquals(0, (int) Achievements.gebaut.get(a));
		assertEquals(0, (int) Statistiken.kills.get(b));
		assertEquals(10000, (int) Statistiken.map_Rekord.get(b));
		// played is counted up in the database as the round begins.
		assertEquals(1, Tools.getState("A", "played"));
		// The status row of bw1 is gone once the game runs.
		assertEquals(null, Status.getState("bw1", "Server"));
		// Teams that nobody plays can not respawn.
		assertFalse(Teams.respawngelb);
		assertTrue(Teams.respawnblau);
	}

	@Test
	public void aGameThatRunsOutEndsWithoutWinnerAndRestarts() {
		// With gametime 2 and one living player, 21 ticks run the clock out. The game ends with no
		// winner and Achievements17.
		Player a = player("A");
		rows(a);
		Main.status = GameStatus.GAME;
		Teams.alive.add(a);
		Rekorde.rekorde.put(a, 0);
		Statistiken.gamezeit.put(a, 0);
		Times.gametime = 2;
		Game_Countdown.game();
		tick(21);
		assertEquals(GameStatus.RESTART, Main.status);
		assertTrue(broadcasts.contains(Main.prefix + "§cDas Spiel ist aus, kein Team hat gewonnen!"));
		assertEquals("get", Achievements.getAchievements("A", "Achievements17"));
		// Rekorde counts the seconds played, from 0 up to 2.
		assertEquals(2, (int) Rekorde.rekorde.get(a));
		tick(20);
		// One second into the restart phase the restart time reads 25.
		assertEquals(25, Times.restarttime);
	}

	@Test
	public void theRestartCountdownKeepsRecordsSendsToTheLobbyAndTheHubAndRestarts() throws Exception {
		// Win is in Rot, listed for fireworks and holds a 300-second record; Lose is in Blau.
		Player winner = player("Win"), loser = player("Lose");
		rows(winner, loser);
		Teams.rot.add(winner);
		Teams.blau.add(loser);
		Fireworks.winner.add(winner);
		Rekorde.rekorde.put(winner, 300);
		Statistiken.players.add(winner);
		Statistiken.kills.put(winner, 2);
		Main.status = GameStatus.GAME;
		Times.gametime = 600;
		Restart_Countdown.restart();

		// On the first tick the status turns RESTART and the teams are emptied. Win gets
		// Achievements16 but not Achievements10.
		tick(1);
		assertEquals(GameStatus.RESTART, Main.status);
		assertTrue(Teams.rot.isEmpty());
		assertEquals("get", Achievements.getAchievements("Win", "Achievements16"));
		assertEquals("locked", Achievements.getAchievements("Win", "Achievements10"));
		// By tick 81 the loser stands at x 5.5 with a fireball in slot 8. Only players in
		// Statistiken.players get the statistics block.
		tick(80);
		assertEquals(5.5, loser.getLocation().getX());
		assertEquals(Material.FIREBALL, loser.getInventory().getItem(8).getType());
		assertTrue(messages(winner).contains("  §7Kills: §a2"));
		assertFalse(messages(loser).contains("§7========= §bBedWars §7- §bStatistiken §7========="));
		// Win's 300 seconds are stored as his record, and he is told he has a new one.
		tick(20);
		assertTrue(messages(winner).contains(Main.prefix + "§aDu hast einen neuen Rekord!"));
		assertEquals(300, Rekorde.getRekord(winner));
		// The loser reads the winner's round time.
		assertTrue(messages(loser).contains(Main.prefix + "§aDiese Runde hat §e300 Sekunden §agedauert!"));
		// Fifteen seconds on, players are sent off through the BungeeCord channel.
		tick(20 * 15);
		verify(loser).sendPluginMessage(eq(Main.m), eq("BungeeCord"), any());
		// Five seconds later the server is told to restart, and no scheduled task is left.
		tick(20 * 5);
		assertEquals("restart", commands.get(commands.size() - 1));
		assertTrue(tasks.isEmpty());
	}
}
