/*
 * Opens the bow shop when the bow icon is clicked in the inventory titled "§8» §cShop", offering
 * four bows of rising strength and single arrows, all paid in gold. The click is cancelled for any
 * item in that inventory, and exceptions thrown inside the try are caught and ignored.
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

public class BuyBowListener implements Listener{

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		try {
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getType() == Material.BOW) {
					e.setCancelled(true);
					// Four separate stacks are made so that each tier's enchantments go onto its
					// own bow only.
					ItemStack bow_norm = new ItemStack(Material.BOW);
					ItemStack bow_lev1 = new ItemStack(Material.BOW);
					ItemStack bow_lev2 = new ItemStack(Material.BOW);
					ItemStack bow_lev3 = new ItemStack(Material.BOW);
					
					// addUnsafeEnchantment skips Bukkit's checks on level and item type; every
					// tier gets infinity, so one bought arrow keeps any of these bows usable.
					bow_norm.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
					
					bow_lev1.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
					bow_lev1.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 1);
					bow_lev1.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					bow_lev2.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 2);
					bow_lev2.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
					bow_lev2.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					// With this line bow_lev2 ends with knockback 2, power 1, unbreaking 1 and
					// infinity 1.
					bow_lev2.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);

					// The top tier repeats the second tier's enchantments and adds flame at level
					// 1.
					bow_lev3.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, 2);
					bow_lev3.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
					bow_lev3.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					bow_lev3.addUnsafeEnchantment(Enchantment.ARROW_FIRE, 1);
					bow_lev3.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);

					Merchant inv = new Merchant();
					
					inv.setTitle("§8» §6Bögen");
					
					// Prices rise 3, 7, 11 and 20 gold from the plain bow to the top tier.
					inv.addOffer(new MerchantOffer(ItemManager.setGold(3), bow_norm));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(7), bow_lev1));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(11), bow_lev2));
					
					inv.addOffer(new MerchantOffer(ItemManager.setGold(20), bow_lev3));
					
					// Arrows sell one at a time for 1 gold each.
					inv.addOffer(new MerchantOffer(ItemManager.setGold(1), new ItemStack(Material.ARROW, 1)));
					inv.setCustomer(p);
					inv.openTrading(p);
				}
			}
		} catch (Exception e1) {}
	}
}
