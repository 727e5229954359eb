/*
 * Runs the three command executors as a mocked player would and checks what they write to the
 * config file, what they send back and what they do to the lobby countdown. Every call goes
 * through run, which builds a mock Command with the given name and hands it and the sender to
 * onCommand. The setup test writes to BedWars_Command.f on disk, so it keeps the file's bytes
 * first and, in a finally block, writes them back and reloads cfg.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.LorneNex.BedWars.commands.BedWars_Command;
import de.LorneNex.BedWars.commands.Start_Command;
import de.LorneNex.BedWars.commands.Stats_Command;
import de.LorneNex.BedWars.countdowns.Lobby_Countdown;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.times.Times;

import java.nio.file.Files;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class CommandsTest extends BedWarsTest {

	/**
	 * A mock Command whose only stubbed answer is its name.
	 */
	static Command cmd(String name) {
		Command c = mock(Command.class);
		when(c.getName()).thenReturn(name);
		return c;
	}

	/**
	 * Casts to Bukkit's CommandExecutor so every executor is driven the same way; the label passed
	 * is the command name itself.
	 */
	static boolean run(Object executor, Player p, String name, String... args) {
		return ((org.bukkit.command.CommandExecutor) executor).onCommand(p, cmd(name), name, args);
	}

	@Test
	public void setupCommandsStoreWhereTheAdminStandsAndRefuseOthers() throws Exception {
		// Keep the file's bytes so the finally block can put them back, since the set commands
		// below write into this file.
		byte[] original = Files.readAllBytes(BedWars_Command.f.toPath());
		try {
			Player admin = player("Admin", "bedwars.setup");
			// Each set command stores where the admin stands. The file must therefore hold this
			// spot afterwards: x 1.5, y 70, z -3.5, yaw 45, pitch 30.
			admin.teleport(new Location(world, 1.5, 70, -3.5, 45f, 30f));
			run(new BedWars_Command(), admin, "bedwars", "setlobby");
			run(new BedWars_Command(), admin, "bedwars", "setspec");
			run(new BedWars_Command(), admin, "bedwars", "setteam", "gelb");
			run(new BedWars_Command(), admin, "bedwars", "setgold", "2");
			// settop takes the block the admin looks at, so the stub returns a skull at 7, 65, 7,
			// and its x of 7 shows up under ranking.3.
			Block skull = block(7, 65, 7);
			skull.setType(Material.SKULL);
			when(admin.getTargetBlock((Set<Material>) null, 100)).thenReturn(skull);
			run(new BedWars_Command(), admin, "bedwars", "settop", "3");

			FileConfiguration saved = YamlConfiguration.loadConfiguration(BedWars_Command.f);
			// The readers take the pitch under "pitch".
			assertEquals(30.0, saved.getDouble("BedWars.lobby.pitch"));
			assertEquals(30.0, saved.getDouble("BedWars.spectator.pitch"));
			assertEquals(45.0, saved.getDouble("BedWars.Teams.gelb.yaw"));
			assertEquals(30.0, saved.getDouble("BedWars.Teams.gelb.pitch"));
			assertEquals(-3.5, saved.getDouble("BedWars.Teams.gelb.z"));
			// setgold 2 keeps the world name and the coordinates under slot 2.
			assertEquals("world", saved.getString("BedWars.Gold.2.world"));
			assertEquals(70.0, saved.getDouble("BedWars.Gold.2.y"));
			assertEquals(7.0, saved.getDouble("BedWars.ranking.3.x"));
			assertTrue(messages(admin).contains(Main.prefix + "Das Team §e#gelb §7wurde gesetzt"));

			// Without bedwars.setup the guest is refused, and the lobby x of 1.5 from the admin's
			// call stays in the file.
			Player guest = player("Gast");
			run(new BedWars_Command(), guest, "bedwars", "setlobby");
			assertEquals(Main.prefix + "§cError: Du hast keine Rechte!", messages(guest).get(0));
			assertEquals(1.5, YamlConfiguration.loadConfiguration(BedWars_Command.f).getDouble("BedWars.lobby.x"));
		} finally {
			// Put the bytes back and reload cfg, so the static config matches the file again for
			// later tests.
			Files.write(BedWars_Command.f.toPath(), original);
			BedWars_Command.cfg = YamlConfiguration.loadConfiguration(BedWars_Command.f);
		}
	}

	@Test
	public void statsShowTheStoredNumbersOfTheSenderOrTheNamedPlayer() {
		// Each player gets different numbers, so every line checked below can only come from the
		// right player's row.
		Player p = player("Alex"), b = player("Bert");
		rows(p, b);
		Tools.updateState(b, "deaths", 4);
		Tools.updateState(b, "played", 5);
		Tools.updateState(p, "deaths", 3);
		Tools.updateState(p, "played", 2);
		Tools.updateState(p, "wins", 1);

		assertTrue(run(new Stats_Command(), p, "stats"));
		assertTrue(messages(p).contains("§7» §eDeaths: §7§o3"));
		assertTrue(messages(p).contains("§7» §eGespielt: §7§o2"));
		assertTrue(messages(p).contains("§7» §eWins: §7§o1"));

		// With a name, Bert's lines come after the first reply, which fills messages 0 to 9. His
		// name is at 10, deaths at 13 and played at 15.
		assertTrue(run(new Stats_Command(), p, "stats", "Bert"));
		assertEquals("§7» §eSpieler: §7§oBert", messages(p).get(10));
		assertEquals("§7» §eDeaths: §7§o4", messages(p).get(13));
		assertEquals("§7» §eGespielt: §7§o5", messages(p).get(15));
	}

	@Test
	public void startShortensTheLobbyCountdownWhereItMay() {
		// The player holds bedwars.start, and starting with the countdown running cuts lobbytime
		// to 11.
		Player p = player("Alex", "bedwars.start", "bedwars.setup");
		Lobby_Countdown.lobby();
		run(new Start_Command(), p, "start");
		assertEquals(11, Times.lobbytime);
		assertEquals(Main.prefix + "Das Spiel wird gestartet!", messages(p).get(0));
		// One player is below MinPlayers, but the started round does not go back to 185.
		tick(20);
		// One second of ticks later the countdown reads 10 and announces the map.
		assertEquals(10, Times.lobbytime);
		assertTrue(broadcasts.contains(Main.prefix + "Gespielt wird: §eTestmap"));

		// With the time already down to 10, a second start is refused with the error text.
		run(new Start_Command(), p, "start");
		assertEquals(Main.prefix + "§cDas Spiel kann nicht gestartet werden!", messages(p).get(1));
		// While the game runs, start leaves even a long lobby time alone.
		Times.lobbytime = 100;
		Main.status = GameStatus.GAME;
		run(new Start_Command(), p, "start");
		assertEquals(100, Times.lobbytime);

		// The bedwars start subcommand sets the time to 15 rather than 11.
		Main.status = GameStatus.LOBBY;
		run(new BedWars_Command(), p, "bedwars", "start");
		assertEquals(15, Times.lobbytime);

		// A guest without the permission is refused with the rights error, and the time stays at
		// 100.
		Player guest = player("Gast");
		Times.lobbytime = 100;
		run(new Start_Command(), guest, "start");
		assertEquals(100, Times.lobbytime);
		assertFalse(Lobby_Countdown.isstartable && messages(guest).isEmpty());
		assertEquals(Main.prefix + "§cError: Du hast keine Rechte!", messages(guest).get(0));
	}
}
