/*
 * Checks the rules that the event listeners and spawner tasks enforce. Each check builds a real
 * Bukkit event around mocked players, entities or blocks, calls the listener directly and reads
 * isCancelled or the changed state. Most rules depend on Main.status and on which team list holds
 * the player, so each test sets these first. The cancelled helper runs one event three times, in
 * the lobby, in the game and for a dead player in the game, so a single boolean array shows when a
 * rule applies.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.countdowns.Game_Countdown;
import de.LorneNex.BedWars.events.BlockBreakListener;
import de.LorneNex.BedWars.events.BlockPlaceListener;
import de.LorneNex.BedWars.events.CreatureSpawnListener;
import de.LorneNex.BedWars.events.PlayerByPlayerDamageListener;
import de.LorneNex.BedWars.events.PlayerChatComplete;
import de.LorneNex.BedWars.events.PlayerDamageListener;
import de.LorneNex.BedWars.events.PlayerDropListener;
import de.LorneNex.BedWars.events.PlayerEnterBedListener;
import de.LorneNex.BedWars.events.PlayerFoodListener;
import de.LorneNex.BedWars.events.PlayerPhysicListener;
import de.LorneNex.BedWars.events.PlayerPickUpListener;
import de.LorneNex.BedWars.events.ProjectileHitListener;
import de.LorneNex.BedWars.events.TNTExplodeListener;
import de.LorneNex.BedWars.features.TeamChest;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.items.SpawnBronzeItem;
import de.LorneNex.BedWars.items.SpawnEisenItem;
import de.LorneNex.BedWars.items.SpawnGoldItem;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerChatTabCompleteEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

public class GameRulesTest extends BedWarsTest {

	@Test
	public void theSpawnersDropTheirResourceAtTheConfiguredPlaces() {
		// Starting the three spawners and running one tick makes each drop once at its place.
		SpawnBronzeItem.SpawnBronze();
		SpawnEisenItem.SpawnEisen();
		SpawnGoldItem.SpawnGold();
		tick(1);
		// Bronze is a clay brick renamed to §cBronze.
		verify(world).dropItemNaturally(eq(new Location(world, 30.5, 64, 0.5)),
				argThat(i -> i.getType() == Material.CLAY_BRICK && i.getItemMeta().getDisplayName().equals("§cBronze")));
		verify(world).dropItemNaturally(eq(new Location(world, 40.5, 64, 0.5)),
				argThat(i -> i.getType() == Material.IRON_INGOT));
		// Gold slot 1 is unset and skipped, so slot 2 still drops.
		verify(world).dropItemNaturally(eq(new Location(world, 60.5, 64, 0.5)), argThat(i -> i.getType() == Material.GOLD_INGOT));
		// Twenty ticks later bronze has dropped a second time, two drops in 21 ticks in all.
		tick(20);
		verify(world, org.mockito.Mockito.times(2)).dropItemNaturally(any(), argThat(i -> i.getType() == Material.CLAY_BRICK));
	}

	/**
	 * Puts a bed at x, 64, 0 and the marker block two below it at y 62. The break listener tells
	 * the bed's team by that marker: redstone stands for Rot and diamond for Blau, as the calls
	 * below use them.
	 */
	static Block bed(int x, Material marker) {
		Block bed = block(x, 64, 0);
		bed.setType(Material.BED_BLOCK);
		block(x, 62, 0).setType(marker);
		return bed;
	}

	@Test
	public void onlyEnemiesBreakABedAndOnlyBuildingBlocksBreakOrPlace() {
		// Blau attacks Rot's bed. The betten and cantBreakBlocks counters are seeded with 0 for
		// the players the listener counts.
		Player blau = player("Blau"), rot = player("Rot");
		rows(blau, rot);
		Teams.blau.add(blau);
		Teams.rot.add(rot);
		Achievements.betten.put(blau, 0);
		Achievements.cantBreakBlocks.put(rot, 0);
		Main.status = GameStatus.GAME;

		Block rotBed = bed(0, Material.REDSTONE_BLOCK);
		// Breaking an enemy bed cancels the event yet still turns the bed to air, and Rot can no
		// longer respawn.
		BlockBreakEvent enemy = new BlockBreakEvent(rotBed, blau);
		new BlockBreakListener().onBreak(enemy);
		assertTrue(enemy.isCancelled());
		assertEquals(Material.AIR, rotBed.getType());
		assertFalse(Teams.respawnrot);
		// 5 for the bed, 25 for the first bed of the round, 50 for every enemy bed (two teams play).
		assertEquals(80, Tools.getState("Blau", "points"));
		// The first bed earns Achievements12, and betten is stored as 1.
		assertEquals("get", Achievements.getAchievements("Blau", "Achievements12"));
		assertEquals(1, Tools.getState("Blau", "betten"));
		// Rot is warned, and everyone learns whose bed fell and who broke it.
		assertTrue(messages(rot).contains(Main.prefix + "§4Das Bett §cdeines Teams §4wurde zerstörrt!"));
		assertTrue(broadcasts.contains(Main.prefix + "Das Bett von Team §cROT §7wurde von §9Blau §7zerstört!"));

		// Blau's own bed stays a bed, Blau can still respawn, and the player is told why.
		Block blauBed = bed(5, Material.DIAMOND_BLOCK);
		new BlockBreakListener().onBreak(new BlockBreakEvent(blauBed, blau));
		assertEquals(Material.BED_BLOCK, blauBed.getType());
		assertTrue(Teams.respawnblau);
		assertTrue(messages(blau).contains(Main.prefix + "Du kannst dein Bett §cnicht §7abbauen!"));

		// Map blocks such as stone cannot be broken. The refusal names the material and is Rot's
		// second message, after the bed warning.
		Block stone = block(9, 64, 9);
		stone.setType(Material.STONE);
		BlockBreakEvent map = new BlockBreakEvent(stone, rot);
		new BlockBreakListener().onBreak(map);
		assertTrue(map.isCancelled());
		assertEquals(Main.prefix + "Du kannst §cSTONE §7nicht abbauen!", messages(rot).get(1));
		// Sandstone counts as a building block, so breaking it is allowed.
		Block sand = block(9, 65, 9);
		sand.setType(Material.SANDSTONE);
		BlockBreakEvent build = new BlockBreakEvent(sand, rot);
		new BlockBreakListener().onBreak(build);
		assertFalse(build.isCancelled());
		// Once the same player is dead, even sandstone is refused.
		Teams.dead.add(rot);
		BlockBreakEvent spectator = new BlockBreakEvent(sand, rot);
		new BlockBreakListener().onBreak(spectator);
		assertTrue(spectator.isCancelled());
		// In the lobby no one can break blocks.
		Main.status = GameStatus.LOBBY;
		BlockBreakEvent lobby = new BlockBreakEvent(sand, blau);
		new BlockBreakListener().onBreak(lobby);
		assertTrue(lobby.isCancelled());

		// Placing sandstone is allowed and adds one to gebaut, which was seeded with 0; placing
		// stone is refused.
		Achievements.gebaut.put(blau, 0);
		BlockPlaceEvent placed = new BlockPlaceEvent(sand, null, stone, new ItemStack(Material.SANDSTONE), blau, true);
		new BlockPlaceListener().onPlace(placed);
		assertFalse(placed.isCancelled());
		assertEquals(1, (int) Achievements.gebaut.get(blau));
		BlockPlaceEvent refused = new BlockPlaceEvent(stone, null, sand, new ItemStack(Material.STONE), blau, true);
		new BlockPlaceListener().onPlace(refused);
		assertTrue(refused.isCancelled());
	}

	@Test
	public void damageFollowsStateTeamsSpectatorsAndTheStartProtection() {
		// Before the status is GAME, fall damage is cancelled.
		Player a = player("A"), mate = player("Mate"), enemy = player("Enemy"), dead = player("Dead");
		Teams.blau.add(a);
		Teams.blau.add(mate);
		Teams.rot.add(enemy);
		Teams.alive.addAll(Arrays.asList(a, mate, enemy));
		Teams.dead.add(dead);

		EntityDamageEvent lobby = new EntityDamageEvent(a, DamageCause.FALL, 2.0);
		new PlayerDamageListener().onDamage(lobby);
		assertTrue(lobby.isCancelled());

		// In the game a living player takes fall damage and a dead one does not.
		Main.status = GameStatus.GAME;
		EntityDamageEvent game = new EntityDamageEvent(a, DamageCause.FALL, 2.0);
		new PlayerDamageListener().onDamage(game);
		assertFalse(game.isCancelled());
		EntityDamageEvent spectator = new EntityDamageEvent(dead, DamageCause.FALL, 2.0);
		new PlayerDamageListener().onDamage(spectator);
		assertTrue(spectator.isCancelled());

		// Teammates cannot hit each other and enemies can. A dead player cannot hit anyone.
		EntityDamageByEntityEvent team = new EntityDamageByEntityEvent(mate, a, DamageCause.ENTITY_ATTACK, 2.0);
		new PlayerByPlayerDamageListener().onEnByEnDamage(team);
		assertTrue(team.isCancelled());
		EntityDamageByEntityEvent fight = new EntityDamageByEntityEvent(enemy, a, DamageCause.ENTITY_ATTACK, 2.0);
		new PlayerByPlayerDamageListener().onEnByEnDamage(fight);
		assertFalse(fight.isCancelled());
		EntityDamageByEntityEvent ghost = new EntityDamageByEntityEvent(dead, a, DamageCause.ENTITY_ATTACK, 2.0);
		new PlayerByPlayerDamageListener().onEnByEnDamage(ghost);
		assertTrue(ghost.isCancelled());

		// The server's own arrow class: the Arrow interface holds two getShooter methods, and a mock of it
		// may implement only one.
		Arrow arrow = mock(CraftArrow.class);
		// An arrow is judged by its shooter: a teammate's arrow is cancelled and an enemy's is
		// not.
		when(arrow.getShooter()).thenReturn(mate);
		EntityDamageByEntityEvent friendlyArrow = new EntityDamageByEntityEvent(arrow, a, DamageCause.PROJECTILE, 2.0);
		new ProjectileHitListener().onHit(friendlyArrow);
		assertTrue(friendlyArrow.isCancelled());
		when(arrow.getShooter()).thenReturn(enemy);
		EntityDamageByEntityEvent enemyArrow = new EntityDamageByEntityEvent(arrow, a, DamageCause.PROJECTILE, 2.0);
		new ProjectileHitListener().onHit(enemyArrow);
		assertFalse(enemyArrow.isCancelled());
		// This listener checks team arrows too, gelb included, and leaves TNT to hurt.
		Player gelb = player("Gelb"), gelbMate = player("GelbMate");
		Teams.gelb.addAll(Arrays.asList(gelb, gelbMate));
		when(arrow.getShooter()).thenReturn(gelbMate);
		EntityDamageByEntityEvent gelbArrow = new EntityDamageByEntityEvent(arrow, gelb, DamageCause.PROJECTILE, 2.0);
		new PlayerByPlayerDamageListener().onEnByEnDamage(gelbArrow);
		assertTrue(gelbArrow.isCancelled());
		EntityDamageByEntityEvent tnt = new EntityDamageByEntityEvent(mock(TNTPrimed.class), a, DamageCause.ENTITY_EXPLOSION, 2.0);
		new PlayerByPlayerDamageListener().onEnByEnDamage(tnt);
		assertFalse(tnt.isCancelled());

		// A player in denyDamage is protected: the event is cancelled and its damage is set to 0.
		PlayerDamageListener.denyDamage.add(a);
		EntityDamageEvent protectedStart = new EntityDamageEvent(a, DamageCause.FALL, 2.0);
		new PlayerDamageListener().onDamage(protectedStart);
		assertTrue(protectedStart.isCancelled());
		assertEquals(0.0, protectedStart.getDamage());
		// With no living players and 3600 seconds on the clock, the game countdown keeps running.
		// Four seconds after the first tick it has taken a out of denyDamage.
		Teams.alive.clear();
		Statistiken.gamezeit.clear();
		Times.gametime = 3600;
		Game_Countdown.game();
		tick(1 + 20 * 4);
		assertFalse(PlayerDamageListener.denyDamage.contains(a));
	}

	@Test
	public void eachTeamHasItsOwnChest() {
		// The team inventories are built before TeamChest hands them out.
		de.LorneNex.BedWars.LoadStuff.loadInvs();
		Player a = player("A"), b = player("B");
		Teams.blau.add(a);
		Teams.rot.add(b);
		Block chest = block(1, 64, 1);
		chest.setType(Material.ENDER_CHEST);
		// Right-clicking an ender chest is cancelled and opens the team's own 27-slot inventory.
		// For Blau that is TeamChest.iblau, and Rot gets a different one.
		PlayerInteractEvent e = new PlayerInteractEvent(a, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP);
		new TeamChest().onClick(e);
		new TeamChest().onClick(new PlayerInteractEvent(b, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP));
		assertTrue(e.isCancelled());
		Inventory blau = LobbyTest.opened(a);
		assertEquals(TeamChest.iblau, blau);
		assertEquals(27, blau.getSize());
		assertNotSame(blau, LobbyTest.opened(b));
	}

	/**
	 * Fires the event built by the function three times: index 0 in LOBBY, index 1 in GAME while
	 * alive, index 2 in GAME with p in Teams.dead. Afterwards p is taken out of dead again, but
	 * Main.status is left at GAME.
	 */
	static boolean[] cancelled(Player p, java.util.function.Function<Player, Cancellable> event) {
		boolean[] result = new boolean[3];
		for (int i = 0; i < 3; i++) {
			Main.status = i == 0 ? GameStatus.LOBBY : GameStatus.GAME;
			if (i == 2) {
				Teams.dead.add(p);
			}
			result[i] = event.apply(p).isCancelled();
		}
		Teams.dead.remove(p);
		return result;
	}

	@Test
	public void pickUpDropHungerAndTramplingOnlyForLivingPlayersInTheGame() {
		Player p = player("A");
		Item item = mock(Item.class);
		when(item.getItemStack()).thenReturn(new ItemStack(Material.CLAY_BRICK));
		// The expected pattern: blocked in the lobby, allowed for a living player in the game,
		// blocked for the dead.
		boolean[] onlyInGame = { true, false, true };
		assertArrayEquals(onlyInGame, cancelled(p, q -> {
			PlayerPickupItemEvent e = new PlayerPickupItemEvent(q, item, 0);
			new PlayerPickUpListener().onColl(e);
			return e;
		}));
		assertArrayEquals(onlyInGame, cancelled(p, q -> {
			PlayerDropItemEvent e = new PlayerDropItemEvent(q, item);
			new PlayerDropListener().onDrop(e);
			return e;
		}));
		assertArrayEquals(onlyInGame, cancelled(p, q -> {
			FoodLevelChangeEvent e = new FoodLevelChangeEvent(q, 19);
			new PlayerFoodListener().onFood(e);
			return e;
		}));
		// Trampling, a PHYSICAL interaction, follows the same pattern as pickup, drop and hunger.
		Block plate = block(0, 64, 0);
		assertArrayEquals(onlyInGame, cancelled(p, q -> {
			PlayerInteractEvent e = new PlayerInteractEvent(q, Action.PHYSICAL, null, plate, BlockFace.SELF);
			new PlayerPhysicListener().onPhysic(e);
			return e;
		}));
	}

	/**
	 * Fires a CUSTOM spawn for a mock creature with the given type and custom name, and reports
	 * whether the listener cancelled it.
	 */
	static boolean spawnCancelled(EntityType type, String name) {
		LivingEntity entity = mock(LivingEntity.class);
		when(entity.getType()).thenReturn(type);
		when(entity.getCustomName()).thenReturn(name);
		CreatureSpawnEvent e = new CreatureSpawnEvent(entity, SpawnReason.CUSTOM);
		new CreatureSpawnListener().onSpawn(e);
		return e.isCancelled();
	}

	@Test
	public void creaturesTntBedsAndTabCompletionAreKeptOut() {
		// Villagers spawn, and a sheep spawns only with the TNT sheep name; other sheep and
		// zombies are blocked.
		assertFalse(spawnCancelled(EntityType.VILLAGER, null));
		assertFalse(spawnCancelled(EntityType.SHEEP, "§8» §4TNT-Schaf"));
		assertTrue(spawnCancelled(EntityType.SHEEP, null));
		assertTrue(spawnCancelled(EntityType.ZOMBIE, null));

		// Primed TNT explosions are cancelled and their block list is cleared, so no block is
		// destroyed.
		TNTPrimed tnt = mock(TNTPrimed.class);
		when(tnt.getType()).thenReturn(EntityType.PRIMED_TNT);
		List<Block> blocks = new ArrayList<>(Arrays.asList(block(0, 64, 0)));
		EntityExplodeEvent explosion = new EntityExplodeEvent(tnt, new Location(world, 0, 64, 0), blocks, 4f);
		new TNTExplodeListener().onExplode(explosion);
		assertTrue(explosion.isCancelled() && explosion.blockList().isEmpty());

		Player p = player("A");
		// Entering a bed is always refused.
		PlayerBedEnterEvent sleep = new PlayerBedEnterEvent(p, block(0, 64, 0));
		new PlayerEnterBedListener().onEnterBed(sleep);
		assertTrue(sleep.isCancelled());

		// Chat tab completion returns an empty list, even when a name matches.
		PlayerChatTabCompleteEvent tab = new PlayerChatTabCompleteEvent(p, "he", new ArrayList<>(Arrays.asList("Herobrine")));
		new PlayerChatComplete().onTabCompleteChat(tab);
		assertTrue(tab.getTabCompletions().isEmpty());
	}
}
