/*
 * Lets only a fixed set of block types be placed and counts each allowed placement toward two
 * achievements. Any other type is cancelled. Placements feed Achievements.gebaut, unlocking
 * "Achievements4" at exactly 400 and "Achievements8" for a block placed at Y 254, each only while
 * its state is still "locked".
 */
package de.LorneNex.BedWars.events;

import de.LorneNex.BedWars.achievements.Achievements;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener{
    
    /**
     * Config handle loaded once at class initialization and shared statically.
     */
    public static File f = new File("plugins/BedWars", "config.yml");
  public static FileConfiguration cfg = YamlConfiguration
      .loadConfiguration(f);
    

    @EventHandler
    public void onPlace(BlockPlaceEvent e){
        Player p = e.getPlayer();
        Block b = e.getBlock();
        if(b.getType() == Material.SANDSTONE || b.getType() == Material.GLOWSTONE || b.getType() == Material.CHEST ||
                b.getType() == Material.GLASS || b.getType() == Material.IRON_BLOCK || b.getType() ==
                Material.ENDER_STONE || b.getType() == Material.TNT || b.getType() == Material.FIRE ||
             b.getType() == Material.LADDER || b.getType() == Material.ENDER_CHEST 
                || b.getType() == Material.WEB){ 
            e.setCancelled(false);
        // A missing map entry makes the addition throw; the error is only logged and the placement
        // still goes through.
        try{
        Achievements.gebaut.put(p, Achievements.gebaut.get(p)+1);
        }catch (Exception ex){
            System.out.println("[BAUMEISTER - ERROR] Error: "+ex.getMessage());
        }
        // Exact match, so this triggers only on the 400th counted placement.
        if(Achievements.gebaut.get(p) == 400){
            if("locked".equalsIgnoreCase(Achievements.getAchievements(p.getName(), "Achievements4"))){
            Achievements.setUpdate(p, "Achievements4", "Bob der Baumeister", "Baue 400 Blöcke in einem Spiel!", 45);
            }
        }
        // Exact height comparison: a block at Y 254 qualifies, one at Y 253 does not.
        if(e.getBlock().getLocation().getY() == 254){
            if("locked".equalsIgnoreCase(Achievements.getAchievements(p.getName(), "Achievements8"))){
                Achievements.setUpdate(p, "Achievements8", "In die Lüfte", "Baue dich bis zur Welt-Granze in die Luft!", 70);
            }
        }
        }else{
            e.setCancelled(true);
        }
    }
 
}
