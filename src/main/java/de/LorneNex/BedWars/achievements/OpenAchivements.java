/*
 * Opens a 45-slot achievement menu when a player right-clicks while holding a nether star, and
 * blocks item clicks inside that menu. Each achievement slot gets its icon from the player's
 * stored status through getAchivement, which picks the look of a locked or an unlocked entry.
 * onCLick finds the menu by comparing the inventory title with the one given in onKlick, so the
 * two strings must stay equal.
 */
package de.LorneNex.BedWars.achievements;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class OpenAchivements implements Listener {
	
	//Init a inventory
	private Inventory inv = null;
	
	@EventHandler
	public void onKlick(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		
		// Only the item in the main hand is checked, so any right-click while holding a nether
		// star opens the menu.
		if(p.getInventory().getItemInHand().getType() == Material.NETHER_STAR)
		{
			if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
			{
				// 45 slots make five rows of nine; the title is the string that onCLick compares
				// against.
				inv = p.getPlayer().getServer().createInventory(null, 45, "§8» §3§lAchievements");
				
				// Damage value 8 and a blank display name make the filler item that fills the
				// unused slots.
				ItemStack plathalter = new ItemStack(Material.INK_SACK, 1, (short)8);
				ItemMeta platzhaltermeta = plathalter.getItemMeta();	
				platzhaltermeta.setDisplayName("§8");
				plathalter.setItemMeta(platzhaltermeta);
				
				// Slot i shows column Achievements(i+1); slots 4 and 10 hold filler, so
				// Achievements5 and Achievements11 are not shown, and slot 5, for example, shows
				// Achievements6.
				inv.setItem(0, OpenAchivements.getAchivement(p.getName(), "Achievements1", "Erster Kill" ,"Bringe einen Spieler als erstest um!"));
				inv.setItem(1, OpenAchivements.getAchivement(p.getName(), "Achievements2", "Erster Tote", "Sterbe als erster Spieler!"));
				inv.setItem(2, OpenAchivements.getAchivement(p.getName(), "Achievements3", "Erstes Bett", "Baue das erste Bett in einer Runde ab!"));
				inv.setItem(3, OpenAchivements.getAchivement(p.getName(), "Achievements4", "BergArbeiter", "Baue in einer Runde 400 Blöcke!"));
				
				inv.setItem(4, plathalter);
				
				inv.setItem(5, OpenAchivements.getAchivement(p.getName(), "Achievements6", "Fair-Play", "Schreibe nach einer Runde 'GG' in den Chat!"));
				inv.setItem(6, OpenAchivements.getAchivement(p.getName(), "Achievements7", "Farmer", "Erfarme dir 64 Gold Stücke in einem Spiel!"));
				inv.setItem(7, OpenAchivements.getAchivement(p.getName(), "Achievements8", "In die Lüfte", "Baue dich bis zur Welt-Granze in die Luft!"));
				inv.setItem(8, OpenAchivements.getAchivement(p.getName(), "Achievements9", "Gnadenloser Killer", "Bringe 50 Spieler in einem Spiel um!"));
				inv.setItem(9, OpenAchivements.getAchivement(p.getName(), "Achievements10", "Schon vorbei?", "Gewinne ein Spiel vor 5 Minuten Spielzeit!"));
				
				inv.setItem(10, plathalter);
				
				inv.setItem(11, OpenAchivements.getAchivement(p.getName(), "Achievements12", "/LorneNexMode 1", "Baue alle Betten in einem Spiel ab!"));
				inv.setItem(12, OpenAchivements.getAchivement(p.getName(), "Achievements13", "@Home", "Benutze das 'WarpPowder' Item!"));
				inv.setItem(13, OpenAchivements.getAchivement(p.getName(), "Achievements14", "Das kann man nicht abbauen?", "Versuche 100 Blöcke anzubauen!"));
				inv.setItem(14, OpenAchivements.getAchivement(p.getName(), "Achievements15", "Ein Echter Enderman", "Schmeiße 4 Enderperlen in einem Spiel"));
				inv.setItem(15, OpenAchivements.getAchivement(p.getName(), "Achievements16", "Der Gewinner", "Gewinne dein erstes Spiel!"));
				inv.setItem(16, OpenAchivements.getAchivement(p.getName(), "Achievements17", "Endlich zuende", "Überlebe das ganze Spiel (60 Minuten)!"));
				
				// Slots 17 to 44 are all filler, which fills the rest of the 45 slots.
				inv.setItem(17, plathalter);
				inv.setItem(18, plathalter);
				inv.setItem(19, plathalter);
				inv.setItem(20, plathalter);
				inv.setItem(21, plathalter);
				inv.setItem(22, plathalter);
				inv.setItem(23, plathalter);
				inv.setItem(24, plathalter);
				inv.setItem(25, plathalter);
				inv.setItem(26, plathalter);
				inv.setItem(27, plathalter);
				inv.setItem(28, plathalter);
				inv.setItem(29, plathalter);
				inv.setItem(30, plathalter);
				inv.setItem(31, plathalter);
				inv.setItem(32, plathalter);
				inv.setItem(33, plathalter);
				inv.setItem(34, plathalter);
				inv.setItem(35, plathalter);
				inv.setItem(36, plathalter);
				inv.setItem(37, plathalter);
				inv.setItem(38, plathalter);
				inv.setItem(39, plathalter);
				inv.setItem(40, plathalter);
				inv.setItem(41, plathalter);
				inv.setItem(42, plathalter);
				inv.setItem(43, plathalter);
				inv.setItem(44, plathalter);
				// The menu is opened only after every slot has been set.
				p.getPlayer().openInventory(inv);
			}
		}
	}
	
	/**
	 * Builds one menu icon from the stored status: "locked" gives damage value 8 with a red name
	 * and "???" as lore, and "get" gives damage value 10 with the name and the description as
	 * lore. Each branch test runs its own database query.
	 */
	public static ItemStack getAchivement(String player, String AchivementID, String AchivementName, String AchivementDesc)
	{
		ItemStack item = null;
		ItemMeta Meta = null;
		
		if(Achievements.getAchievements(player, AchivementID).equalsIgnoreCase("locked"))
		{
			item = new ItemStack(Material.INK_SACK, 1, (short) 8);
			Meta = item.getItemMeta();
			Meta.setDisplayName("§8» §c§l"+AchivementName);		
			List<String> Lore = new ArrayList<String>();
			Lore.add("§8» §c§o???");
			Meta.setLore(Lore);
		}else if(Achievements.getAchievements(player, AchivementID).equalsIgnoreCase("get"))
		{
			item = new ItemStack(Material.INK_SACK, 1, (short)10);
			Meta = item.getItemMeta();
			Meta.setDisplayName("§8» §3§l"+AchivementName);
			List<String> Lore = new ArrayList<String>();
			Lore.add("§8» §5§o"+AchivementDesc);
			Meta.setLore(Lore);
		}
		
		// Applies the meta built in whichever branch ran.
		item.setItemMeta(Meta);
		
		return item;
	}
	
	@EventHandler
	public void onCLick(InventoryClickEvent e)
	{
		// Clicks are matched by title rather than by object, so any inventory opened with this
		// exact title has its clicks cancelled.
		if(e.getInventory().getName().equalsIgnoreCase("§8» §3§lAchievements"))
		{
			e.setCancelled(true);
		}
	}
	
}
