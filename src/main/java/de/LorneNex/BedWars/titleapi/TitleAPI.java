/*
 * Builds Minecraft 1.8 title packets and writes them straight to the player's connection through
 * the CraftBukkit handle, so only a CraftPlayer can be passed. Title and subtitle carry plain text
 * components, while clear and reset carry none.
 */
package de.LorneNex.BedWars.titleapi;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Titles for one player, sent with the title packet of Minecraft 1.8.
 */
public class TitleAPI {

	public static void sendTitle(Player p, String title) {
		send(p, new PacketPlayOutTitle(EnumTitleAction.TITLE, new ChatComponentText(title)));
	}

	public static void sendSubTitle(Player p, String subtitle) {
		send(p, new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, new ChatComponentText(subtitle)));
	}

	public static void clear(Player p) {
		send(p, new PacketPlayOutTitle(EnumTitleAction.CLEAR, null));
	}

	public static void reset(Player p) {
		send(p, new PacketPlayOutTitle(EnumTitleAction.RESET, null));
	}

	/**
	 * No timing packet is sent here, so each title uses the fade and stay times the client
	 * currently holds.
	 */
	private static void send(Player p, PacketPlayOutTitle packet) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}
}
