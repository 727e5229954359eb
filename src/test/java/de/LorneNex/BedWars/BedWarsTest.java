/*
 * The static block runs once per JVM, before any test: it writes the yml files, builds the mocked
 * server, world, scoreboards and scheduler, installs the server in Bukkit, gives Main.m a mock and
 * opens the database connection. Before each test, freshRound empties the plugin's static lists,
 * maps and tables and resets its flags and times. Tests then call the plugin directly, build
 * players, blocks, clicks and named items with the helpers, and move time forward with tick, which
 * runs due tasks against the virtual clock in now.
 */
package de.LorneNex.BedWars;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.when;

import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.countdowns.Lobby_Countdown;
import de.LorneNex.BedWars.features.RettungPlattForm;
import de.LorneNex.BedWars.features.WarpPowder;
import de.LorneNex.BedWars.fireworks.Fireworks;
import de.LorneNex.BedWars.events.PlayerDamageListener;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.mysql.MySQL;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.scoreboards.PlayerDisplayName;
import de.LorneNex.BedWars.statistiken.Statistiken;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.times.Times;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.scaffold.MethodGraph;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;
import net.minecraft.server.v1_8_R3.ContainerPlayer;
import net.minecraft.server.v1_8_R3.DispenserRegistry;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the plugin's code without a server: one Mockito server for the JVM with a scheduler that
 * a test advances tick by tick, real item meta and inventories, mocked players, worlds and blocks,
 * and the real MariaDB. The yml files are written before any plugin class reads them.
 */
public abstract class BedWarsTest {

	/**
	 * Stubs added to this mock later are seen through Bukkit as well, since the installed server
	 * class forwards every call to it.
	 */
	public static Server server;
	public static World world;
	/**
	 * Players made by player(); both getOnlinePlayers methods read this list.
	 */
	public static final List<Player> online = new ArrayList<>();
	/**
	 * Each text passed to broadcastMessage, in order.
	 */
	public static final List<String> broadcasts = new ArrayList<>();
	/**
	 * Command lines passed to dispatchCommand, without their sender.
	 */
	public static final List<String> commands = new ArrayList<>();
	/**
	 * Block types by an "x,y,z" key; a missing key reads as air, so the world starts empty.
	 */
	static final Map<String, Material> blocks = new HashMap<>();
	/**
	 * States a test puts in under the same key as blocks; getState returns null where none is set.
	 */
	public static final Map<String, BlockState> states = new HashMap<>();
	/**
	 * Tasks not yet finished or cancelled, in scheduling order, which is also the order they run
	 * within one tick.
	 */
	static final List<Task> tasks = new ArrayList<>();
	/**
	 * The current tick; it starts at 0 and is never reset, so due ticks and ids keep growing
	 * across tests.
	 */
	static long now;
	static int nextId;

	/**
	 * next is the tick at which the task runs; a negative period marks a one-shot task.
	 */
	static class Task {
		Object plugin;
		int id;
		Runnable run;
		long next;
		long period;
	}

