/*
 * Opens the block shop: when a player clicks the sandstone icon in the inventory titled "§8»
 * §cShop", the handler builds a Merchant and fills it with block offers priced in currencies from
 * ItemManager. It then opens the trade window for that player. Every click in that inventory is
 * cancelled, whatever was clicked, and any exception inside the try is caught and dropped.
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

public class BuyBlockListener implements Listener {

	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		try {
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getType() == Material.SANDSTONE) {
					e.setCancelled(true);

					Merchant inv = new Merchant();
					
					inv.setTitle("§8» §6Blöcke");
					
					// Each offer pairs a payment stack with the goods; here 1 bronze buys 2
					// sandstone, and later 15 bronze buys 4 glowstone.
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(1), new ItemStack(Material.SANDSTONE, 2)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(7), new ItemStack(Material.ENDER_STONE, 1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(15), new ItemStack(Material.GLOWSTONE, 4)));

					inv.addOffer(new MerchantOffer(ItemManager.setEisen(7), new ItemStack(Material.IRON_BLOCK, 2)));

					inv.addOffer(new MerchantOffer(ItemManager.setBronze(20), new ItemStack(Material.GLASS, 4)));
					
					inv.setCustomer(p);
					inv.openTrading(p);
				}
			}
		} catch (Exception e1) {}
	}
}
