/*
 * Opens the pickaxe shop when the stone-pickaxe icon is clicked in the inventory titled "§8»
 * §cShop", selling three enchanted pickaxes in bronze, iron and gold tiers. Clicks in that
 * inventory are cancelled, and exceptions thrown inside the try are caught and ignored.
 */
package de.LorneNex.BedWars.useshops;

import de.LorneNex.BedWars.shops.Merchant;
import de.LorneNex.BedWars.shops.MerchantOffer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class BuyPickAxeListener implements Listener{

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		try {
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getType() == Material.STONE_PICKAXE) {
					e.setCancelled(true);
					
					Merchant inv = new Merchant();
					
					inv.setTitle("§8» §6SpitzHacken");
					
					ItemStack pick1 = new ItemStack(Material.WOOD_PICKAXE);
					ItemStack pick2 = new ItemStack(Material.STONE_PICKAXE);
					ItemStack pick3 = new ItemStack(Material.IRON_PICKAXE);
					
					// Every pickaxe gets unbreaking 1; efficiency is 1 on the wooden pick and 2 on
					// both the stone and the iron pick.
					pick1.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					pick1.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
					
					pick2.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					pick2.addUnsafeEnchantment(Enchantment.DIG_SPEED, 2);

					pick3.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					pick3.addUnsafeEnchantment(Enchantment.DIG_SPEED, 2);
					
					// The tiers cost 4 bronze, 2 iron and 1 gold; each offer wraps its pickaxe in
					// a new ItemStack built from the enchanted one.
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(4), new ItemStack(pick1)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(2), new ItemStack(pick2)));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(1), new ItemStack(pick3)));
					inv.setCustomer(p);
					inv.openTrading(p);
				}
			}
		} catch (Exception e1) {}
	}
}
