/*
 * Plugin entry point. On enable it runs the ConfigManager setup methods, connects to MySQL with
 * the settings from MySQL.yml, creates the tables and registers this server in Status. It then
 * stores the instance, sets the game to the lobby state, builds the shared name-colour scoreboard
 * and hands off to LoadStuff for commands, listeners and team chests. On disable it removes the
 * server's Status entry and closes the database connection.
 */
package de.LorneNex.BedWars;

import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.configs.ConfigManager;
import de.LorneNex.BedWars.configs.SendInformation;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.methoden.PlayerHubMethode;
import de.LorneNex.BedWars.mysql.MySQL;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.rekorde.Rekorde;
import de.LorneNex.BedWars.scoreboards.PlayerDisplayName;
import de.LorneNex.BedWars.status.Status;
import de.LorneNex.BedWars.teams.TeamInteract;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static String prefix = "§8▐ §bBedWars §8▐ §7";
	public static Main m;
	public static GameStatus status;
	public static File f = new File("plugins/BedWars", "MySQL.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

	public void onEnable() {
		SendInformation.send();
		ConfigManager.setEinstellungen();
		ConfigManager.setMySQL();
		ConfigManager.setStatus();
		ConfigManager.setTeamEinstellungen();
		ConfigManager.setItemManagement();
		ConfigManager.setSpawntimes();

		// Host, database, user and password come from MySQL.yml, while the port is always 3306.
		MySQL.connect(cfg.getString("MySQL.host"), 3306, cfg.getString("MySQL.datebase"), cfg.getString("MySQL.user"),
				cfg.getString("MySQL.password"));
		Tools.createTable();
		Achievements.createTable();
		Rekorde.createTable();
		Status.createTable();
		Status.setServer(Status.cfg.getString("ServerName"));
		
		// getInstance() returns null until this assignment, so LoadStuff, which binds everything
		// to the instance, is called only after it.
		m = this;
		// Every start begins in the LOBBY state.
		status = GameStatus.LOBBY;

		// The name-colour board must exist before the first scoreboard update. Players in no
		// team, the spectators among them, get the grey "&7" team, which is therefore the ghost
		// team on which they see each other while invisible.
		PlayerDisplayName.sb = Bukkit.getScoreboardManager().getNewScoreboard();
		Teams.ghost = PlayerDisplayName.sb.registerNewTeam("&7");
		Teams.ghost.setPrefix("§7");
		Teams.ghost.setCanSeeFriendlyInvisibles(true);
	
		Status.updateStatus(Status.cfg.getString("ServerName"), "MapName", PlayerHubMethode.cfg.getString("HubServer"));
		Status.updateStatus(Status.cfg.getString("ServerName"), "MaxPlayers", String.valueOf(TeamInteract.getCompleteMax()));

		// Registering the outgoing BungeeCord channel lets this plugin send plugin messages to the
		// proxy on it.
		this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

		
		
		// loadListener_Commands runs before loadInvs, so the team chest inventories are created
		// only after the listeners and countdowns have started.
		LoadStuff.loadListener_Commands();
		LoadStuff.loadInvs();
		}

	public void onDisable()

	{
		Status.removeServer(Status.cfg.getString("ServerName"));
		MySQL.disConnect();
	}

	public static Main getInstance() {
		return m;
	}

	
	
}
