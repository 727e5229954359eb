/*
 * Drives the lobby-phase listeners directly with hand-built Bukkit events on mocked players and
 * checks what they leave behind: database rows, hotbar items, team membership, chat and broadcast
 * messages, plugin messages, login results and server-list text. Each test calls the listener
 * method itself rather than firing the event, then advances deferred work with tick where the
 * listener schedules it. Static state such as the Teams sets, Times.lobbytime and Main.status is
 * written by the tests and read by the listeners, so a test's setup picks the branch a listener
 * takes.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.achievements.OpenAchivements;
import de.LorneNex.BedWars.events.PlayerJoinListener;
import de.LorneNex.BedWars.events.PlayerLobbyListener;
import de.LorneNex.BedWars.events.PlayerLoginListener;
import de.LorneNex.BedWars.events.PlayerQuitListener;
import de.LorneNex.BedWars.events.ServerPingListener;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.methoden.RandomTeams;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.TeamInteract;
import de.LorneNex.BedWars.teams.TeamSelector;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

public class LobbyTest extends BedWarsTest {

	/**
	 * Puts the item into the player's hand as well as into the event, so a listener sees the same
	 * item whether it reads the event or the player's inventory. The action is a right-click into
	 * air with no clicked block.
	 */
	static PlayerInteractEvent rightClick(Player p, ItemStack hand) {
		p.getInventory().setItemInHand(hand);
		return new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, hand, null, BlockFace.SELF);
	}

	/**
	 * Returns the inventory handed to openInventory. Mockito's verify fails the test if the player
	 * opened no inventory or opened more than one, so call it once per player.
	 */
	static Inventory opened(Player p) {
		ArgumentCaptor<Inventory> inv = ArgumentCaptor.forClass(Inventory.class);
		verify(p).openInventory(inv.capture());
		return inv.getValue();
	}

	/**
	 * Join on server bw1; tick(40) lets the deferred join work finish before the checks.
	 * Afterwards the player has exactly one row in each of the stats, achievements and records
	 * tables and hotbar items in slots 0, 1 and 8. They are also in blau and alive and standing at
	 * the lobby point with x 5.5 and pitch 45. OnlinePlayers reads 1, so the status row counted
	 * the newcomer.
	 */
	@Test
	public void aLobbyJoinStoresThePlayerAndGivesHotbarAndTeam() throws Exception {
		Status.setServer("bw1");
		Player p = player("Alex");
		new PlayerJoinListener().onJoin(new PlayerJoinEvent(p, "joined"));
		tick(40);

		assertEquals(1, count("BedWars_Stats", "Alex"));
		assertEquals(1, count("BedWars_Achievements", "Alex"));
		assertEquals(1, count("BedWars_Rekorde", "Alex"));
		assertEquals("§8» §bTeam Auswahl", p.getInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals(Material.NETHER_STAR, p.getInventory().getItem(1).getType());
		assertEquals("§8» §aZur Lobby", p.getInventory().getItem(8).getItemMeta().getDisplayName());
		assertTrue(Teams.blau.contains(p) && Teams.alive.contains(p));
		assertEquals(5.5, p.getLocation().getX());
		assertEquals(45.0f, p.getLocation().getPitch());
		assertTrue(messages(p).contains(Main.prefix + "§cDu hast auf dieser Map noch keine Rekorde!"));
		assertTrue(broadcasts.contains(Main.prefix + "§e§o§9Alex §8» §a§o§ahat das Spiel betreten!"));
		assertEquals("1", Status.getState("bw1", "OnlinePlayers"));
	}

	/**
	 * Each team holds one player, as the 0/1 counts in the selector test show. The first player
	 * goes to blau and the second to rot. The third gets no team and no message, so the two team
	 * sizes add up to 2.
	 */
	@Test
	public void randomTeamsFillTheTeamsInOrderAndLeaveTheRestOut() {
		Player a = player("A"), b = player("B"), c = player("C");
		RandomTeams.setRdmTeam(a);
		RandomTeams.setRdmTeam(b);
		RandomTeams.setRdmTeam(c);
		assertTrue(Teams.blau.contains(a) && Teams.rot.contains(b));
		assertTrue(messages(c).isEmpty());
		assertEquals(2, Teams.blau.size() + Teams.rot.size());
	}

	/**
	 * The menu has one slot per configured team, labelled with current and maximum size, and slot
	 * 2 stays empty with two teams. A click in slot 1 is cancelled so the icon stays in the menu,
	 * and the player joins rot. Once rot shows 1/1, a second click is refused with the full
	 * message.
	 */
	@Test
	public void theTeamSelectorListsTheConfiguredTeamsAndJoinsUntilFull() {
		Player a = player("A"), b = player("B");
		new TeamSelector().onInteract(rightClick(a, new ItemStack(Material.BED)));
		Inventory menu = opened(a);
		assertEquals("§8» §9Wähle dein Team!", menu.getName());
		assertEquals("§8» §9Team Blau §7(0/1)", menu.getItem(0).getItemMeta().getDisplayName());
		assertEquals("§8» §cTeam Rot §7(0/1)", menu.getItem(1).getItemMeta().getDisplayName());
		assertNull(menu.getItem(2));

		InventoryClickEvent click = click(a, menu, 1);
		new TeamInteract().onClick(click);
		assertTrue(click.isCancelled());
		assertTrue(Teams.rot.contains(a));
		assertEquals(Main.prefix + "Du hast das §cRote §7Team betreten!", messages(a).get(0));

		new TeamSelector().onInteract(rightClick(b, new ItemStack(Material.BED)));
		Inventory full = opened(b);
		assertEquals("§8» §cTeam Rot §7(1/1)", full.getItem(1).getItemMeta().getDisplayName());
		new TeamInteract().onClick(click(b, full, 1));
		assertFalse(Teams.rot.contains(b));
		assertEquals(Main.prefix + "Das §cRote §7Team ist voll :(", messages(b).get(0));

		// Ten seconds before the start the menu no longer opens.
		Player c = player("C");
		Times.lobbytime = 10;
		new TeamSelector().onInteract(rightClick(c, new ItemStack(Material.BED)));
		// any(Inventory.class) rules out every openInventory call, whatever menu would have been
		// built.
		verify(c, never()).openInventory(org.mockito.ArgumentMatchers.any(Inventory.class));
		assertEquals(Main.prefix + "Du kannst dein Team §cnicht mehr §7wählen!", messages(c).get(0));
	}

	/**
	 * Achievements15 is set to get before the menu opens. Slot 14 therefore shows the unlocked
	 * icon with durability 10 and its real description. The still locked slot 15 shows durability
	 * 8 and ??? as lore. Slot 17 holds an item named only §8. Clicking an icon is cancelled, so
	 * the menu cannot be emptied.
	 */
	@Test
	public void theAchievementsMenuShowsLockedAndUnlockedIcons() {
		Player p = player("Alex");
		rows(p);
		Achievements.updateState(p, "Achievements15", "get");
		PlayerInteractEvent e = rightClick(p, new ItemStack(Material.NETHER_STAR));
		new OpenAchivements().onKlick(e);
		Inventory menu = opened(p);

		ItemStack enderman = menu.getItem(14);
		assertEquals("§8» §3§lEin Echter Enderman", enderman.getItemMeta().getDisplayName());
		assertEquals(10, enderman.getDurability());
		assertEquals("§8» §5§oSchmeiße 4 Enderperlen in einem Spiel", enderman.getItemMeta().getLore().get(0));
		ItemStack gewinner = menu.getItem(15);
		assertEquals("§8» §c§lDer Gewinner", gewinner.getItemMeta().getDisplayName());
		assertEquals(8, gewinner.getDurability());
		assertEquals("§8» §c§o???", gewinner.getItemMeta().getLore().get(0));
		assertEquals("§8» §c§lEndlich zuende", menu.getItem(16).getItemMeta().getDisplayName());
		assertEquals("§8", menu.getItem(17).getItemMeta().getDisplayName());

		InventoryClickEvent click = click(p, menu, 14);
		new OpenAchivements().onCLick(click);
		assertTrue(click.isCancelled());
	}

	/**
	 * Only a fireball whose display name is exactly §8» §aZur Lobby reacts. Its use is denied, and
	 * a plugin message on the BungeeCord channel asks to connect the player to hub. A fireball
	 * with any other name keeps DEFAULT and sends nothing.
	 */
	@Test
	public void theLobbyFireballAsksBungeeCordToConnectToTheHub() throws Exception {
		Player p = player("Alex");
		PlayerInteractEvent e = rightClick(p, named(Material.FIREBALL, "§8» §aZur Lobby"));
		new PlayerLobbyListener().onInteract(e);
		assertEquals(Result.DENY, e.useItemInHand());
		ArgumentCaptor<byte[]> data = ArgumentCaptor.forClass(byte[].class);
		verify(p).sendPluginMessage(eq(Main.m), eq("BungeeCord"), data.capture());
		// The payload is read back with readUTF, the counterpart of DataOutputStream.writeUTF,
		// giving the subcommand Connect first and the target server second.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data.getValue()));
		assertEquals("Connect", in.readUTF());
		assertEquals("hub", in.readUTF());

		Player q = player("Bert");
		PlayerInteractEvent other = rightClick(q, named(Material.FIREBALL, "Feuerkugel"));
		new PlayerLobbyListener().onInteract(other);
		assertEquals(Result.DEFAULT, other.useItemInHand());
		verify(q, never()).sendPluginMessage(eq(Main.m), anyString(), org.mockito.ArgumentMatchers.any());
	}

	/**
	 * Normal and Premium fill the server. Joiner and Other are taken out of online so they count
	 * as logging in. A premium login on a full server is allowed and kicks the non-premium player
	 * with the make-room message.
	 */
	@Test
	public void loginsOnAFullServerNeedPremiumAndNoneDuringTheRestart() throws Exception {
		Player normal = player("Normal");
		Player premium = player("Premium", "bedwars.premiumjoin");
		Player joiner = player("Joiner", "bedwars.premiumjoin");
		Player other = player("Other");
		online.remove(joiner);
		online.remove(other);

		PlayerLoginEvent kick = new PlayerLoginEvent(joiner, "host", InetAddress.getLoopbackAddress());
		new PlayerLoginListener().onLogin(kick);
		assertEquals(PlayerLoginEvent.Result.ALLOWED, kick.getResult());
		verify(normal).kickPlayer("§cDu hast für einen §ePremium-Server §coder ein §eTeammitglied §cplatz machen müssen!");

		// Once Normal also has the permission, nobody may be kicked, so the premium login is
		// refused with KICK_OTHER and Premium stays.
		when(normal.hasPermission("bedwars.premiumjoin")).thenReturn(true);
		PlayerLoginEvent noRoom = new PlayerLoginEvent(joiner, "host", InetAddress.getLoopbackAddress());
		new PlayerLoginListener().onLogin(noRoom);
		assertEquals(PlayerLoginEvent.Result.KICK_OTHER, noRoom.getResult());
		verify(premium, never()).kickPlayer(anyString());

		// A login without the permission on a full server is refused the same way.
		PlayerLoginEvent notPremium = new PlayerLoginEvent(other, "host", InetAddress.getLoopbackAddress());
		new PlayerLoginListener().onLogin(notPremium);
		assertEquals(PlayerLoginEvent.Result.KICK_OTHER, notPremium.getResult());

		// During RESTART even an empty server refuses every login with the restart message.
		Main.status = GameStatus.RESTART;
		online.clear();
		PlayerLoginEvent restart = new PlayerLoginEvent(other, "host", InetAddress.getLoopbackAddress());
		new PlayerLoginListener().onLogin(restart);
		assertEquals("Der Server macht einen Restart!", restart.getKickMessage());
		assertTrue(restart.getResult() != PlayerLoginEvent.Result.ALLOWED);
	}

	/**
	 * The maximum player count becomes 2, the total team capacity, instead of the 20 passed into
	 * the event. The lobby motd is green with nobody online and gold once two players are in. GAME
	 * and RESTART have their own texts. The same event is reused, so each motd is copied out
	 * before the next ping.
	 */
	@Test
	public void theServerListShowsTheStateAndTheTeamCapacity() {
		String[] motds = new String[4];
		ServerListPingEvent ping = new ServerListPingEvent(InetAddress.getLoopbackAddress(), "motd", 0, 20);
		new ServerPingListener().onPing(ping);
		motds[0] = ping.getMotd();
		assertEquals(2, ping.getMaxPlayers());
		player("A");
		player("B");
		new ServerPingListener().onPing(ping);
		motds[1] = ping.getMotd();
		Main.status = GameStatus.GAME;
		new ServerPingListener().onPing(ping);
		motds[2] = ping.getMotd();
		Main.status = GameStatus.RESTART;
		new ServerPingListener().onPing(ping);
		motds[3] = ping.getMotd();
		assertArrayEquals(new String[] { "§aLobby", "§6Lobby", "§cDie Runde ist Bereits INGAME", "§cRestart" }, motds);
	}

	/**
	 * A lobby quit removes the player from blau and alive and broadcasts the leave message.
	 */
	@Test
	public void aLobbyQuitFreesTheTeamPlaceAndUpdatesTheStatusRow() {
		Status.setServer("bw1");
		Player p = player("Alex");
		player("Bert");
		Teams.blau.add(p);
		Teams.alive.add(p);
		new PlayerQuitListener().onQuit(new PlayerQuitEvent(p, "quit"));
		// Removing Alex from online stands in for the server dropping the player after the event,
		// so after 20 ticks the status row counts only Bert.
		online.remove(p);
		assertFalse(Teams.blau.contains(p) || Teams.alive.contains(p));
		assertTrue(broadcasts.contains(Main.prefix + "§cAlex hat den Server verlassen!"));
		tick(20);
		assertEquals("1", Status.getState("bw1", "OnlinePlayers"));
	}
}
