/*
 * Opens the sword shop when the gold-sword icon is clicked in the inventory titled "§8» §cShop".
 * It sells a knockback stick for bronze, three gold swords for iron and an iron sword for gold.
 * Clicks in that inventory are cancelled, and exceptions inside the try are caught and ignored.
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
import org.bukkit.inventory.meta.ItemMeta;

public class BuySchwerterListener implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		try {
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getType() == Material.GOLD_SWORD) {
					e.setCancelled(true);
					Merchant inv = new Merchant();
					inv.setTitle("§8» §cSchwerter");
					
					ItemStack schlagstock = new ItemStack(Material.STICK);
					ItemStack schwert_norm = new ItemStack(Material.GOLD_SWORD);
					ItemStack schwert_lev1 = new ItemStack(Material.GOLD_SWORD);
					ItemStack schwert_lev2 = new ItemStack(Material.GOLD_SWORD);
					ItemStack schwert_lev3 = new ItemStack(Material.IRON_SWORD);
					
					// The knockback is added before the meta is read, so the meta written back
					// keeps it along with the new display name. Reading the meta first and setting
					// it after the enchant would drop the knockback.
					schlagstock.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
					ItemMeta schlagstockmeta = schlagstock.getItemMeta();
					schlagstockmeta.setDisplayName("§8» §b§oRückstoß-Stab");
					schlagstock.setItemMeta(schlagstockmeta);
					
					// The gold swords rise from unbreaking 1, to unbreaking 1 with knockback 1, to
					// unbreaking 2 with knockback 4; the iron sword has knockback 3 and sharpness
					// 1 but no unbreaking.
					schwert_norm.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					
					schwert_lev1.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					schwert_lev1.addUnsafeEnchantment(Enchantment.KNOCKBACK, 1);
					
					schwert_lev2.addUnsafeEnchantment(Enchantment.DURABILITY, 2);
					schwert_lev2.addUnsafeEnchantment(Enchantment.KNOCKBACK, 4);
					
					schwert_lev3.addUnsafeEnchantment(Enchantment.KNOCKBACK, 3);
					schwert_lev3.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1);
					
					
					// The stick costs 10 bronze, the gold swords 1, 3 and 15 iron, and the iron
					// sword 5 gold.
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(10), schlagstock));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(1), schwert_norm));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(3), schwert_lev1));
					
					inv.addOffer(new MerchantOffer(ItemManager.setEisen(15), schwert_lev2));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(5), schwert_lev3));
					
					inv.setCustomer(p);
					inv.openTrading(p);
					
				}
			}
		} catch (Exception e1) {}
	}
}
