package de.LorneNex.BedWars.shops;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.EntityHuman;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IMerchant;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.MerchantRecipe;
import net.minecraft.server.v1_8_R3.MerchantRecipeList;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * A villager trading window for one player, run by the server's own trading: the player puts
 * the price into the window and takes the item out, as with a villager.
 */
public class Merchant implements IMerchant {

	/**
	 * The same list is returned for every human, so every viewer sees one set of offers.
	 */
	private final MerchantRecipeList offers = new MerchantRecipeList();
	private String title = "";
	private EntityHuman customer;

	public void setTitle(String title) {
		this.title = title;
	}

	public void addOffer(MerchantOffer offer) {
		offers.add(offer);
	}

	public void setCustomer(Player p) {
		// Null clears the customer.
		customer = p == null ? null : ((CraftPlayer) p).getHandle();
	}

	public void openTrading(Player p) {
		((CraftPlayer) p).getHandle().openTrade(this);
	}

	// The window stays open only while its customer is the player looking at it; closing it
	// sets the customer to null.
	@Override
	public void a_(EntityHuman human) {
		customer = human;
	}

	@Override
	public EntityHuman v_() {
		return customer;
	}

	@Override
	public MerchantRecipeList getOffers(EntityHuman human) {
		return offers;
	}

	// A trade is used without counting, so the shop's offers never lock as a villager's do.
	@Override
	public void a(MerchantRecipe recipe) {
	}

	@Override
	public void a_(ItemStack item) {
	}

	/**
	 * The title text is shown at the top of the trading window.
	 */
	@Override
	public IChatBaseComponent getScoreboardDisplayName() {
		return new ChatComponentText(title);
	}
}
