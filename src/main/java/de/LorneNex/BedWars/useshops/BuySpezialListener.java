/*
 * Opens the special-items shop when the TNT icon is clicked in the inventory titled "§8» §cShop".
 * It offers items such as ladders, cobwebs, warp powder, TNT and ender pearls for bronze, iron or
 * gold. Clicks in that inventory are cancelled, and exceptions inside the try are caught and
 * ignored.
 */
package de.LorneNex.BedWars.useshops;

import de.LorneNex.BedWars.features.WarpPowder;
import de.LorneNex.BedWars.shops.Merchant;
import de.LorneNex.BedWars.shops.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BuySpezialListener implements Listener{

	

	@EventHandler
	
	public void onClick(InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();
		try	{
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if (e.getCurrentItem().getType() == Material.TNT) {
					e.setCancelled(true);
					
					Merchant inv = new Merchant();
					
					inv.setTitle("§8» §6Spezial");
					
					// The warp powder stack comes ready-made from WarpPowder instead of being
					// built here.
					ItemStack warppowder = WarpPowder.getPowder();
					
					// The spawn egg and the blaze rod each get a display name through their meta,
					// which must be set back on the stack for the name to show.
					ItemStack tntschaf = new ItemStack(Material.MONSTER_EGG, 1, (short) 18);
					ItemMeta tntschafmeta = tntschaf.getItemMeta();
					tntschafmeta.setDisplayName("§8» §4§oTNT-Schafe §8[§cBETA§8]");
					tntschaf.setItemMeta(tntschafmeta);
					
					ItemStack rettungsplattform = new ItemStack(Material.BLAZE_ROD);
					ItemMeta rettungsplattformmeta = rettungsplattform.getItemMeta();
					rettungsplattformmeta.setDisplayName("§8» §eRettungsplattform");
					rettungsplattform.setItemMeta(rettungsplattformmeta);
					
					
					// Cobwebs come 5 for 7 iron and TNT 2 for 4 gold; ladders, the fishing rod,
					// flint and steel and ender pearls are sold singly.
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(1), new ItemStack(Material.LADDER,1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(7), new ItemStack(Material.WEB,5)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(15), new ItemStack(Material.FISHING_ROD,1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(7), warppowder));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(3), rettungsplattform));

					inv.addOffer(new MerchantOffer(ItemManager.setGold(4), new ItemStack(Material.TNT,2)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(5), new ItemStack(Material.FLINT_AND_STEEL,1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(15), new ItemStack(Material.ENDER_PEARL,1)));

					inv.setCustomer(p);
					inv.openTrading(p);
					}
				}	
			}
		catch	(Exception e1) 
		{}
		}
}
