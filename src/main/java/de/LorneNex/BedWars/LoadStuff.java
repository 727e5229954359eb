/*
 * Sets up the plugin's runtime pieces once Main has stored its instance. It binds three command
 * names to executors and registers the event listeners with the plugin manager. It then starts the
 * countdown and scoreboard routines, publishes the server's player cap and map name through
 * Status, and begins a repeating task that switches all online players between two hologram views.
 * It also creates the eight team chest inventories and offers a helper that sets gamerules by
 * console command. loadListener_Commands calls setConfigurations, which calls setHolograms, so one
 * call starts the whole chain.
 */
package de.LorneNex.BedWars;

import de.LorneNex.BedWars.achievements.OpenAchivements;
import de.LorneNex.BedWars.achievements.PlayerEndermanInteract;
import de.LorneNex.BedWars.commands.BedWars_Command;
import de.LorneNex.BedWars.commands.Start_Command;
import de.LorneNex.BedWars.commands.Stats_Command;
import de.LorneNex.BedWars.countdowns.Edit_Countdown;
import de.LorneNex.BedWars.countdowns.Lobby_Countdown;
import de.LorneNex.BedWars.countdowns.UpdateRanking_Countdown;
import de.LorneNex.BedWars.events.BlockBreakListener;
import de.LorneNex.BedWars.events.BlockPlaceListener;
import de.LorneNex.BedWars.events.CraftItemListener;
import de.LorneNex.BedWars.events.CreatureSpawnListener;
import de.LorneNex.BedWars.events.PlayerByPlayerDamageListener;
import de.LorneNex.BedWars.events.PlayerChatComplete;
import de.LorneNex.BedWars.events.PlayerDamageListener;
import de.LorneNex.BedWars.events.PlayerDeathListener;
import de.LorneNex.BedWars.events.PlayerDropListener;
import de.LorneNex.BedWars.events.PlayerEnterBedListener;
import de.LorneNex.BedWars.events.PlayerFoodListener;
import de.LorneNex.BedWars.events.PlayerJoinListener;
import de.LorneNex.BedWars.events.PlayerKistenListener;
import de.LorneNex.BedWars.events.PlayerLobbyListener;
import de.LorneNex.BedWars.events.PlayerLoginListener;
import de.LorneNex.BedWars.events.PlayerMoveListener;
import de.LorneNex.BedWars.events.PlayerPhysicListener;
import de.LorneNex.BedWars.events.PlayerPickUpListener;
import de.LorneNex.BedWars.events.PlayerQuitListener;
import de.LorneNex.BedWars.events.PlayerRespawnListener;
import de.LorneNex.BedWars.events.PlayerSpawnTeleport;
import de.LorneNex.BedWars.events.ProjectileHitListener;
import de.LorneNex.BedWars.events.ServerPingListener;
import de.LorneNex.BedWars.events.TNTExplodeListener;
import de.LorneNex.BedWars.features.RettungPlattForm;
import de.LorneNex.BedWars.features.TeamChest;
import de.LorneNex.BedWars.features.WarpPowder;
import de.LorneNex.BedWars.holograms.PlayerHoloListener;
import de.LorneNex.BedWars.schutz.SchutzListener;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.shops.PlayerShopListener;
import de.LorneNex.BedWars.spec.SpectatorListener;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.TeamChat;
import de.LorneNex.BedWars.teams.TeamInteract;
import de.LorneNex.BedWars.teams.TeamSelector;
import de.LorneNex.BedWars.useshops.BuyBlockListener;
import de.LorneNex.BedWars.useshops.BuyBowListener;
import de.LorneNex.BedWars.useshops.BuyFoodListener;
import de.LorneNex.BedWars.useshops.BuyKistenListener;
import de.LorneNex.BedWars.useshops.BuyPickAxeListener;
import de.LorneNex.BedWars.useshops.BuyRuestungListener;
import de.LorneNex.BedWars.useshops.BuySchwerterListener;
import de.LorneNex.BedWars.useshops.BuySpezialListener;
import de.LorneNex.BedWars.useshops.BuyTraenkeListener;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LoadStuff {
	
	/**
	 * Shared countdown for the hologram task, cycling 2 → 1 → 0 → 2: the task lowers it before
	 * testing, so 1 selects the first view and 0 selects the second and resets it.
	 */
	public static int time = 2;

	/**
	 * Main.getInstance() must already be set when this runs, because every executor and listener
	 * is bound to that plugin instance. Each command name must be declared in the plugin
	 * descriptor, otherwise getCommand returns null and setExecutor fails.
	 */
	public static void loadListener_Commands() {

		Main.getInstance().getCommand("bedwars").setExecutor(new BedWars_Command());
		Main.getInstance().getCommand("start").setExecutor(new Start_Command());
		Main.getInstance().getCommand("stats").setExecutor(new Stats_Command());

		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), Main.getInstance());
	
		Bukkit.getPluginManager().registerEvents(new CraftItemListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerSpawnTeleport(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BlockBreakListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BlockPlaceListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerDeathListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new CreatureSpawnListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerEnterBedListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerRespawnListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new ServerPingListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerDamageListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerByPlayerDamageListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerPhysicListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new  PlayerChatComplete(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerFoodListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerLoginListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerPickUpListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerDropListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerMoveListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new TNTExplodeListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new WarpPowder(), Main.getInstance());
		// This Start_Command is a second object, separate from the executor bound above, so the
		// two share no instance fields.
		Bukkit.getPluginManager().registerEvents(new Start_Command(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new ProjectileHitListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new RettungPlattForm(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new SchutzListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerKistenListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new SpectatorListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerLobbyListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new TeamChat(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new TeamChest(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new TeamSelector(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new TeamInteract(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerShopListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BuyBlockListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BuyRuestungListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BuySchwerterListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BuyPickAxeListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BuyBowListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BuySpezialListener(), Main.getInstance());		
		Bukkit.getPluginManager().registerEvents(new BuyFoodListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BuyKistenListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new BuyTraenkeListener(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new OpenAchivements(), Main.getInstance());
		Bukkit.getPluginManager().registerEvents(new PlayerEndermanInteract(), Main.getInstance());

		// Runs only after every listener is registered, so the countdowns and tasks started there
		// never fire before their listeners exist.
		setConfigurations();
		}

	/**
	 * Starts the lobby countdown, scoreboard updates, ranking updates, world edit countdown and
	 * warp powder effect in that order. It then publishes the map and player-cap details, fixes
	 * the spawn radius and finally starts the hologram task.
	 */
	public static void setConfigurations() {
			Lobby_Countdown.lobby();
			Update_Scorboards.UpdateBoards();
			UpdateRanking_Countdown.updateRanking();
			Edit_Countdown.EditWorld();
			
			WarpPowder.spawnEffect();
			
			File f = new File ("spigot.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
			
			cfg.set("bungeecord", true);
			cfg.set("world-settings.merge-radius.item", 0);
			
			// MaxPlayers is stored as text from TeamInteract.getCompleteMax(). For example, a
			// total of 16 is written as "16".
			Status.updateStatus(Status.cfg.getString("ServerName"), "MaxPlayers", String.valueOf(TeamInteract.getCompleteMax()));
			// Main.onEnable has already written the hub server name under MapName before calling
			// loadListener_Commands, so this later call replaces it with the map name from
			// Lobby_Countdown's config.
			Status.updateStatus(Status.cfg.getString("ServerName"), "MapName",
					Lobby_Countdown.cfg.getString("MapName"));
			
			// A spawn radius of 0 makes players appear exactly on the world spawn point instead of
			// a random spot around it.
			Bukkit.setSpawnRadius(0);
			setHolograms();
	}

	/**
	 * Each team gets its own 27-slot (three-row) inventory with no holder. Calling this again
	 * assigns fresh, empty inventories, so any items in the old ones are no longer reachable
	 * through these fields.
	 */
	public static void loadInvs() {
		TeamChest.iblau = Bukkit.createInventory(null, 27);
		TeamChest.irot = Bukkit.createInventory(null, 27);
		TeamChest.igelb = Bukkit.createInventory(null, 27);
		
		TeamChest.igrün = Bukkit.createInventory(null, 27);
		TeamChest.itürkis = Bukkit.createInventory(null, 27);
		TeamChest.ipink = Bukkit.createInventory(null, 27);
		
		TeamChest.ischwarz = Bukkit.createInventory(null, 27);
		TeamChest.iorange = Bukkit.createInventory(null, 27);
	}
	/**
	 * Each rule is applied by dispatching the command as the console sender, so no player or
	 * permission check is involved.
	 */
	public static void setGamerules() {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule doFireTick false");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule doMobLoot false");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule doMobSpawning false");
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule doDaylightCycle false");

	}

	/**
	 * The task runs on the main server thread, first with no delay and then every 200 ticks. Each
	 * call schedules another task, and all such tasks share the one static time counter.
	 */
	public static void setHolograms() {
		
			// Wechselt alle 200 Ticks zwischen den beiden Hologramm-Ansichten
			Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				// Trace from the initial 2: the first run lowers it to 1 and shows view 1, and the
				// next run lowers it to 0 and shows view 2. Each view therefore stays for 200
				// ticks, giving a full cycle of 400 ticks.
				time--;
				if (time == 1) {
						// Only players online at this tick are switched, so someone who joins in
						// between gets their first switch on the next run.
						for(Player all : Bukkit.getOnlinePlayers()) {
							PlayerHoloListener.startChange_1(all);
						}
					}
				if (time == 0) {
					for(Player all : Bukkit.getOnlinePlayers()) {
						PlayerHoloListener.startChange_2(all);
					}
					// Resetting to 2 rather than 1 lets the next decrement land on 1 again, which
					// restarts the cycle with view 1.
					time = 2;
				}
			}
		}, 0, 200);
		
		
		
		
	}
	

}
