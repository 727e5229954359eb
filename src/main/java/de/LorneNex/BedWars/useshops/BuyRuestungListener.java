/*
 * Opens the armour shop when the chainmail-chestplate icon is clicked in the inventory titled "§8»
 * §cShop". Helmet, leggings and boots are leather dyed in the colour of the clicking player's
 * team, found through the static sets in Teams. The three chainmail chestplates are the same for
 * everyone. All pieces get unbreaking 10, and the chestplates rise in protection and price. Clicks
 * in that inventory are cancelled, and exceptions inside the try are caught and ignored.
 */
package de.LorneNex.BedWars.useshops;

import de.LorneNex.BedWars.shops.Merchant;
import de.LorneNex.BedWars.shops.MerchantOffer;
import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class BuyRuestungListener implements Listener{

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		try {
			if (e.getInventory().getName().equalsIgnoreCase("§8» §cShop")) {
				e.setCancelled(true);
				if (e.getCurrentItem().getType() == Material.CHAINMAIL_CHESTPLATE) {
					e.setCancelled(true);
					Merchant inv = new Merchant();
					inv.setTitle("§8» §6Rüstungen");
					
					// Each team check is a separate if, so a player found in several sets gets the
					// colour of the last match; türkis maps to navy and pink to purple.
					ItemStack helm = null;
					if(Teams.blau.contains(p)) {
						helm = setItem(Color.BLUE, Material.LEATHER_HELMET);
					}
					if(Teams.rot.contains(p)) {
						helm = setItem(Color.RED, Material.LEATHER_HELMET);
					}
					if(Teams.gelb.contains(p)) {
						helm = setItem(Color.YELLOW, Material.LEATHER_HELMET);
					}
					if(Teams.grün.contains(p)) {
						helm = setItem(Color.GREEN, Material.LEATHER_HELMET);
					}
					if(Teams.türkis.contains(p)) {
						helm = setItem(Color.NAVY, Material.LEATHER_HELMET);
					}
					if(Teams.schwarz.contains(p)) {
						helm = setItem(Color.BLACK, Material.LEATHER_HELMET);
					}
					if(Teams.orange.contains(p)) {
						helm = setItem(Color.ORANGE, Material.LEATHER_HELMET);
					}
					if(Teams.pink.contains(p)) {
						helm = setItem(Color.PURPLE, Material.LEATHER_HELMET);
					}
					
					// The leggings check the teams in a different order from the helmet, with
					// türkis last, so the last-match rule can pick another team here.
					ItemStack hose = null;
					if(Teams.blau.contains(p)) {
						hose = setItem(Color.BLUE, Material.LEATHER_LEGGINGS);
					}
					if(Teams.rot.contains(p)) {
						hose = setItem(Color.RED, Material.LEATHER_LEGGINGS);
					}
					if(Teams.gelb.contains(p)) {
						hose = setItem(Color.YELLOW, Material.LEATHER_LEGGINGS);
					}
					if(Teams.grün.contains(p)) {
						hose = setItem(Color.GREEN, Material.LEATHER_LEGGINGS);
					}
					if(Teams.schwarz.contains(p)) {
						hose = setItem(Color.BLACK, Material.LEATHER_LEGGINGS);
					}
					if(Teams.orange.contains(p)) {
						hose = setItem(Color.ORANGE, Material.LEATHER_LEGGINGS);
					}
					if(Teams.pink.contains(p)) {
						hose = setItem(Color.PURPLE, Material.LEATHER_LEGGINGS);
					}
					if(Teams.türkis.contains(p)) {
						hose = setItem(Color.NAVY, Material.LEATHER_LEGGINGS);
					}
					
					// The boots use a third order, ending with pink and then orange.
					ItemStack schuhe = null;
					if(Teams.blau.contains(p)) {
						schuhe = setItem(Color.BLUE, Material.LEATHER_BOOTS);
					}
					if(Teams.rot.contains(p)) {
						schuhe = setItem(Color.RED, Material.LEATHER_BOOTS);
					}
					if(Teams.gelb.contains(p)) {
						schuhe = setItem(Color.YELLOW, Material.LEATHER_BOOTS);
					}
					if(Teams.grün.contains(p)) {
						schuhe = setItem(Color.GREEN, Material.LEATHER_BOOTS);
					}
					if(Teams.schwarz.contains(p)) {
						schuhe = setItem(Color.BLACK, Material.LEATHER_BOOTS);
					}
					if(Teams.türkis.contains(p)) {
						schuhe = setItem(Color.NAVY, Material.LEATHER_BOOTS);
					}
					if(Teams.pink.contains(p)) {
						schuhe = setItem(Color.PURPLE, Material.LEATHER_BOOTS);
					}
					if(Teams.orange.contains(p)) {
						schuhe = setItem(Color.ORANGE, Material.LEATHER_BOOTS);
					}
					
					ItemStack brust1 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
					ItemStack brust2 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
					ItemStack brust3 = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
					
					// A player in none of the team sets leaves helm null, so this call throws, the
					// catch block ends the handler and no shop window opens.
					helm.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					hose.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					schuhe.addUnsafeEnchantment(Enchantment.DURABILITY, 10);

					// Unbreaking 10 is above the normal maximum of 3 and goes through only because
					// addUnsafeEnchantment skips the level check; protection runs 1, 2, 3 across
					// the chestplates.
					brust1.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					brust1.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);

					brust2.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					brust2.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
					
					brust3.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					brust3.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
					// Each leather piece costs 1 bronze, and the chestplates cost 1, 3 and 7 iron
					// for protection 1, 2 and 3.
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(1), helm));
					
					inv.addOffer(new MerchantOffer(ItemManager.setBronze(1), hose));

					inv.addOffer(new MerchantOffer(ItemManager.setBronze(1), schuhe));

					inv.addOffer(new MerchantOffer(ItemManager.setEisen(1), brust1));

					inv.addOffer(new MerchantOffer(ItemManager.setEisen(3), brust2));

					inv.addOffer(new MerchantOffer(ItemManager.setEisen(7), brust3));
					inv.setCustomer(p);
					inv.openTrading(p);
				}
			}
		} catch (Exception e1) {}
	}
	/**
	 * Builds a leather armour item of the given material dyed with the given colour.
	 */
	public static ItemStack setItem(Color color, Material m) {
		ItemStack item = new ItemStack(m);
		// The cast holds only for leather armour materials; any other material throws a
		// ClassCastException here.
		LeatherArmorMeta Meta = (LeatherArmorMeta) item.getItemMeta();
		Meta.setColor(color);
		// The meta is written back because changes to it reach the item only through setItemMeta.
		item.setItemMeta(Meta);
		
		return item;
	}
}
