/*
 * Empties every chat tab-completion list, so pressing Tab in chat suggests no player names.
 */
package de.LorneNex.BedWars.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatTabCompleteEvent;

public class PlayerChatComplete implements Listener {

	@EventHandler
	public void onTabCompleteChat(PlayerChatTabCompleteEvent e) {
		e.getTabCompletions().clear();
	}

}
