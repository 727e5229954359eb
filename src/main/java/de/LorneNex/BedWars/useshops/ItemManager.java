/*
 * Builds the currency items used as trade prices. Each method returns a new stack of the given
 * amount, with a fixed material and display name.
 */
package de.LorneNex.BedWars.useshops;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {

	// Bronze
	public static ItemStack setBronze(int amount) {

		// The amount is passed straight to the stack without a range check.
		ItemStack item = new ItemStack(Material.CLAY_BRICK, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§cBronze");
		item.setItemMeta(meta);
		return item;
	}

	// Gold
	public static ItemStack setGold(int amount) {

		ItemStack item = new ItemStack(Material.GOLD_INGOT, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§6Gold");
		item.setItemMeta(meta);
		return item;
	}

	// Eisen
	public static ItemStack setEisen(int amount) {

		ItemStack item = new ItemStack(Material.IRON_INGOT, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§7Eisen");
		item.setItemMeta(meta);
		return item;
	}
}
