/*
 * Drives the shop from a villager click through a category click to a real server trading window.
 * `shop` fires the interaction and returns the inventory it opened, and `trading` pulls the
 * `Merchant` handed to `openTrade` out of the player's mocked handle. The test then feeds bronze
 * into the server's own `InventoryMerchant` and `SlotMerchantResult` to check that a trade gives
 * its item and takes its price. A second test checks that armour is dyed in the buyer's team
 * colour and that a player without a team gets no trade window.
 */
package de.LorneNex.BedWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import de.LorneNex.BedWars.shops.Merchant;
import de.LorneNex.BedWars.shops.PlayerShopListener;
import de.LorneNex.BedWars.teams.Teams;
import de.LorneNex.BedWars.useshops.BuyBlockListener;
import de.LorneNex.BedWars.useshops.BuyRuestungListener;
import de.LorneNex.BedWars.useshops.ItemManager;

import net.minecraft.server.v1_8_R3.EntityHuman;
import net.minecraft.server.v1_8_R3.IMerchant;
import net.minecraft.server.v1_8_R3.InventoryMerchant;
import net.minecraft.server.v1_8_R3.MerchantRecipeList;
import net.minecraft.server.v1_8_R3.SlotMerchantResult;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Villager;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

public class ShopTest extends BedWarsTest {

	/**
	 * The interaction with a mocked villager must be cancelled, and the inventory it opened is
	 * read back through `LobbyTest.opened`.
	 */
	static Inventory shop(CraftPlayer p) {
		PlayerInteractEntityEvent e = new PlayerInteractEntityEvent(p, mock(Villager.class));
		new PlayerShopListener().onShop(e);
		assertTrue(e.isCancelled());
		return LobbyTest.opened(p);
	}

	static Merchant trading(CraftPlayer p) {
		ArgumentCaptor<IMerchant> merchant = ArgumentCaptor.forClass(IMerchant.class);
		// `verify` fails if `openTrade` was never called, and the cast fails if the captured
		// merchant is not a `Merchant`.
		verify(p.getHandle()).openTrade(merchant.capture());
		return (Merchant) merchant.getValue();
	}

	@Test
	public void theShopOpensATradingWindowWhoseTradeTakesThePrice() {
		CraftPlayer p = player("Kunde");
		Inventory shop = shop(p);
		assertEquals("§8» §cShop", shop.getName());
		// Slot order matters: the tests click slot 0 for blocks and slot 1 for armour.
		Material[] icons = { Material.SANDSTONE, Material.CHAINMAIL_CHESTPLATE, Material.GOLD_SWORD,
				Material.STONE_PICKAXE, Material.BOW, Material.APPLE, Material.CHEST, Material.GLASS_BOTTLE, Material.TNT };
		for (int i = 0; i < icons.length; i++) {
			assertEquals(icons[i], shop.getItem(i).getType());
		}

		InventoryClickEvent click = click(p, shop, 0);
		new BuyBlockListener().onClick(click);
		assertTrue(click.isCancelled());
		Merchant blocks = trading(p);
		assertEquals("§8» §6Blöcke", blocks.getScoreboardDisplayName().getText());
		assertEquals(p.getHandle(), blocks.v_());
		MerchantRecipeList offers = blocks.getOffers(p.getHandle());
		assertEquals(5, offers.size());
		// `getBuyItem3` holds the item a trade gives: offer 1 gives end stone for a stack of 7 in
		// its first price slot.
		assertEquals(Material.ENDER_STONE, CraftItemStack.asBukkitCopy(offers.get(1).getBuyItem3()).getType());
		assertEquals(7, offers.get(1).getBuyItem1().count);

		// The server's own trading: the price goes into the window and the item comes out.
		EntityHuman human = p.getHandle();
		InventoryMerchant window = new InventoryMerchant(human, blocks);
		// Three bronze in input slot 0 make offer 0 show 2 sandstone in result slot 2.
		window.setItem(0, CraftItemStack.asNMSCopy(ItemManager.setBronze(3)));
		ItemStack result = CraftItemStack.asBukkitCopy(window.getItem(2));
		assertEquals(Material.SANDSTONE, result.getType());
		assertEquals(2, result.getAmount());
		// Taking the result through `SlotMerchantResult` uses up the price: 3 - 1 leaves 2, so
		// offer 0 costs one bronze.
		new SlotMerchantResult(human, blocks, window, 2, 0, 0).a(human, window.getItem(2));
		assertEquals(2, window.getItem(0).count);
		// Trades never lock, as a villager's do after a few uses.
		for (int i = 0; i < 10; i++) {
			blocks.a(offers.get(0));
		}
		assertFalse(offers.get(0).h());
		// With the input slot emptied, the result slot clears again.
		window.setItem(0, null);
		assertNull(window.getItem(2));
	}

	@Test
	public void armourIsDyedInTheTeamColourAndNeedsATeam() {
		CraftPlayer p = player("Kunde");
		Teams.rot.add(p);
		new BuyRuestungListener().onClick(click(p, shop(p), 1));
		// `getOffers` is called with null here, and the test expects six offers back.
		MerchantRecipeList offers = trading(p).getOffers(null);
		assertEquals(6, offers.size());
		ItemStack helm = CraftItemStack.asBukkitCopy(offers.get(0).getBuyItem3());
		// The first offer's item is leather armour dyed `Color.RED` because the buyer is in
		// `Teams.rot`.
		assertEquals(Color.RED, ((LeatherArmorMeta) helm.getItemMeta()).getColor());

		CraftPlayer none = player("Ohne");
		new BuyRuestungListener().onClick(click(none, shop(none), 1));
		// A player in no team clicks the same armour slot, yet `openTrade` must never be called.
		verify(none.getHandle(), org.mockito.Mockito.never()).openTrade(org.mockito.ArgumentMatchers.any());
	}
}
