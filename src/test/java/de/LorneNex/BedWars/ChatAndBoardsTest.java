/*
 * Drives the team chat listener and the scoreboard updater with mocked players, then checks the
 * text each recipient gets and the sidebar each board shows. Both tests first set shared static
 * state: the team lists, Main.status and the statistics maps. They then fire a chat event or run
 * the updater, advance the scheduler with tick, and read the results back from the mocks.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.scoreboards.PlayerDisplayName;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.teams.TeamChat;
import de.LorneNex.BedWars.teams.Teams;

import java.util.HashSet;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

public class ChatAndBoardsTest extends BedWarsTest {

	/**
	 * Builds a non-async chat event whose recipients are everyone in online and runs TeamChat on
	 * it. The listener must cancel the event, so any text a player gets is text TeamChat sent
	 * itself.
	 */
	static AsyncPlayerChatEvent chat(Player p, String message) {
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(false, p, message, new HashSet<Player>(online));
		new TeamChat().onChat(e);
		assertTrue(e.isCancelled());
		return e;
	}

	@Test
	public void chatGoesToTheTeamToAllOrToTheSpectatorsAndIsFiltered() {
		// Anna and Ben share Blau, Carl is Rot and Dora is dead, so each line below goes down one
		// branch: team, @all, spectator or filtered word.
		Player a = player("Anna"), b = player("Ben"), c = player("Carl"), d = player("Dora");
		rows(a);
		Teams.blau.add(a);
		Teams.blau.add(b);
		Teams.rot.add(c);
		Teams.dead.add(d);
		Main.status = GameStatus.GAME;

		chat(a, "hallo");
		// A line without a prefix stays inside the speaker's team: Ben of Blau reads it in Blau's
		// colour, and Carl of Rot gets nothing.
		assertEquals("§9Anna§8» §9§ohallo", messages(b).get(0));
		assertTrue(messages(c).isEmpty());
		// With @all the line becomes a broadcast, the team tag goes in front and the @all marker
		// is cut from the text.
		chat(a, "@all hi");
		assertEquals("§8[§9Blau§8] §9Anna§8»§7§o  hi", broadcasts.get(0));
		chat(d, "buh");
		// Dora, being in Teams.dead, gets the spectator format with the Tod tag.
		assertEquals("§8[§CTod§8] §7§o§7Dora §8» §7buh", messages(d).get(0));
		// Anna and Carl together still hold only one message after Dora speaks, so her spectator
		// line is not sent to the living.
		assertEquals(1, messages(a).size() + messages(c).size());
		chat(c, "du Arsch");
		// A filtered word gets the sender a warning and sends nothing to everyone else, so the
		// broadcast count stays at one.
		assertEquals(Main.prefix + "§cBitte achte auf deine Wortwahl!", messages(c).get(0));
		assertEquals(1, broadcasts.size());

		// After the round, gg unlocks Achievements6 for the speaker and goes out as a broadcast
		// under the Spielende tag.
		Main.status = GameStatus.RESTART;
		chat(a, "gg");
		assertEquals("get", Achievements.getAchievements("Anna", "Achievements6"));
		assertEquals("§4Spielende §8| §7Anna§8»§f§o gg", broadcasts.get(1));
	}

	/**
	 * Returns the last scoreboard the mock player was handed, which is the board in force after
	 * the ticks ran; it fails if setScoreboard was never called.
	 */
	static Scoreboard board(Player p) {
		ArgumentCaptor<Scoreboard> boards = ArgumentCaptor.forClass(Scoreboard.class);
		verify(p, atLeastOnce()).setScoreboard(boards.capture());
		List<Scoreboard> all = boards.getAllValues();
		return all.get(all.size() - 1);
	}

	@Test
	public void theSidebarsFollowTheStateAndNamesCarryTheTeamColour() {
		Player a = player("Anna"), b = player("Ben");
		rows(a, b);
		Teams.blau.add(a);
		Teams.alive.add(a);
		// The boards are read only after ticks have run the updater's scheduled work.
		Update_Scorboards.UpdateBoards();
		tick(20);
		Scoreboard lobby = board(a);
		assertEquals("§b♦ BedWars ♦", lobby.getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		assertTrue(lobby.getEntries().contains("§a► Map: Testmap"));
		assertTrue(lobby.getEntries().contains("§a► Online: 1/2"));
		tick(15);
		// The lobby sidebar stays, and its board gets the colour teams of the shared one.
		assertEquals(lobby, board(a));
		// Anna of Blau sits in the &9 team, whose prefix colours her name. Ben is in no team and
		// lands in &7, which on the shared board PlayerDisplayName.sb is Teams.ghost.
		assertEquals("§9", lobby.getTeam("&9").getPrefix());
		assertTrue(lobby.getTeam("&9").hasPlayer(a) && lobby.getTeam("&7").hasPlayer(b));
		assertTrue(PlayerDisplayName.sb.getTeam("&9").hasPlayer(a));
		assertTrue(Teams.ghost.hasPlayer(b));

		// Once the game runs and Rot's bed is gone, the title shows the minutes left. Blau's heart
		// is §4 while Rot's is §7, so the heart colour marks whether a team can still respawn.
		Main.status = GameStatus.GAME;
		Teams.respawnrot = false;
		Update_Scorboards.UpdateBoards();
		tick(40);
		Scoreboard game = board(a);
		assertEquals("§bTeams §7| §c59Min", game.getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		// Blau scores 1, matching its one living member, Anna.
		assertEquals(1, game.getObjective(DisplaySlot.SIDEBAR).getScore("§4§l♥ §3Blau: ").getScore());
		assertTrue(game.getEntries().contains("§7§l♥ §cRot: "));

		// In RESTART the sidebar switches to the player's statistics. Ben's kills read 4, and a
		// record that was never set shows -/- instead of null.
		Main.status = GameStatus.RESTART;
		Statistiken.kills.put(b, 4);
		Update_Scorboards.UpdateBoards();
		tick(20);
		Scoreboard restart = board(b);
		assertEquals("§b♦ Statistiken ♦", restart.getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		assertEquals(3, restart.getObjective(DisplaySlot.SIDEBAR).getScore("§a► Kills: 4").getScore());
		assertTrue(restart.getEntries().contains("§c► Rekord: -/-"));
		assertFalse(restart.getEntries().contains("§a► Kills: null"));
	}
}
