/*
 * Handles clicks in the team-choice menu, moving the clicking player into the chosen team when it
 * has room, and reads team capacities from Teams.yml. onClick compares the clicked item's display
 * name with each team's label, which includes the team's current size and its capacity from
 * getMax, so the label must be built exactly as TeamSelector builds it. On a match it closes the
 * menu, removes the player from all eight shared team lists in Teams and adds them to the chosen
 * one. A delayed task then refreshes display names and scoreboards for all online players.
 */
package de.LorneNex.BedWars.teams;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.scoreboards.PlayerDisplayName;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TeamInteract implements Listener {

	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(e.getInventory().getName().equalsIgnoreCase("§8» §9Wähle dein Team!")){
			// Cancelling stops the wool from being picked up or moved, whether or not a team ends
			// up chosen.
			e.setCancelled(true);
			
			// empty slots and items without a display name select no team
			if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()){
				return;
			}
			
			// The match uses the team's live size, so the item must show the current count. With 2
			// players in Rot and RotSize 4, the name must contain "§8» §cTeam Rot §7(2/4)". An
			// item built while the count was different matches nothing, and the click is ignored.
			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §cTeam Rot §7(" + Teams.rot.size() + "/" + getMax("Rot") + ")")){
				Update_Scorboards.UpdateBoards();
				p.closeInventory();
				
				// The test is !=, so joining is refused only when the size equals the configured
				// maximum. It runs before the player is removed, so a player already in a full
				// team gets the full message.
				if(Teams.rot.size() != getMax("Rot")){
					// Clearing all eight lists first keeps a player in at most one team.
					// ArrayList.remove on a player who is not in a list changes nothing. The
					// chosen team is also cleared, so joining it again does not add the player
					// twice.
					Teams.blau.remove(p);
 					Teams.rot.remove(p);
 					Teams.gelb.remove(p);
 					Teams.grün.remove(p);
 					Teams.pink.remove(p);
 					Teams.orange.remove(p);
 					Teams.schwarz.remove(p);
 					Teams.türkis.remove(p);

					Teams.rot.add(p);	
					p.sendMessage(Main.prefix + "Du hast das §cRote §7Team betreten!");	
				}else{
					p.sendMessage(Main.prefix + "Das §cRote §7Team ist voll :(");
				}
				
			}

			// Same flow as Rot; each block below repeats it with its own label, list and config
			// key.
			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §9Team Blau §7(" + Teams.blau.size() + "/" + getMax("Blau") + ")")){
				Update_Scorboards.UpdateBoards();
				p.closeInventory();
				
				if(Teams.blau.size() != getMax("Blau")){
					Teams.blau.remove(p);
 					Teams.rot.remove(p);
 					Teams.gelb.remove(p);
 					Teams.grün.remove(p);
 					Teams.pink.remove(p);
 					Teams.orange.remove(p);
 					Teams.schwarz.remove(p);
 					Teams.türkis.remove(p);

					Teams.blau.add(p);	
					p.sendMessage(Main.prefix + "Du hast das §3Blaue §7Team betreten!");	
				}else{
					p.sendMessage(Main.prefix + "Das §3Blaue §7Team ist voll :(");
				}
				
			}

			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §aTeam Grün §7(" + Teams.grün.size() + "/" + getMax("Grün") + ")")){
				Update_Scorboards.UpdateBoards();
				p.closeInventory();
				
				if(Teams.grün.size() != getMax("Grün")){
					Teams.blau.remove(p);
 					Teams.rot.remove(p);
 					Teams.gelb.remove(p);
 					Teams.grün.remove(p);
 					Teams.pink.remove(p);
 					Teams.orange.remove(p);
 					Teams.schwarz.remove(p);
 					Teams.türkis.remove(p);
					Teams.grün.add(p);	
					p.sendMessage(Main.prefix + "Du hast das §aGrüne §7Team betreten!");	
				}else{
					p.sendMessage(Main.prefix + "Das §aGrüne §7Team ist voll :(");
				}
				
			}

			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §eTeam Gelb §7(" + Teams.gelb.size() + "/" + getMax("Gelb") + ")")){
				Update_Scorboards.UpdateBoards();
				p.closeInventory();
				
				if(Teams.gelb.size() != getMax("Gelb")){

					Teams.blau.remove(p);
 					Teams.rot.remove(p);
 					Teams.gelb.remove(p);
 					Teams.grün.remove(p);
 					Teams.pink.remove(p);
 					Teams.orange.remove(p);
 					Teams.schwarz.remove(p);
 					Teams.türkis.remove(p);

					Teams.gelb.add(p);	
					p.sendMessage(Main.prefix + "Du hast das §6Gelbe §7Team betreten!");	
				}else{
					p.sendMessage(Main.prefix + "Das §6Gelbe §7Team ist voll :(");
				}
				
			}

			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §bTeam Türkis §7(" + Teams.türkis.size() + "/" + getMax("Türkis") + ")")){
				Update_Scorboards.UpdateBoards();
				p.closeInventory();
				
				if(Teams.türkis.size() != getMax("Türkis")){
					Teams.blau.remove(p);
 					Teams.rot.remove(p);
 					Teams.gelb.remove(p);
 					Teams.grün.remove(p);
 					Teams.pink.remove(p);
 					Teams.orange.remove(p);
 					Teams.schwarz.remove(p);
 					Teams.türkis.remove(p);

					Teams.türkis.add(p);	
					p.sendMessage(Main.prefix + "Du hast das §bTürkise §7Team betreten!");	
				}else{
					p.sendMessage(Main.prefix + "Das §bTürkise §7Team ist voll :(");
				}
				
			}

			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §6Team Orange §7(" + Teams.orange.size() + "/" + getMax("Orange") + ")")){
				Update_Scorboards.UpdateBoards();
				p.closeInventory();
				
				if(Teams.orange.size() != getMax("Orange")){
					Teams.blau.remove(p);
 					Teams.rot.remove(p);
 					Teams.gelb.remove(p);
 					Teams.grün.remove(p);
 					Teams.pink.remove(p);
 					Teams.orange.remove(p);
 					Teams.schwarz.remove(p);
 					Teams.türkis.remove(p);

					Teams.orange.add(p);	
					p.sendMessage(Main.prefix + "Du hast das §6Orange §7Team betreten!");	
				}else{
					p.sendMessage(Main.prefix + "Das §6Orange §7Team ist voll :(");
				}
				
			}

			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §0Team Schwarz §7(" + Teams.schwarz.size() + "/" + getMax("Schwarz") + ")")){
				Update_Scorboards.UpdateBoards();
				p.closeInventory();
				
				if(Teams.schwarz.size() != getMax("Schwarz")){
					Teams.blau.remove(p);
 					Teams.rot.remove(p);
 					Teams.gelb.remove(p);
 					Teams.grün.remove(p);
 					Teams.pink.remove(p);
 					Teams.orange.remove(p);
 					Teams.schwarz.remove(p);
 					Teams.türkis.remove(p);

					Teams.schwarz.add(p);	
					p.sendMessage(Main.prefix + "Du hast das §0Schwarze §7Team betreten!");	
				}else{
					p.sendMessage(Main.prefix + "Das §0Schwarze §7Team ist voll :(");
				}
				
			}

			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §dTeam Pink §7(" + Teams.pink.size() + "/" + getMax("Pink") + ")")){
				Update_Scorboards.UpdateBoards();
				p.closeInventory();
				
				if(Teams.pink.size() != getMax("Pink")){
					Teams.blau.remove(p);
 					Teams.rot.remove(p);
 					Teams.gelb.remove(p);
 					Teams.grün.remove(p);
 					Teams.pink.remove(p);
 					Teams.orange.remove(p);
 					Teams.schwarz.remove(p);
 					Teams.türkis.remove(p);

					Teams.pink.add(p);	
					p.sendMessage(Main.prefix + "Du hast das §dPinke §7Team betreten!");	
				}else{
					p.sendMessage(Main.prefix + "Das §dPinke §7Team ist voll :(");
				}
				
			}
			
			
			 // Runs 10 ticks later on the main thread, after any click on a named item in this
			 // menu. By then the membership change above has been made, so display names, boards
			 // and prefixes show the new teams.
			 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

				@Override
				public void run() {
					
					PlayerDisplayName.update();
					Update_Scorboards.UpdateBoards();
					for(Player all : Bukkit.getOnlinePlayers()){
						
						Update_Scorboards.setPrefixBoard(all);
					}
				}
			}, 10);
		}
	}
	


	/**
	 * Reloads Teams.yml from disk on every call and returns the int stored under the colour name
	 * plus "Size"; for example "Grün" reads "GrünSize". A missing key gives 0, which TeamSelector
	 * treats as a team with no menu item.
	 */
	public static int getMax(String color){
		File f = new File("plugins/BedWars", "Teams.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
		return cfg.getInt(color +"Size");
		
		
		
	}
	
	
	/**
	 * Sums the eight configured capacities; four teams of 2 plus four unset keys gives 8. Each
	 * term rereads the file.
	 */
	public static int getCompleteMax(){
		return getMax("Blau") + getMax("Gelb") + getMax("Rot") + getMax("Grün") + getMax("Türkis") + getMax("Orange") + getMax("Pink") + getMax("Schwarz");
		
		
		
	}
	
	
	

}
