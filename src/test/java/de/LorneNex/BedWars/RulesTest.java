/*
 * Checks game rules that hang on static state: achievement grants, points and records, name
 * prefixes, the chat filter, where a player lands after a fall below the world, and what
 * spectators may do. Each test fills the static `Teams` sets and `Main.status` itself before
 * firing events at the listeners. Results are read back from player positions, event cancel flags,
 * sent messages and Mockito verifications on the player mocks.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.events.PlayerKistenListener;
import de.LorneNex.BedWars.events.PlayerSpawnTeleport;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.methoden.GetPlayerPrefix;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.schutz.SchutzListener;
import de.LorneNex.BedWars.teams.TeamChat;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

public class RulesTest extends BedWarsTest {

	@Test
	public void achievementsAndStatsChangeOnlyExistingRowsAndGrantOnce() {
		// Only Alex gets `rows(...)`, so "Fremd" is the player every stat and achievement call
		// should leave untouched.
		Player p = player("Alex"), stranger = player("Fremd");
		rows(p);
		Achievements.setUpdate(p, "Achievements9", "Gnadenloser Killer", "Bringe 50 Spieler in einem Spiel um!", 50);
		// The second identical grant must add nothing: points stay at 50 rather than 100, and the
		// five messages all come from the first grant.
		Achievements.setUpdate(p, "Achievements9", "Gnadenloser Killer", "Bringe 50 Spieler in einem Spiel um!", 50);
		assertEquals(50, Tools.getState("Alex", "points"));
		assertEquals(5, messages(p).size());
		rows(p);
		assertEquals("get", Achievements.getAchievements("Alex", "Achievements9"));
		assertEquals("locked", Achievements.getAchievements("Alex", "Achievements45"));

		Achievements.setUpdate(stranger, "Achievements9", "Gnadenloser Killer", "Bringe 50 Spieler in einem Spiel um!", 50);
		assertTrue(messages(stranger).isEmpty());
		Tools.updateState(stranger, "points", 5);
		Rekorde.updateRekord(stranger, 5);
		// A player without rows reads null for an achievement and 0 for points and record, even
		// after the update calls above.
		assertNull(Achievements.getAchievements("Fremd", "Achievements1"));
		assertEquals(0, Tools.getState("Fremd", "points"));
		assertEquals(0, Rekorde.getRekord(stranger));
		assertEquals(10000, Rekorde.getRekord(p));
		// 420 is lower than the 10000 read just before, yet it replaces it, so `updateRekord`
		// overwrites rather than keeping the best value.
		Rekorde.updateRekord(p, 420);
		assertEquals(420, Rekorde.getRekord(p));
	}

	@Test
	public void namesCarryTheTeamColourCutTo14AndChatIsFilteredBySubstring() {
		Player p = player("Maximilian_Lang"), d = player("Tot");
		Teams.grün.add(p);
		Teams.rot.add(d);
		Teams.dead.add(d);
		// "§a" plus the first 12 letters "Maximilian_L" gives 14 characters, so the colour code
		// counts toward the cut.
		assertEquals("§aMaximilian_L", GetPlayerPrefix.getPlayerPrefix(p));
		// A dead player shows grey even though he is also in `rot`. A player in no team gets the
		// same grey prefix.
		assertEquals("§7Tot", GetPlayerPrefix.getPlayerPrefix(d));
		assertEquals("§7Gast", GetPlayerPrefix.getPlayerPrefix(player("Gast")));
		assertTrue(TeamChat.isReady("gutes Spiel"));
		// "SEXY" is rejected while "gutes Spiel" passes.
		assertFalse(TeamChat.isReady("SEXY"));
	}

	@Test
	public void fallingIntoTheVoidLeadsToTheLobbyOrTheSpectatorSpawn() {
		Player p = player("A"), d = player("D");
		Teams.dead.add(d);
		// y = -3 is below the world floor, and the move event's from and to are both that spot.
		Location deep = new Location(world, 0, -3, 0);
		p.teleport(deep);
		new PlayerSpawnTeleport().onSpawn(new PlayerMoveEvent(p, deep, deep));
		// Before the status is set to GAME, a fall ends at x = 5.5.
		assertEquals(5.5, p.getLocation().getX());

		Main.status = GameStatus.GAME;
		p.teleport(deep);
		d.teleport(deep);
		new PlayerSpawnTeleport().onSpawn(new PlayerMoveEvent(p, deep, deep));
		new PlayerSpawnTeleport().onSpawn(new PlayerMoveEvent(d, deep, deep));
		// During GAME a living player is sent to x = 0.0, while a player in `Teams.dead` lands at
		// x = 100.5 and is set flying.
		assertEquals(0.0, p.getLocation().getX());
		assertEquals(100.5, d.getLocation().getX());
		verify(d).setFlying(true);
	}

	@Test
	public void spectatorsOnlyOpenChestsAndArePushedAwayFromThePlayers() {
		Player alive = player("Lebend"), dead = player("Tot");
		Teams.alive.add(alive);
		Teams.dead.add(dead);
		Main.status = GameStatus.GAME;
		Block chest = block(0, 64, 0), button = block(0, 65, 0);
		chest.setType(Material.CHEST);
		button.setType(Material.STONE_BUTTON);
		// A spectator's right click on a chest goes through, but the same click on a stone button
		// is cancelled.
		PlayerInteractEvent open = new PlayerInteractEvent(dead, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP);
		new PlayerKistenListener().onChest(open);
		assertFalse(open.isCancelled());
		PlayerInteractEvent press = new PlayerInteractEvent(dead, Action.RIGHT_CLICK_BLOCK, null, button, BlockFace.UP);
		new PlayerKistenListener().onChest(press);
		assertTrue(press.isCancelled());
		// Inventory clicks are cancelled for a dead player, allowed for a living one during GAME,
		// and cancelled for everyone once the status is LOBBY.
		InventoryClickEvent take = click(dead, server.createInventory(null, 27), 0);
		new PlayerKistenListener().onChestKlick(take);
		assertTrue(take.isCancelled());
		InventoryClickEvent own = click(alive, server.createInventory(null, 27), 0);
		new PlayerKistenListener().onChestKlick(own);
		assertFalse(own.isCancelled());
		Main.status = GameStatus.LOBBY;
		InventoryClickEvent lobby = click(alive, server.createInventory(null, 27), 0);
		new PlayerKistenListener().onChestKlick(lobby);
		assertTrue(lobby.isCancelled());

		Main.status = GameStatus.GAME;
		dead.teleport(new Location(world, 2.5, 64, 0.5));
		// The dead player at x = 2.5 must be pushed with velocity (1, 0.5, 0), forward along x and
		// upward. The living player's velocity is never touched.
		new SchutzListener().onMove(new PlayerMoveEvent(dead, dead.getLocation(), dead.getLocation()));
		verify(dead).setVelocity(new Vector(1, 0.5, 0));
		verify(alive, never()).setVelocity(any());
	}
}
