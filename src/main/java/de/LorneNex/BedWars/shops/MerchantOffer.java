package de.LorneNex.BedWars.shops;

import net.minecraft.server.v1_8_R3.MerchantRecipe;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * One trade of a Merchant: the price the player pays and the item given for it.
 */
public class MerchantOffer extends MerchantRecipe {

	public MerchantOffer(ItemStack price, ItemStack result) {
		// Both stacks are copied into server items, so later changes to price or result do not
		// reach the offer.
		super(CraftItemStack.asNMSCopy(price), CraftItemStack.asNMSCopy(result));
	}
}
