/*
 * Opens the chest shop when the chest icon is clicked in the inventory titled "§8» §cShop". It
 * offers a chest for 1 iron and an ender chest for 2 gold, then opens the trade window for the
 * clicking player.
 */
package de.LorneNex.BedWars.useshops;

import de.LorneNex.BedWars.shops.Merchant;
import de.LorneNex.BedWars.shops.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class BuyKistenListener implements Listener{

@EventHandler
	
	public void onClick(InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();
		// Exceptions inside the try are caught and ignored; the cast to Player above sits outside
		// it.
		try	{
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if (e.getCurrentItem().getType() == Material.CHEST) {
					e.setCancelled(true);
					
					Merchant inv = new Merchant();
					
					inv.setTitle("§8» §6Kisten");
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(1), new ItemStack(Material.CHEST,1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(2), new ItemStack(Material.ENDER_CHEST,1)));

					inv.setCustomer(p);
					inv.openTrading(p);
					}
				}	
			}
		catch	(Exception e1) 
		{}
		}
	}
