/*
 * Covers the code that reaches the test database and the packet layer: the per-player stats
 * hologram, the top-five ranking with its skulls and signs, the server status row, and the
 * plugin's onEnable. Database values go in through Tools.updateState or Status and are read back
 * the same way, while packets and block states are checked on mocks. The last test runs the real
 * onEnable on a mocked Main. It first drops the tables and deletes Spawner.yml so it can see them
 * made again, then sets Main.m back to a plain mock.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doCallRealMethod;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.LorneNex.BedWars.achievements.PlayerEndermanInteract;
import de.LorneNex.BedWars.commands.BedWars_Command;
import de.LorneNex.BedWars.commands.Start_Command;
import de.LorneNex.BedWars.commands.Stats_Command;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.holograms.PlayerHoloListener;
import de.LorneNex.BedWars.mysql.MySQL;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.ranking.Ranking;
import de.LorneNex.BedWars.scoreboards.PlayerDisplayName;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;
import java.util.Arrays;
import java.sql.ResultSet;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;

public class DatabaseAndHologramTest extends BedWarsTest {

	@Test
	public void theHologramIsShownToOnePlayerAndRemovedAfterItsTicks() {
		CraftPlayer p = player("Alex"), q = player("Bert");
		rows(p);
		Tools.updateState(p, "kills", 7);
		// Mocking the armor stand constructor lets the test count the stands and check what each
		// one was given.
		try (MockedConstruction<EntityArmorStand> stands = mockConstruction(EntityArmorStand.class)) {
			PlayerHoloListener.startChange_1(p);
			// The hologram is made of nine stands. The fourth carries Alex's kills, 7, as a
			// visible name on an invisible stand.
			assertEquals(9, stands.constructed().size());
			verify(stands.constructed().get(3)).setCustomName("§7» §eKills: §7§o7");
			verify(stands.constructed().get(3)).setInvisible(true);
			verify(stands.constructed().get(3)).setCustomNameVisible(true);
		}
		// All nine spawn packets go to Alex alone, and Bert's connection gets no packet at all.
		verify(p.getHandle().playerConnection, times(9)).sendPacket(any(PacketPlayOutSpawnEntityLiving.class));
		verify(q.getHandle().playerConnection, never()).sendPacket(any());
		// The stands stay for 199 ticks, and one destroy packet follows on tick 200.
		tick(199);
		verify(p.getHandle().playerConnection, never()).sendPacket(any(PacketPlayOutEntityDestroy.class));
		tick(1);
		verify(p.getHandle().playerConnection).sendPacket(any(PacketPlayOutEntityDestroy.class));
	}

	@Test
	public void theRankingListsTheTopFiveByPointsAndSkipsUnsetPlaces() {
		// Sorted by points this gives P2 60, P4 45, P3 30, P6 20, P1 5 and P5 1, so P5 falls
		// outside the top five.
		String[] names = { "P1", "P2", "P3", "P4", "P5", "P6" };
		int[] points = { 5, 60, 30, 45, 1, 20 };
		for (int i = 0; i < names.length; i++) {
			Player p = player(names[i]);
			rows(p);
			Tools.updateState(p, "points", points[i]);
		}
		// Only place 3 is set in config.yml; the others are skipped.
		Skull skull = mock(Skull.class);
		// The block states of place 3's skull and of the sign one block below it are mocks, so the
		// writes to them can be checked.
		Sign sign = mock(Sign.class);
		states.put("50,64,0", skull);
		states.put("50,63,0", sign);
		// Place 3 goes to P3 with 30 points: the block becomes a skull owned by P3, and the sign
		// names the place and the points.
		Ranking.set();
		assertEquals(Material.SKULL, block(50, 64, 0).getType());
		verify(skull).setOwner("P3");
		verify(sign).setLine(0, "§lPlatz #3");
		verify(sign).setLine(2, "30 Punkte");
		// rang maps each place from 1 to 5 to a player name, filled for every place even where no
		// skull is set.
		assertEquals("P2", Ranking.rang.get(1));
		assertEquals("P4", Ranking.rang.get(2));
		assertEquals("P3", Ranking.rang.get(3));
		assertEquals("P6", Ranking.rang.get(4));
		assertEquals("P1", Ranking.rang.get(5));
	}

	@Test
	public void theServerStatusRowIsInsertedUpdatedAndRemoved() {
		// A new row starts with 0 online players. Calling setServer again keeps the updated map
		// name, updating bw2 without a row creates none, and removeServer deletes bw1's row.
		Status.setServer("bw1");
		assertEquals("0", Status.getState("bw1", "OnlinePlayers"));
		Status.updateStatus("bw1", "MapName", "Testmap");
		Status.setServer("bw1");
		assertEquals("Testmap", Status.getState("bw1", "MapName"));
		Status.updateStatus("bw2", "MapName", "X");
		assertNull(Status.getState("bw2", "MapName"));
		Status.removeServer("bw1");
		assertNull(Status.getState("bw1", "Server"));
	}

	@Test
	public void enablingThePluginWritesDefaultsCreatesTablesAndRegisters() throws Exception {
		new File("plugins/BedWars", "Spawner.yml").delete();
		// Dropping both tables lets the test see onEnable create them anew.
		MySQL.update("DROP TABLE BedWars_Stats");
		MySQL.update("DROP TABLE BedWars_Rekorde");
		// Only onEnable runs for real. getServer and getCommand are stubbed so it registers on the
		// test server and with the three mock commands.
		Main main = mock(Main.class);
		doCallRealMethod().when(main).onEnable();
		when(main.getServer()).thenReturn(server);
		PluginCommand bedwars = mock(PluginCommand.class), start = mock(PluginCommand.class), stats = mock(PluginCommand.class);
		when(main.getCommand("bedwars")).thenReturn(bedwars);
		when(main.getCommand("start")).thenReturn(start);
		when(main.getCommand("stats")).thenReturn(stats);
		try {
			main.onEnable();
			// A player row with points gives the ranking task a name to place first.
			rows(player("Top"));
			Tools.updateState(online.get(0), "points", 1);

			assertEquals(main, Main.getInstance());
			// onEnable writes defaults: 30 for the iron spawner, and the MySQL section in Main.f.
			assertEquals(30, YamlConfiguration.loadConfiguration(new File("plugins/BedWars", "Spawner.yml")).getInt("EisenSpawner"));
			assertEquals("bedwars_test", YamlConfiguration.loadConfiguration(Main.f).getString("MySQL.datebase"));
			ResultSet tables = MySQL.getConnection().createStatement().executeQuery("SHOW TABLES");
			String names = "";
			while (tables.next()) {
				names += tables.getString(1) + " ";
			}
			assertTrue(names.contains("BedWars_Stats") && names.contains("BedWars_Rekorde") && names.contains("bw"));
			assertEquals("2", Status.getState("bw1", "MaxPlayers"));
			verify(bedwars).setExecutor(any(BedWars_Command.class));
			verify(start).setExecutor(any(Start_Command.class));
			verify(stats).setExecutor(any(Stats_Command.class));
			// Forty-five listeners are registered in all, PlayerEndermanInteract among them with
			// main as its plugin.
			verify(server.getPluginManager(), times(45)).registerEvents(any(Listener.class), any());
			verify(server.getPluginManager()).registerEvents(any(PlayerEndermanInteract.class), eq(main));
			verify(server.getMessenger()).registerOutgoingPluginChannel(main, "BungeeCord");
			assertEquals(GameStatus.LOBBY, Main.status);
			assertTrue(Teams.ghost.canSeeFriendlyInvisibles());
			assertEquals(Teams.ghost, PlayerDisplayName.sb.getTeam("&7"));
			// The world task keeps day and clear weather and sets the game rules.
			tick(1);
			verify(world).setTime(6000L);
			verify(world).setStorm(false);
			assertEquals(Arrays.asList("gamerule doFireTick false", "gamerule doMobLoot false", "gamerule doMobSpawning false",
					"gamerule doDaylightCycle false"), commands);
			// The ranking task fills the top five at once.
			assertEquals("Top", Ranking.rang.get(1));
		} finally {
			// Main.m is set back to a plain mock whether or not the asserts passed.
			Main.m = mock(Main.class);
		}
	}
}
