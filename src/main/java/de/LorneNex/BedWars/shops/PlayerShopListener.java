package de.LorneNex.BedWars.shops;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A right-click on a villager opens the shop; each icon is the material that one of the Buy*
 * listeners in useshops reacts to.
 */
public class PlayerShopListener implements Listener {

	@EventHandler
	public void onShop(PlayerInteractEntityEvent e) {
		Player p = e.getPlayer();
		if (e.getRightClicked() instanceof Villager) {
			// The villager's own trades do not open.
			e.setCancelled(true);
			// The title must stay the one every Buy*Listener checks.
			Inventory inv = Bukkit.createInventory(null, 9, "§8» §cShop");
			// Each material must stay the one its Buy*Listener tests; two icons of one material
			// would open the same window.
			inv.setItem(0, setIcon(Material.SANDSTONE, "§8» §6Blöcke"));
			inv.setItem(1, setIcon(Material.CHAINMAIL_CHESTPLATE, "§8» §6Rüstungen"));
			inv.setItem(2, setIcon(Material.GOLD_SWORD, "§8» §cSchwerter"));
			inv.setItem(3, setIcon(Material.STONE_PICKAXE, "§8» §6SpitzHacken"));
			inv.setItem(4, setIcon(Material.BOW, "§8» §6Bögen"));
			inv.setItem(5, setIcon(Material.APPLE, "§8» §6Nahrung"));
			inv.setItem(6, setIcon(Material.CHEST, "§8» §6Kisten"));
			inv.setItem(7, setIcon(Material.GLASS_BOTTLE, "§8» §6Tränke"));
			inv.setItem(8, setIcon(Material.TNT, "§8» §6Spezial"));
			p.openInventory(inv);
		}
	}

	/**
	 * One item of m with the given display name.
	 */
	public static ItemStack setIcon(Material m, String name) {
		ItemStack item = new ItemStack(m);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
}
