/*
 * Opens the food shop when the apple icon is clicked in the inventory titled "§8» §cShop". It
 * sells apples and steak for bronze, a golden apple for gold and a cake for iron, each one item
 * per trade. Clicks in that inventory are cancelled, and exceptions inside the try are caught and
 * ignored.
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

public class BuyFoodListener implements Listener{

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		try {
			// The title must match the inventory's name exactly apart from letter case, colour
			// codes included.
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getType() == Material.APPLE) {
					e.setCancelled(true);
					Merchant inv = new Merchant();
					
					inv.setTitle("§8» §6Nahrung");
					
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(1), new ItemStack(Material.APPLE, 1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(2), new ItemStack(Material.COOKED_BEEF, 1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(2), new ItemStack(Material.GOLDEN_APPLE, 1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(1), new ItemStack(Material.CAKE, 1)));

					inv.setCustomer(p);
					inv.openTrading(p);
				}
			}
		} catch (Exception e1) {}
	}
	
}