	static {
		try {
			write("MySQL.yml", "MySQL:\n  host: localhost\n  user: bedwars\n  password: bedwars\n  datebase: bedwars_test\n");
			write("Teams.yml", "BlauSize: 1\nRotSize: 1\nGelbSize: 0\nGrünSize: 0\nTürkisSize: 0\nOrangeSize: 0\nSchwarzSize: 0\nPinkSize: 0\n");
			write("Einstellungen.yml", "MapName: Testmap\nMapBuilder: Baumeister\nHubServer: hub\nMinPlayers: 2\n");
			write("Status.yml", "ServerName: bw1\nMySQL_Tabelle: bw\n");
			write("Spawner.yml", "BronzeSpawner: 1\nEisenSpawner: 30\nGoldSpawner: 60\n");
			// Shared tail of every location entry, so each entry only adds its world and x, as in
			// the lobby at 5.5/64.0/0.5 with yaw 90 and pitch 45.
			String at = ", y: 64.0, z: 0.5, yaw: 90.0, pitch: 45.0}\n";
			// The numbers under Bronze, Eisen, Gold and ranking are quoted, so YAML reads them as
			// string keys.
			write("config.yml", "BedWars:\n  lobby: {world: world, x: 5.5" + at + "  spectator: {world: world, x: 100.5" + at
					+ "  hologram: {world: world, x: 200.5" + at + "  Teams:\n    blau: {world: world, x: 10.5" + at
					+ "    rot: {world: world, x: 20.5" + at + "  Bronze:\n    '1': {world: world, x: 30.5" + at
					+ "  Eisen:\n    '1': {world: world, x: 40.5" + at + "  Gold:\n    '2': {world: world, x: 60.5" + at + "  ranking:\n    '3': {world: world, x: 50.0, y: 64.0, z: 0.0}\n");
		} catch (Exception e) {
			// A failure here stops the class from loading, so every test fails at once instead of
			// running on missing files.
			throw new RuntimeException(e);
		}
		// Bootstraps the server's block and item registries, which real item stacks and item meta
		// need.
		DispenserRegistry.c();
		// Lets calls that Spigot checks for the main thread run on the test thread.
		org.spigotmc.AsyncCatcher.enabled = false;
		server = mock(Server.class);
		when(server.getLogger()).thenReturn(Logger.getLogger("BedWarsTest"));
		when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
		when(server.getPluginManager()).thenReturn(mock(PluginManager.class));
		when(server.getMessenger()).thenReturn(mock(Messenger.class));
		when(server.getConsoleSender()).thenReturn(mock(ConsoleCommandSender.class));
		// Real custom inventories, so items the plugin puts into its windows can be read back by a
		// test.
		when(server.createInventory(any(), anyInt(), anyString()))
				.thenAnswer(i -> new CraftInventoryCustom(i.getArgument(0), (int) (Integer) i.getArgument(1), (String) i.getArgument(2)));
		when(server.createInventory(any(), anyInt()))
				.thenAnswer(i -> new CraftInventoryCustom((InventoryHolder) i.getArgument(0), (int) i.getArgument(1)));
		// Returns the online count as the number of players reached.
		when(server.broadcastMessage(anyString())).thenAnswer(i -> {
			broadcasts.add(i.getArgument(0));
			return online.size();
		});
		// Records the line; the answer is the true returned by add.
		when(server.dispatchCommand(any(), anyString())).thenAnswer(i -> commands.add(i.getArgument(1)));
		// A new mock on every call, knowing only its name.
		when(server.getOfflinePlayer(anyString())).thenAnswer(i -> {
			OfflinePlayer o = mock(OfflinePlayer.class);
			when(o.getName()).thenReturn(i.getArgument(0));
			return o;
		});
		// Mocked as a CraftWorld so plugin code that casts a world to CraftWorld gets past the
		// cast.
		world = mock(CraftWorld.class);
		// Each spawned firework carries real firework meta, so effects and power set on it are
		// kept.
		when(world.spawn(any(Location.class), eq(Firework.class))).thenAnswer(i -> {
			Firework firework = mock(Firework.class);
			when(firework.getFireworkMeta()).thenReturn((FireworkMeta) CraftItemFactory.instance().getItemMeta(Material.FIREWORK));
			return firework;
		});
		when(world.getName()).thenReturn("world");
		when(server.getWorld("world")).thenReturn(world);
		// As on the server, a world can not be looked up without a name.
		when(server.getWorld((String) isNull())).thenThrow(new IllegalArgumentException("Name cannot be null"));
		doReturn(Arrays.asList(world)).when(server).getWorlds();
		// The location is cut to block coordinates, so x 5.5 gives block 5 and x -0.5 gives block
		// -1.
		when(world.getBlockAt(any(Location.class))).thenAnswer(
				i -> block(((Location) i.getArgument(0)).getBlockX(), ((Location) i.getArgument(0)).getBlockY(), ((Location) i.getArgument(0)).getBlockZ()));
		when(world.getBlockAt(anyInt(), anyInt(), anyInt()))
				.thenAnswer(i -> block(i.getArgument(0), i.getArgument(1), i.getArgument(2)));
		// getNewScoreboard makes a fresh real scoreboard on each call, while the main scoreboard
		// is one instance made here.
		CraftScoreboardManager boards = mock(CraftScoreboardManager.class);
		doAnswer(i -> newScoreboard()).when(boards).getNewScoreboard();
		doReturn(newScoreboard()).when(boards).getMainScoreboard();
		when(server.getScoreboardManager()).thenReturn(boards);
		// A delayed task is stored with period -1, which tick treats as run once.
		CraftScheduler scheduler = mock(CraftScheduler.class);
		when(scheduler.scheduleSyncDelayedTask(any(), any(Runnable.class), anyLong()))
				.thenAnswer(i -> schedule(i.getArgument(0), i.getArgument(1), i.getArgument(2), -1));
		when(scheduler.scheduleSyncRepeatingTask(any(), any(Runnable.class), anyLong(), anyLong()))
				.thenAnswer(i -> schedule(i.getArgument(0), i.getArgument(1), i.getArgument(2), i.getArgument(3)));
		// A task cancelled before its tick is removed and never runs; cancelTasks removes by the
		// identity of the plugin object.
		doAnswer(i -> tasks.removeIf(t -> t.id == (int) i.getArgument(0))).when(scheduler).cancelTask(anyInt());
		doAnswer(i -> tasks.removeIf(t -> t.plugin == i.getArgument(0))).when(scheduler).cancelTasks(any());
		doAnswer(i -> {
			tasks.clear();
			return null;
		}).when(scheduler).cancelAllTasks();
		when(server.getScheduler()).thenReturn(scheduler);
		// The server jar has a second getOnlinePlayers returning an array, for old plugins, which
		// neither a mock nor a proxy can implement beside the first: a class made for the JVM's
		// rules serves both from the online list and hands every other call to the mock.
		try {
			// Every abstract Server method is first routed to the mock; the two getOnlinePlayers
			// rules, registered later, take precedence over that for their methods.
			Bukkit.setServer((Server) new ByteBuddy().with(MethodGraph.Compiler.Default.forJVMHierarchy())
					.subclass(Object.class).implement(Server.class).method(ElementMatchers.isAbstract())
					.intercept(InvocationHandlerAdapter.of((proxy, m, args) -> m.invoke(server, args)))
					// Matched by return type: a lookup by name may hand either of the two to a handler.
					.method(ElementMatchers.named("getOnlinePlayers").and(ElementMatchers.returns(Player[].class)))
					.intercept(InvocationHandlerAdapter.of((proxy, m, args) -> online.toArray(new Player[0])))
					.method(ElementMatchers.named("getOnlinePlayers").and(ElementMatchers.returns(java.util.Collection.class)))
					.intercept(InvocationHandlerAdapter.of((proxy, m, args) -> online))
					.make().load(BedWarsTest.class.getClassLoader()).getLoaded().getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		// Mockito creates the Main without running its constructor.
		Main.m = mock(Main.class);
		// Port 3306 is fixed; the other parts are read with the same keys written to MySQL.yml
		// above, including datebase as spelled there.
		MySQL.connect(Main.cfg.getString("MySQL.host"), 3306, Main.cfg.getString("MySQL.datebase"),
				Main.cfg.getString("MySQL.user"), Main.cfg.getString("MySQL.password"));
	}

	/**
	 * The path is relative to the working directory, and an existing file is replaced.
	 */
	static void write(String name, String text) throws Exception {
		File f = new File("plugins/BedWars", name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * CraftScoreboard's constructor is not public, so reflection wraps a fresh server scoreboard,
	 * giving real teams and objectives that belong to no world.
	 */
	static Scoreboard newScoreboard() {
		try {
			Constructor<?> c = Class.forName("org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboard")
					.getDeclaredConstructor(net.minecraft.server.v1_8_R3.Scoreboard.class);
			c.setAccessible(true);
			return (Scoreboard) c.newInstance(new net.minecraft.server.v1_8_R3.Scoreboard());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A delay below 1 becomes 1, so at now 100 a delay of 0 makes the task due at 101, never in
	 * the tick already running.
	 */
	static int schedule(Object plugin, Runnable run, long delay, long period) {
		Task t = new Task();
		t.plugin = plugin;
		t.id = ++nextId;
		t.run = run;
		t.next = now + Math.max(1, delay);
		t.period = period;
		tasks.add(t);
		return t.id;
	}

	/**
	 * Advances the scheduler by the given ticks, running every task that falls due.
	 */
	public static void tick(long ticks) {
		// A repeating task scheduled at tick 0 with delay 0 and period 1200 runs at ticks 1, 1201
		// and 2401; tick(2400) covers the first two.
		for (long end = now + ticks; now < end;) {
			now++;
			// Iterating a copy lets tasks schedule or cancel tasks while running; a task added
			// during this pass is due on a later tick, and contains skips one cancelled earlier in
			// the same tick.
			for (Task t : new ArrayList<>(tasks)) {
				if (t.next == now && tasks.contains(t)) {
					// The one-shot task is removed and a repeating task gets its next tick before
					// it runs, so a task that cancels itself stays cancelled.
					if (t.period < 0) {
						tasks.remove(t);
					} else {
						// A period of 0 is treated as 1, so such a task runs every tick.
						t.next = now + Math.max(1, t.period);
					}
					t.run.run();
				}
			}
		}
	}

	/**
	 * A block of the test world, whose type stays as it is set.
	 */
	public static Block block(int x, int y, int z) {
		// Each call makes a new mock, but all mocks for the same coordinates share their type
		// through blocks.
		String key = x + "," + y + "," + z;
		Block b = mock(Block.class);
		when(b.getType()).thenAnswer(i -> blocks.getOrDefault(key, Material.AIR));
		doAnswer(i -> blocks.put(key, i.getArgument(0))).when(b).setType(any());
		when(b.getLocation()).thenAnswer(i -> new Location(world, x, y, z));
		when(b.getWorld()).thenReturn(world);
		when(b.getState()).thenAnswer(i -> states.get(key));
		// Moving by a face gives the neighbour, so for a player at 0.5/64/0.5 the block below is
		// block(0, 63, 0) and a 3x3 around it spans x and z from -1 to 1.
		when(b.getRelative(any(BlockFace.class))).thenAnswer(i -> {
			BlockFace face = i.getArgument(0);
			return block(x + face.getModX(), y + face.getModY(), z + face.getModZ());
		});
		when(b.getRelative(anyInt(), anyInt(), anyInt()))
				.thenAnswer(i -> block(x + (int) i.getArgument(0), y + (int) i.getArgument(1), z + (int) i.getArgument(2)));
		return b;
	}

	/**
	 * An online player with a real inventory, standing at 0.5/64/0.5 until teleported, and the
	 * packet connection of a CraftPlayer.
	 */
	public static CraftPlayer player(String name, String... permissions) {
		// A CraftPlayer mock, so plugin code that casts to CraftPlayer and sends packets through
		// the handle reaches the mocked connection, where the packets can be checked.
		CraftPlayer p = mock(CraftPlayer.class);
		when(p.getName()).thenReturn(name);
		when(p.getPlayer()).thenReturn(p);
		when(p.getServer()).thenReturn(server);
		EntityPlayer handle = mock(EntityPlayer.class);
		handle.playerConnection = mock(PlayerConnection.class);
		handle.defaultContainer = mock(ContainerPlayer.class);
		when(handle.getBukkitEntity()).thenReturn(p);
		when(p.getHandle()).thenReturn(handle);
		// A real inventory over the mocked handle; item in hand is read and written through it, so
		// a used-up item is gone on the next read.
		CraftInventoryPlayer inv = new CraftInventoryPlayer(new net.minecraft.server.v1_8_R3.PlayerInventory(handle));
		when(p.getInventory()).thenReturn(inv);
		when(p.getItemInHand()).thenAnswer(i -> inv.getItemInHand());
		doAnswer(i -> {
			inv.setItemInHand(i.getArgument(0));
			return null;
		}).when(p).setItemInHand(any());
		// Each player starts on the main scoreboard; setScoreboard changes it for this player
		// only.
		Scoreboard[] board = { Bukkit.getScoreboardManager().getMainScoreboard() };
		when(p.getScoreboard()).thenAnswer(i -> board[0]);
		doAnswer(i -> board[0] = i.getArgument(0)).when(p).setScoreboard(any());
		// getLocation returns a copy, so code that calls add on it does not move the player; only
		// teleport does.
		Location[] at = { new Location(world, 0.5, 64, 0.5) };
		when(p.getLocation()).thenAnswer(i -> at[0].clone());
		when(p.getWorld()).thenReturn(world);
		when(p.teleport(any(Location.class))).thenAnswer(i -> {
			at[0] = ((Location) i.getArgument(0)).clone();
			return true;
		});
		// Any permission not listed answers false.
		for (String permission : permissions) {
			when(p.hasPermission(permission)).thenReturn(true);
		}
		online.add(p);
		return p;
	}

	/**
	 * Everything sent to the player with sendMessage, in order.
	 */
	public static List<String> messages(Player p) {
		// The first argument of each sendMessage call, turned into a string, so a null message
		// reads as "null".
		return mockingDetails(p).getInvocations().stream().filter(i -> i.getMethod().getName().equals("sendMessage"))
				.map(i -> String.valueOf(i.getArguments()[0])).collect(Collectors.toList());
	}

	/**
	 * A click on a slot of the inventory, as the player's open window.
	 */
	public static InventoryClickEvent click(Player p, Inventory inv, int slot) {
		// The view returns the given inventory as the top window, so listeners checking its title
		// or the clicked item see this inventory.
		InventoryView view = mock(InventoryView.class);
		when(view.getTopInventory()).thenReturn(inv);
		when(view.getPlayer()).thenReturn(p);
		when(view.getItem(slot)).thenReturn(inv.getItem(slot));
		return new InventoryClickEvent(view, SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
	}

	/**
	 * Builds items matching the display-name checks of the listeners, such as the lobby fireball
	 * or the rescue platform rod.
	 */
	public static ItemStack named(Material m, String name) {
		ItemStack item = new ItemStack(m);
		org.bukkit.inventory.meta.ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * A fresh round: an empty server in the lobby, nothing scheduled, empty tables.
	 */
	@BeforeEach
	public void freshRound() {
		// now and nextId are kept; tasks left over from the last test are dropped and never run.
		online.clear();
		broadcasts.clear();
		commands.clear();
		blocks.clear();
		states.clear();
		tasks.clear();
		Main.status = GameStatus.LOBBY;
		for (List<Player> list : Arrays.asList(Teams.blau, Teams.rot, Teams.gelb, Teams.grün, Teams.türkis, Teams.orange,
				Teams.schwarz, Teams.pink, Teams.alive, Teams.dead, Fireworks.winner, Statistiken.players,
				PlayerDamageListener.denyDamage, RettungPlattForm.schutz)) {
			list.clear();
		}
		for (Map<Player, Integer> map : Arrays.asList(Achievements.gebaut, Achievements.betten, Achievements.gekillt,
				Achievements.cantBreakBlocks, Achievements.EnderPearls, Statistiken.kills, Statistiken.deaths,
				Statistiken.gamezeit, Rekorde.rekorde, WarpPowder.warp)) {
			map.clear();
		}
		Teams.respawnblau = Teams.respawnrot = Teams.respawngelb = Teams.respawngrün = true;
		Teams.respawntürkis = Teams.respawnorange = Teams.respawnschwarz = Teams.respawnpink = true;
		Achievements.firstBed = Achievements.firstKill = Achievements.firstDeath = false;
		// Start_Command shortens the lobby time only while it is above 11, so 180 lets it work.
		Times.lobbytime = 180;
		Times.gametime = 3600;
		Times.restarttime = 26;
		Lobby_Countdown.isstartable = false;
		// A fresh scoreboard each test, so registering the ghost team again does not fail on a
		// name already taken.
		PlayerDisplayName.sb = newScoreboard();
		Teams.ghost = PlayerDisplayName.sb.registerNewTeam("&7");
		// Tables are created before the deletes below, so they exist on the first run.
		Tools.createTable();
		Achievements.createTable();
		Rekorde.createTable();
		Status.createTable();
		MySQL.update("DELETE FROM BedWars_Stats");
		MySQL.update("DELETE FROM BedWars_Achievements");
		MySQL.update("DELETE FROM BedWars_Rekorde");
		// bw is the table named under MySQL_Tabelle in Status.yml.
		MySQL.update("DELETE FROM bw");
	}

	/**
	 * The number of rows of the player in a table.
	 */
	public static int count(String table, String player) throws Exception {
		// The player goes in as a parameter; the table name is joined into the text.
		java.sql.PreparedStatement st = MySQL.getConnection().prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE player=?");
		st.setString(1, player);
		java.sql.ResultSet rs = st.executeQuery();
		// COUNT(*) always gives one row, so next is not checked.
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Players as they are after joining the lobby: rows in the three tables.
	 */
	public static void rows(Player... players) {
		// Each player gets one row in each of the stats, achievements and records tables.
		for (Player p : players) {
			Tools.setPlayer(p.getName());
			Achievements.setPlayer(p.getName());
			Rekorde.setPlayer(p.getName());
		}
	}
}
