package de.LorneNex.BedWars.holograms;

import de.LorneNex.BedWars.Main;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Lines of text shown one under the other from a location, as the names of invisible armour
 * stands that exist only as packets for the players they are shown to.
 */
public class PlayerHolograms {

	private String[] lines;
	private Location loc;

	public PlayerHolograms(String[] lines, Location loc) {
		this.lines = lines;
		this.loc = loc;
	}

	/**
	 * Shows the lines to p alone and removes them again after the given ticks. Nothing is shown
	 * while the location has no world (no /bedwars setholo yet).
	 */
	public void showPlayerTemp(Player p, int ticks) {
		if (loc.getWorld() == null) {
			return;
		}
		final PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
		final int[] ids = new int[lines.length];
		for (int i = 0; i < lines.length; i++) {
			EntityArmorStand stand = new EntityArmorStand(((CraftWorld) loc.getWorld()).getHandle(), loc.getX(),
					loc.getY() - i * 0.25, loc.getZ());
			stand.setInvisible(true);
			stand.setGravity(false);
			stand.setCustomName(lines[i]);
			stand.setCustomNameVisible(true);
			// The stand is only sent as a packet and never added to the world, so no other player
			// sees it.
			connection.sendPacket(new PacketPlayOutSpawnEntityLiving(stand));
			// The ids are kept so one destroy packet can remove every line at once.
			ids[i] = stand.getId();
		}
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				connection.sendPacket(new PacketPlayOutEntityDestroy(ids));
			}
		}, ticks);
	}
}
