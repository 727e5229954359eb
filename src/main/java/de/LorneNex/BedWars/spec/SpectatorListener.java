package de.LorneNex.BedWars.spec;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Gives the players in Teams.dead the spectator state: flying, invisible and hidden from the
 * living players.
 */
public class SpectatorListener implements Listener {

	public static File f = new File("plugins/BedWars", "config.yml");
	/**
	 * The config is read once when the class loads; later edits to the file are not seen until
	 * then.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		final Player p = e.getPlayer();
		// FakeRespawn decides 5 ticks after the respawn whether the player is out, and
		// PlayerRespawnListener teleports after 10, so the state is given after both.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				if (Teams.dead.contains(p)) {
					setSpectator(p);
				}
			}
		}, 15L);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// PlayerJoinListener, registered before this listener, puts a player who joins a running
		// round into Teams.dead.
		if (Teams.dead.contains(p)) {
			// If the world is not loaded, getWorld gives null and the location has no world.
			Location loc = new Location(Bukkit.getWorld(cfg.getString("BedWars.spectator.world")),
					cfg.getDouble("BedWars.spectator.x"), cfg.getDouble("BedWars.spectator.y"),
					cfg.getDouble("BedWars.spectator.z"));
			loc.setYaw((float) cfg.getDouble("BedWars.spectator.yaw"));
			loc.setPitch((float) cfg.getDouble("BedWars.spectator.pitch"));
			p.teleport(loc);
			setSpectator(p);
		}
	}

	public static void setSpectator(Player p) {
		p.setAllowFlight(true);
		p.setFlying(true);
		// Integer.MAX_VALUE ticks make the invisibility last; amplifier 1 is level II and no
		// particles show.
		p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, false, false));
		// Only players alive at this moment hide the spectator.
		for (Player all : Teams.alive) {
			all.hidePlayer(p);
		}
	}
}
