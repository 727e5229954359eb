/*
 * Plays parts of a round between one blue and one red player by calling the in-game listeners
 * directly. It checks kills, deaths, points, achievements, spectators, the end of the round and
 * two usable items. round() fills the teams and alive, seeds the per-player counter maps and
 * switches Main.status to GAME, so each test calls it first. die() replays a death in the order
 * the server fires it: the death event, then the respawn event handed to both respawn listeners.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.achievements.PlayerEndermanInteract;
import de.LorneNex.BedWars.events.PlayerDamageListener;
import de.LorneNex.BedWars.events.PlayerDeathListener;
import de.LorneNex.BedWars.events.PlayerJoinListener;
import de.LorneNex.BedWars.events.PlayerQuitListener;
import de.LorneNex.BedWars.events.PlayerRespawnListener;
import de.LorneNex.BedWars.features.RettungPlattForm;
import de.LorneNex.BedWars.features.WarpPowder;
import de.LorneNex.BedWars.fireworks.Fireworks;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.spec.SpectatorListener;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

public class RoundTest extends BedWarsTest {

	/**
	 * Set by round(); null in any test that has not called it.
	 */
	Player blau, rot;

	/**
	 * Each online player gets zero entries in the deaths, kills, gekillt and EnderPearls maps, so
	 * every count starts at zero for the round.
	 */
	void round() {
		blau = player("Blau");
		rot = player("Rot");
		rows(blau, rot);
		Teams.blau.add(blau);
		Teams.rot.add(rot);
		Teams.alive.add(blau);
		Teams.alive.add(rot);
		for (Player p : online) {
			Statistiken.deaths.put(p, 0);
			Statistiken.kills.put(p, 0);
			Achievements.gekillt.put(p, 0);
			Achievements.EnderPearls.put(p, 0);
		}
		Main.status = GameStatus.GAME;
	}

	/**
	 * Stubs getKiller so the death listener sees killer, or no killer when it is null. Respawn
	 * happens at the current location and reaches PlayerRespawnListener and SpectatorListener in
	 * that order.
	 */
	void die(Player p, Player killer) {
		when(p.getKiller()).thenReturn(killer);
		new PlayerDeathListener().onDeath(new PlayerDeathEvent(p, new ArrayList<ItemStack>(), 0, "tot"));
		new PlayerRespawnListener().onRespawn(new PlayerRespawnEvent(p, p.getLocation(), false));
		new SpectatorListener().onRespawn(new PlayerRespawnEvent(p, p.getLocation(), false));
	}

	/**
	 * While blau's bed stands, a kill by rot gives rot 1 kill and 11 points in the database and
	 * blau 1 death. After 30 ticks blau is back at the team spawn, x 10.5 and pitch 45, still in
	 * blau and never made a flyer.
	 */
	@Test
	public void aDeathRespawnsAtTheTeamSpawnWhileTheBedStands() {
		round();
		die(blau, rot);
		assertTrue(broadcasts.contains(Main.prefix + "§9Blau §7wurde von §cRot §7umgebracht!"));
		assertEquals(1, Tools.getState("Rot", "kills"));
		assertEquals(11, Tools.getState("Rot", "points"));
		assertEquals(1, Tools.getState("Blau", "deaths"));
		assertEquals(1, (int) Statistiken.deaths.get(blau));
		tick(30);
		assertTrue(messages(blau).contains(Main.prefix + "Du konntest respawnen, da dein Bett noch steht!"));
		assertEquals(10.5, blau.getLocation().getX());
		assertEquals(45.0f, blau.getLocation().getPitch());
		assertTrue(Teams.blau.contains(blau) && !Teams.dead.contains(blau));
		verify(blau, never()).setAllowFlight(true);
	}

	/**
	 * With respawnblau false, blau's death without a killer wipes out team blue. Blau moves to
	 * dead and the ghost team, leaves alive, gets flight and invisibility and is hidden from rot.
	 * After 30 ticks rot has won and is listed for fireworks. The restart countdown stands at 25,
	 * and the other plugin's task is still in the task list.
	 */
	@Test
	public void withoutBedTheLastPlayerBecomesASpectatorAndTheOtherTeamWins() {
		round();
		Plugin other = otherPlugin();
		Teams.respawnblau = false;
		die(blau, null);
		assertTrue(broadcasts.contains(Main.prefix + "§4Das Team §3BLAU §4wurde vernichtet!"));
		assertTrue(Teams.dead.contains(blau) && Teams.ghost.hasPlayer(blau) && !Teams.alive.contains(blau));
		tick(30);
		assertTrue(broadcasts.contains(Main.prefix + "Das Team §cROT §7hat das Spiel §cGEWONNEN"));
		assertEquals(1, Tools.getState("Rot", "wins"));
		assertTrue(Fireworks.winner.contains(rot));
		verify(blau).setAllowFlight(true);
		verify(blau).addPotionEffect(argThat(e -> e.getType().equals(PotionEffectType.INVISIBILITY)));
		verify(rot).hidePlayer(blau);
		assertEquals(25, Times.restarttime);
		assertTrue(tasks.stream().anyMatch(t -> t.plugin == other));
	}

	/**
	 * A join during GAME goes to both join listeners. The newcomer lands in dead at the spectator
	 * point x 100.5, flying and hidden from blau.
	 */
	@Test
	public void aLateJoinerWatchesAsAHiddenSpectator() {
		round();
		Player late = player("Spät");
		new PlayerJoinListener().onJoin(new PlayerJoinEvent(late, "joined"));
		new SpectatorListener().onJoin(new PlayerJoinEvent(late, "joined"));
		assertTrue(Teams.dead.contains(late));
		assertEquals(100.5, late.getLocation().getX());
		verify(late).setFlying(true);
		verify(blau).hidePlayer(late);
	}

	/**
	 * Blau's quit leaves team blue empty, so red is declared winner right away and rot ends with
	 * 85 points and Achievements16. The restart countdown reads 25 after 20 ticks.
	 */
	@Test
	public void theLastQuitOfATeamWinsTheRoundForTheOther() {
		round();
		Plugin other = otherPlugin();
		// A winner without an achievements row gets none, and the round still ends.
		Teams.rot.add(player("Ohne"));
		Teams.respawnrot = false;
		new PlayerQuitListener().onQuit(new PlayerQuitEvent(blau, "quit"));
		assertTrue(broadcasts.contains(Main.prefix + "§4Team §3Blau §4ist ausgeschieden!"));
		assertTrue(broadcasts.contains(Main.prefix + "Das Team §cROT §7hat das Spiel §cGEWONNEN"));
		assertEquals(10, Tools.getState("Rot", "points") - 75);
		assertEquals("get", Achievements.getAchievements("Rot", "Achievements16"));
		tick(20);
		assertEquals(25, Times.restarttime);
		assertTrue(tasks.stream().anyMatch(t -> t.plugin == other));
		// Won right at the start, within five minutes.
		assertEquals("get", Achievements.getAchievements("Rot", "Achievements10"));
	}

	/**
	 * Registers an empty task repeating every 20 ticks under a mocked plugin. Tests then check
	 * that ending the round leaves this task in the task list.
	 */
	static Plugin otherPlugin() {
		Plugin other = mock(Plugin.class);
		Bukkit.getScheduler().scheduleSyncRepeatingTask(other, () -> { }, 0, 20);
		return other;
	}

	/**
	 * spawnEffect starts the effect task that drives the countdown. Using one of two powders
	 * announces a five-second warp. At 90 ticks blau still stands at x 0.5. By 100 blau is at the
	 * spawn x 10.5 with one powder left and Achievements13 unlocked.
	 */
	@Test
	public void warpPowderBringsAStillPlayerHome() {
		round();
		WarpPowder.spawnEffect();
		ItemStack powder = named(Material.SULPHUR, "§8» §7Warp Powder");
		powder.setAmount(2);
		blau.getInventory().setItemInHand(powder);
		new WarpPowder().onUse(new PlayerInteractEvent(blau, Action.RIGHT_CLICK_AIR, powder, null, BlockFace.SELF));
		assertEquals(Main.prefix + "Du wirst in §e5 §7Sekunden teleportiert, bewege dich nicht!", messages(blau).get(0));
		// The effect task runs four times a second, so the warp takes 95 to 100 ticks.
		tick(90);
		assertEquals(0.5, blau.getLocation().getX());
		tick(10);
		assertEquals(10.5, blau.getLocation().getX());
		assertEquals(1, blau.getInventory().getItemInHand().getAmount());
		assertEquals("get", Achievements.getAchievements("Blau", "Achievements13"));

		new WarpPowder().onUse(new PlayerInteractEvent(blau, Action.RIGHT_CLICK_AIR, powder, null, BlockFace.SELF));
		Location from = blau.getLocation();
		// A move of one block along z is enough to abort the warp. The later teleport to x 3
		// therefore stays in place after 100 more ticks.
		new WarpPowder().onMove(new PlayerMoveEvent(blau, from, from.clone().add(0, 0, 1)));
		assertEquals(Main.prefix + "§cDer Teleport wurde abgebrochen!", messages(blau).get(messages(blau).size() - 1));
		blau.teleport(new Location(world, 3, 64, 3));
		tick(100);
		assertEquals(3.0, blau.getLocation().getX());
	}

	/**
	 * At height 80 the rod lays slime blocks one level below the player, from the centre out to
	 * (-1, 1), and is used up. Fall damage is cancelled while the player is protected. After 100
	 * ticks the blocks are air again and the player has left schutz.
	 */
	@Test
	public void theRescuePlatformCarriesAndProtectsForFiveSeconds() {
		round();
		blau.teleport(new Location(world, 0.5, 80, 0.5));
		ItemStack rod = named(Material.BLAZE_ROD, "§8» §eRettungsplattform");
		blau.getInventory().setItemInHand(rod);
		PlayerInteractEvent use = new PlayerInteractEvent(blau, Action.RIGHT_CLICK_AIR, rod, null, BlockFace.SELF);
		new RettungPlattForm().onUse(use);
		assertEquals(Material.SLIME_BLOCK, block(-1, 79, 1).getType());
		assertEquals(Material.SLIME_BLOCK, block(0, 79, 0).getType());
		assertEquals(Material.AIR, blau.getInventory().getItemInHand().getType());
		EntityDamageEvent fall = new EntityDamageEvent(blau, DamageCause.FALL, 5.0);
		new PlayerDamageListener().onDamage(fall);
		assertTrue(fall.isCancelled());
		tick(100);
		assertEquals(Material.AIR, block(0, 79, 0).getType());
		assertFalse(RettungPlattForm.schutz.contains(blau));

		// In LOBBY the rod does nothing, so no platform appears.
		Main.status = GameStatus.LOBBY;
		blau.getInventory().setItemInHand(rod);
		new RettungPlattForm().onUse(new PlayerInteractEvent(blau, Action.RIGHT_CLICK_AIR, rod, null, BlockFace.SELF));
		assertEquals(Material.AIR, block(0, 79, 0).getType());
	}

	/**
	 * The hand holds 16 pearls, so four throws never run out. Achievements15 stays locked through
	 * the first three throws and unlocks on the fourth, taking rot to 200 points.
	 */
	@Test
	public void theFourthEnderPearlOfAGameUnlocksEinEchterEnderman() {
		round();
		ItemStack pearl = new ItemStack(Material.ENDER_PEARL, 16);
		rot.getInventory().setItemInHand(pearl);
		for (int i = 0; i < 4; i++) {
			assertEquals("locked", Achievements.getAchievements("Rot", "Achievements15"));
			new PlayerEndermanInteract().onShot(new PlayerInteractEvent(rot, Action.RIGHT_CLICK_AIR, pearl, null, BlockFace.SELF));
		}
		assertEquals("get", Achievements.getAchievements("Rot", "Achievements15"));
		assertEquals(200, Tools.getState("Rot", "points"));
	}
}
