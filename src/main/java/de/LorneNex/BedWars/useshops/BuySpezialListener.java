package de.LorneNex.BedWars.useshops;

import de.LorneNex.BedWars.shops.Merchant;
import de.LorneNex.BedWars.shops.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Opens the special items trading window when TNT is clicked in the shop inventory.
 */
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
					
					// looked up by its legacy numeric item id
					ItemStack Itema12 = new ItemStack(Material.getMaterial(289));
					// If the id lookup returns null, the ItemStack constructor throws and no
					// window opens.
					ItemMeta metaa12 = Itema12.getItemMeta();
					metaa12.setDisplayName("§8» §7Warp Powder");
					Itema12.setItemMeta(metaa12);
					
					// The damage value 18 selects the spawn-egg variant.
					ItemStack Itema13 = new ItemStack(Material.MONSTER_EGG, 1, (short) 18);
					ItemMeta metaa13 = Itema13.getItemMeta();
					metaa13.setDisplayName("§8» §4§oTNT-Schafe §8[§cBETA§8]");
					Itema13.setItemMeta(metaa13);
					
					ItemStack Itema12a = new ItemStack(Material.BLAZE_ROD);
					ItemMeta metaa12a = Itema12a.getItemMeta();
					metaa12a.setDisplayName("§8» §eRettungsplattform");
					Itema12a.setItemMeta(metaa12a);
					
					
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(1), new ItemStack(Material.LADDER,1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(7), new ItemStack(Material.WEB,5)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(15), new ItemStack(Material.FISHING_ROD,1)));
					
					// Offers are shown in the order added, not grouped by currency.
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(7), Itema12));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(3), Itema12a));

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
