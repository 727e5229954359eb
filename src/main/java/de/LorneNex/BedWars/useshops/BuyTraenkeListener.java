/*
 * Opens a potion trading window when a glass bottle is clicked in the inventory titled "§8»
 * §cShop". The window is built from Merchant and MerchantOffer, with iron or gold stacks from
 * ItemManager as the prices. Every click in that inventory is cancelled, whatever item is hit.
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

public class BuyTraenkeListener implements Listener {
	
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		
		Player p = (Player) e.getWhoClicked();
		
		
		// Any exception thrown in this block is caught and dropped, so the handler simply ends.
		try {
			
			// The title match ignores case, and clicks in any other inventory are left untouched.
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if (e.getCurrentItem().getType() == Material.GLASS_BOTTLE) {

					e.setCancelled(true);

					
					
					// The damage values give the offered potion variants.
					ItemStack regen2=new ItemStack(Material.POTION, 1, (short)33);
					ItemStack regen1=new ItemStack(Material.POTION, 1, (short)1);
					ItemStack feuer=new ItemStack(Material.POTION, 1, (short)67);
					ItemStack stärke=new ItemStack(Material.POTION, 1, (short)9);
					ItemStack schnell=new ItemStack(Material.POTION, 1, (short)34);
					
					
					Merchant inv = new Merchant();
					inv.setTitle("§8» §6Tränke");
					// Each offer takes a currency stack as the price for one potion. For example,
					// feuer costs 10 items from setEisen.
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(10), feuer));
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(14), schnell));
					inv.addOffer(new MerchantOffer(ItemManager.setGold(7), stärke));	
					inv.addOffer(new MerchantOffer(ItemManager.setGold(8), regen1));	
					inv.addOffer(new MerchantOffer(ItemManager.setGold(10), regen2));	
					inv.setCustomer(p);
					inv.openTrading(p);
					
				}

			}

		} catch(Exception ex) {

		}
		
	}

}
