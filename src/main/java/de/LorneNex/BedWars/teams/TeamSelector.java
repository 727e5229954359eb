/*
 * Opens the team-choice menu when a player right-clicks while holding a bed during the lobby
 * phase, with one wool item for each team whose capacity is not zero. Each item's display name
 * holds the team's current size and capacity in the same format TeamInteract compares on click, so
 * both classes must build the label the same way. Once the lobby timer is below 11, the menu no
 * longer opens and the player is told the choice is closed.
 */
package de.LorneNex.BedWars.teams;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.times.Times;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TeamSelector implements Listener{

	private Inventory inv = null;
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(Main.status == GameStatus.LOBBY){
			if(p.getInventory().getItemInHand().getType() == Material.BED){
				if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
					// The right-click is cancelled in both branches, so the bed is never used on a
					// block.
					e.setCancelled(true);
				if(Times.lobbytime >= 11 ){
					e.setCancelled(true);
					// The field is replaced on every open, so it always refers to the menu created
					// last. The title must equal the one TeamInteract checks.
					this.inv = p.getPlayer().getServer().createInventory(null, 9, "§8» §9Wähle dein Team!");

					// A team whose size key is 0 or missing gets no item, and its slot stays
					// empty. Slot 4 is never filled.
					if(TeamInteract.getMax("Blau") != 0){
						this.inv.setItem(0, setTeamSeections((byte) 11, "Blau", "§9Team Blau", Teams.blau, "§9§o"));	
					}
					if(TeamInteract.getMax("Rot") != 0){
						this.inv.setItem(1, setTeamSeections((byte) 14, "Rot", "§cTeam Rot", Teams.rot, "§c§o"));	
					}					
					if(TeamInteract.getMax("Gelb") != 0){
						this.inv.setItem(2, setTeamSeections((byte) 4, "Gelb", "§eTeam Gelb", Teams.gelb, "§e§o"));						
					}
					if(TeamInteract.getMax("Grün") != 0){
						this.inv.setItem(3, setTeamSeections((byte) 13, "Grün", "§aTeam Grün", Teams.grün, "§a§o"));
					}
					if(TeamInteract.getMax("Pink") != 0){
						this.inv.setItem(5, setTeamSeections((byte) 6, "Pink", "§dTeam Pink", Teams.pink, "§d§o"));						
					}
					if(TeamInteract.getMax("Schwarz") != 0){
						this.inv.setItem(6, setTeamSeections((byte) 15, "Schwarz", "§0Team Schwarz", Teams.schwarz, "§0§o"));						
					}
					if(TeamInteract.getMax("Orange") != 0){
						this.inv.setItem(7, setTeamSeections((byte) 1, "Orange", "§6Team Orange", Teams.orange, "§6§o"));						
					}
					if(TeamInteract.getMax("Türkis") != 0){
						this.inv.setItem(8, setTeamSeections((byte) 9, "Türkis", "§bTeam Türkis", Teams.türkis, "§b§o"));	
					}
					p.getPlayer().openInventory(inv);
				} else {
					e.setCancelled(true);
					p.sendMessage(Main.prefix + "Du kannst dein Team §cnicht mehr §7wählen!");
				}
				
			}
		}
		}
	}
	
	
	/**
	 * The byte is the wool's damage value, which picks its colour, and getMax is the Teams.yml key
	 * prefix, not a number. With 0 players in Gelb and GelbSize 2, the name becomes "§8» §eTeam
	 * Gelb §7(0/2)" and the lore is the single line "§e§oNoch keine Spieler". Otherwise the lore
	 * is empty.
	 */
	public static ItemStack setTeamSeections(byte by, String getMax, String TeamName, ArrayList<Player> list, String colorCODE) {
		ItemStack item = new ItemStack(Material.WOOL, 1, by);
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName("§8» " + TeamName + " §7(" + list.size() + "/" + TeamInteract.getMax(getMax) + ")");
		List<String> lore = new ArrayList<String>();
	
		if(list.size() == 0){
			lore.add(colorCODE + "Noch keine Spieler");
		}
		itemMeta.setLore(lore);
		item.setItemMeta(itemMeta);
		return item;
	}

	
}
