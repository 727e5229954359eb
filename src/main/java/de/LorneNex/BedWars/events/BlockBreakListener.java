/*
 * Enforces the block-breaking rules during a running match and turns enemy bed breaks into team
 * notices, rewards and a delayed sound and scoreboard refresh. onBreak cancels every break in the
 * lobby or by a player in Teams.dead. It then cancels any block outside a fixed allow-list, except
 * that web, glowstone and glass are removed by hand. Beds are always cancelled and handled
 * manually: the block two below picks the team, and a breaker outside that team removes the bed,
 * clears the team's respawn flag and earns points. AchievementASK hands out the first-bed
 * achievement, guarded by the shared Achievements.firstBed flag.
 */
package de.LorneNex.BedWars.events;

import static de.LorneNex.BedWars.Main.prefix;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.methoden.GetPlayerPrefix;
import de.LorneNex.BedWars.methoden.TeamTeleport;
import de.LorneNex.BedWars.mysql.Tools;
import de.LorneNex.BedWars.scoreboards.Update_Scorboards;
import de.LorneNex.BedWars.teams.Teams;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreakListener implements Listener{
    
    /**
     * Static config handle, loaded once when the class is first initialized and shared by every
     * instance; later edits to the file are not seen through it.
     */
    public static File f = new File("plugins/BedWars", "config.yml");
  public static FileConfiguration cfg = YamlConfiguration
      .loadConfiguration(f);
    

    /**
     * Single handler for all block breaks; the outcome is decided by three nested checks in order:
     * game phase, whether the breaker is dead, then the block type.
     */
    @EventHandler
    public void onBreak(BlockBreakEvent e){
        Player p= e.getPlayer();
        
        // Any status other than LOBBY counts as in game; lobby breaks fall through to the
        // outermost else and are cancelled.
        if (Main.status != GameStatus.LOBBY) {
          // Players listed in Teams.dead reach the else further down and cannot break anything.
          if (!Teams.dead.contains(p)) {
                // Allow-list: only these types break normally, and any other type enters this
                // branch and is cancelled. BED_BLOCK is listed so that beds reach the bed handling
                // below instead of being rejected here.
                if(e.getBlock().getType() != Material.BED_BLOCK &&
               e.getBlock().getType() != Material.SANDSTONE &&
               e.getBlock().getType() != Material.CHEST &&
               e.getBlock().getType() != Material.ENDER_STONE &&
               e.getBlock().getType() != Material.IRON_BLOCK &&
               e.getBlock().getType() != Material.LONG_GRASS &&
               e.getBlock().getType() != Material.LADDER &&
               e.getBlock().getType() != Material.TNT && 
               e.getBlock().getType() != Material.FIRE &&
               e.getBlock().getType() != Material.ENDER_CHEST &&
                   e.getBlock().getType() != Material.CAKE &&
                   e.getBlock().getType() != Material.CAKE_BLOCK){
                    e.setCancelled(true);
                    
                    // Web, glowstone and glass are outside the allow-list but are still removed by
                    // hand below; every other type counts as a failed break attempt.
                    if(e.getBlock().getType() != Material.WEB &&
                        e.getBlock().getType() != Material.GLOWSTONE &&
                        e.getBlock().getType() != Material.GLASS ){ 
                        
                        // Adds one to the player's failed-break counter; an entry for p must
                        // already exist in the map, because unboxing a missing value throws.
                        Achievements.cantBreakBlocks.put(p, Achievements.cantBreakBlocks.get(p)+1);
                        
                        p.sendMessage(prefix+"Du kannst §c" + e.getBlock().getType()+" §7nicht abbauen!");
                        
                        // Equality rather than >= makes this fire only on the attempt that lifts
                        // the counter from 99 to 100.
                        if(Achievements.cantBreakBlocks.get(p) == 100){
                            Achievements.setUpdate(p, "Achievements14", "Das kann man nicht abbauen?", 
                                    "Versuche 100 Blöcke anzubauen!", 30);
                        }
                    }else{
                        // The event stays cancelled, so the block is cleared and an item of its
                        // own type is dropped by hand; breaking glass here yields one glass item
                        // rather than the normal break result.
                        ItemStack item = new ItemStack(e.getBlock().getType());
                        
                        e.getBlock().setType(Material.AIR);
                        
                        e.getBlock().getLocation().getWorld().dropItemNaturally(e.getBlock().getLocation(), item);
                        
                    }
                }else{
                    // Allow-listed blocks break as usual with their normal drops; only beds get
                    // the extra handling below.
                    e.setCancelled(false);
                    // Both the placed-block type and the item type are checked. The break is
                    // cancelled so the default drop never happens, and an enemy bed is removed by
                    // hand further down.
                    if(e.getBlock().getType() == Material.BED_BLOCK || e.getBlock().getType() == Material.BED){
                        e.setCancelled(true);
                        // The team owning the bed is marked by the block two below it
                        //Rot
                        if((e.getBlock().getLocation().subtract(0, 2, 0).getBlock().getType()) == Material.REDSTONE_BLOCK){ 
                            // A member of the owning team is refused; anyone else destroys the
                            // bed.
                            if(!Teams.rot.contains(p)){  
                                // Sets the shared static red flag to false; nothing in this
                                // listener sets it back to true.
                                Teams.respawnrot = false;
                                // Every current red member gets TeamTeleport.sendBedDestroyed plus
                                // a chat notice.
                                for(Player all : Teams.rot){  
                                    TeamTeleport.sendBedDestroyed(all);
                                    all.sendMessage(prefix+"§4Das Bett §cdeines Teams §4wurde zerstörrt!");
                                    
                                }
                    // Called on every enemy bed break, but AchievementASK pays out only while
                    // Achievements.firstBed is false.
                    AchievementASK(p);
                              
                    // The broadcast reaches the whole server and names the breaker through
                    // GetPlayerPrefix.
                    Bukkit.broadcastMessage(prefix+"Das Bett von Team "+"§c"+"ROT "+"§7wurde von "+ GetPlayerPrefix.getPlayerPrefix(p)+" §7zerstört!");
                    // Only the clicked block is set to AIR; because the event is cancelled, no bed
                    // item drops.
                    e.getBlock().getLocation().getBlock().setType(Material.AIR); 
       
            // Rewards go through Tools.updateState with 5 for "points" and 1 for "betten".
            Tools.updateState(p, "points", 5);
            Tools.updateState(p, "betten", 1);
            
            
            // In-memory bed count for this player, compared with Teams.bettenSize() at the end of
            // the bed branch.
            Achievements.betten.put(p, Achievements.betten.get(p)+1);
            
                    
                    // Scheduled 5 ticks later on the main server thread, so the sound and
                    // Update_Scorboards.UpdateBoards run after this handler has returned and the
                    // bed block is already gone.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

                        public void run() {
                          
                           for(Player all : Bukkit.getOnlinePlayers()){
                             // Played at each player's own location so that every online player
                             // hears it.
                             all.playSound(all.getLocation(), Sound.WITHER_DEATH, 5.0F, 5.0F);
                           }
                            Update_Scorboards.UpdateBoards();
                        }
 
                    }, 5L );
                            }else{
                                // Own-team attempt: the event stays cancelled and the bed stays in
                                // place.
                                p.sendMessage(prefix + "Du kannst dein Bett §cnicht §7abbauen!");
                    }
                }//Blau 
                            // The team checks are separate ifs, not else-if; since the block below
                            // has one type, at most one matches. If none matches, the bed break
                            // stays cancelled without any message.
                            if(e.getBlock().getLocation().subtract(0, 2, 0).getBlock().getType() == Material.DIAMOND_BLOCK){
                                // Same steps as the red branch, driven by Teams.blau and
                                // Teams.respawnblau.
                                if(!Teams.blau.contains(p)){
                                    Teams.respawnblau = false;
                                    for(Player all : Teams.blau){
                                        TeamTeleport.sendBedDestroyed(all);
                                        all.sendMessage(prefix+"§4Das Bett §3deines Teams §4wurde zerstörrt!");
                                    }
                    AchievementASK(p);
                    
                    Bukkit.broadcastMessage(prefix+"Das Bett von Team "+"§3"+"BLAU "+"§7wurde von "+ GetPlayerPrefix.getPlayerPrefix(p)+" §7zerstört!");
                    e.getBlock().getLocation().getBlock().setType(Material.AIR);
         
            Tools.updateState(p, "points", 5);
            Tools.updateState(p, "betten", 1);
            
            Achievements.betten.put(p, Achievements.betten.get(p)+1);
            // Each branch schedules its own copy of the delayed sound and scoreboard task.
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

                        public void run() {
                          
                           for(Player all : Bukkit.getOnlinePlayers()){
                              all.playSound(all.getLocation(), Sound.WITHER_DEATH, 5.0F, 5.0F);
                           }
                            Update_Scorboards.UpdateBoards();
                        }
 
                    }, 5L );
                                }else{
                                    p.sendMessage(prefix + "Du kannst dein Bett §cnicht §7abbauen!");
                        }
                    }//Gelb
                            // A gold block two below marks the yellow team (Teams.gelb); the
                            // sequence matches red.
                            if(e.getBlock().getLocation().subtract(0, 2, 0).getBlock().getType() == Material.GOLD_BLOCK){
                                 
                                    if(!Teams.gelb.contains(p)){
                                        // Only the yellow flag changes; the flags of other teams
                                        // are left untouched.
                                        Teams.respawngelb = false;
                                        for(Player all : Teams.gelb){
                                            TeamTeleport.sendBedDestroyed(all);
                                            all.sendMessage(prefix+"§4Das Bett §edeines Teams §4wurde zerstörrt!");
                                        }
                    AchievementASK(p);
            
                    Bukkit.broadcastMessage(prefix+"Das Bett von Team "+"§e"+"GELB "+"§7wurde von "+ GetPlayerPrefix.getPlayerPrefix(p)+" §7zerstört!");
                    e.getBlock().getLocation().getBlock().setType(Material.AIR);
       
            Tools.updateState(p, "points", 5);
            Tools.updateState(p, "betten", 1);
            
            Achievements.betten.put(p, Achievements.betten.get(p)+1);
            
                    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

                        public void run() {
                          
                           for(Player all : Bukkit.getOnlinePlayers()){
                              all.playSound(all.getLocation(), Sound.WITHER_DEATH, 5.0F, 5.0F);
                           }
                            Update_Scorboards.UpdateBoards();
                        }
 
                    }, 5L );
                                    }else{
                                        p.sendMessage(prefix + "Du kannst dein Bett §cnicht §7abbauen!");
                        }
                    }//Grün 
                            // An emerald block two below marks Teams.grün.
                            if(e.getBlock().getLocation().subtract(0, 2, 0).getBlock().getType() == Material.EMERALD_BLOCK ){
                                if(!Teams.grün.contains(p)){
                                    Teams.respawngrün = false;
                                    for(Player all : Teams.grün){
                                        TeamTeleport.sendBedDestroyed(all);
                                        all.sendMessage(prefix+"§4Das Bett §adeines Teams §4wurde zerstörrt!");
                                        
                                    }
                AchievementASK(p);
                        
                Bukkit.broadcastMessage(prefix+"Das Bett von Team "+"§a"+"GRÜN "+"§7wurde von "+ GetPlayerPrefix.getPlayerPrefix(p)+" §7zerstört!");
                e.getBlock().getLocation().getBlock().setType(Material.AIR);
            
            Tools.updateState(p, "points", 5);
            Tools.updateState(p, "betten", 1);
            
            Achievements.betten.put(p, Achievements.betten.get(p)+1);
                
            // The 5-tick delay is the same in every team branch.
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

                        public void run() {
                          
                           for(Player all : Bukkit.getOnlinePlayers()){
                              all.playSound(all.getLocation(), Sound.WITHER_DEATH, 5.0F, 5.0F);
                           }
                            Update_Scorboards.UpdateBoards();
                        }
 
                    }, 5L );
                            }else{
                                p.sendMessage(prefix + "Du kannst dein Bett §cnicht §7abbauen!");
                    }
                }//Schwarz 
                            // A coal block two below marks Teams.schwarz.
                            if(e.getBlock().getLocation().subtract(0, 2, 0).getBlock().getType() == Material.COAL_BLOCK){
                                if(!Teams.schwarz.contains(p)){
                                    Teams.respawnschwarz = false;
                                    for(Player all : Teams.schwarz){
                                        TeamTeleport.sendBedDestroyed(all);
                                        all.sendMessage(prefix+"§4Das Bett §0deines Teams §4wurde zerstörrt!");
                                    }
                    AchievementASK(p);
            
                    Bukkit.broadcastMessage(prefix+"Das Bett von Team "+"§0"+"SCHWARZ "+"§7wurde von "+ GetPlayerPrefix.getPlayerPrefix(p)+" §7zerstört!");
                    e.getBlock().getLocation().getBlock().setType(Material.AIR);
             
            Tools.updateState(p, "points", 5);
            Tools.updateState(p, "betten", 1);
            
            Achievements.betten.put(p, Achievements.betten.get(p)+1);
             
                    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

                        public void run() {
                          
                           for(Player all : Bukkit.getOnlinePlayers()){
                              all.playSound(all.getLocation(), Sound.WITHER_DEATH, 5.0F, 5.0F);
                           }
                            Update_Scorboards.UpdateBoards();
                        }
 
                    }, 5L );
                                    }else{
                                  p.sendMessage(prefix + "Du kannst dein Bett §cnicht §7abbauen!");
                        }
                     }//Türkis
                            // A beacon two below marks Teams.türkis.
                            if(e.getBlock().getLocation().subtract(0, 2, 0).getBlock().getType() == Material.BEACON){
                                if(!Teams.türkis.contains(p)){
                                    Teams.respawntürkis = false;
                                    for(Player all : Teams.türkis){
                                        TeamTeleport.sendBedDestroyed(all);
                                        all.sendMessage(prefix+"§4Das Bett §bdeines Teams §4wurde zerstörrt!");
                                    }
                    AchievementASK(p);
                    
                    Bukkit.broadcastMessage(prefix+"Das Bett von Team "+"§b"+"TÜRKIS "+"§7wurde von "+ GetPlayerPrefix.getPlayerPrefix(p)+" §7zerstört!");
                    e.getBlock().getLocation().getBlock().setType(Material.AIR); 
        
            Tools.updateState(p, "points", 5);
            Tools.updateState(p, "betten", 1);
            
            Achievements.betten.put(p, Achievements.betten.get(p)+1);
             
                    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

                        public void run() {
                          
                           for(Player all : Bukkit.getOnlinePlayers()){
                              all.playSound(all.getLocation(), Sound.WITHER_DEATH, 5.0F, 5.0F);
                           }
                            Update_Scorboards.UpdateBoards();
                        }
 
                    }, 5L );
                                }else{
                                  p.sendMessage(prefix + "Du kannst dein Bett §cnicht §7abbauen!");
                        }
                     }//Pink
                            // A jack-o'-lantern two below marks Teams.pink.
                            if(e.getBlock().getLocation().subtract(0, 2, 0).getBlock().getType() == Material.JACK_O_LANTERN){
                                if(!Teams.pink.contains(p)){
                                    Teams.respawnpink = false;
                                    for(Player all : Teams.pink){
                                        TeamTeleport.sendBedDestroyed(all);
                                        all.sendMessage(prefix+"§4Das Bett §ddeines Teams §4wurde zerstörrt!");
                                    }
                    AchievementASK(p);
                    
                    Bukkit.broadcastMessage(prefix+"Das Bett von Team "+"§d"+"PINK "+"§7wurde von "+ GetPlayerPrefix.getPlayerPrefix(p)+" §7zerstört!");
                    e.getBlock().getLocation().getBlock().setType(Material.AIR);
         
            Tools.updateState(p, "points", 5);
            Tools.updateState(p, "betten", 1);
            
            Achievements.betten.put(p, Achievements.betten.get(p)+1);
                    
                    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

                        public void run() {
                          
                           for(Player all : Bukkit.getOnlinePlayers()){
                              all.playSound(all.getLocation(), Sound.WITHER_DEATH, 5.0F, 5.0F);
                           }
                            Update_Scorboards.UpdateBoards();
                        }
 
                    }, 5L );
                                }else{
                                  p.sendMessage(prefix + "Du kannst dein Bett §cnicht §7abbauen!");
                        }
                     }//Orange
                            // Clay two below marks Teams.orange, the last marker checked.
                            if(e.getBlock().getLocation().subtract(0, 2, 0).getBlock().getType() == Material.CLAY){
                                if(!Teams.orange.contains(p)){
                                    Teams.respawnorange = false;
                                    for(Player all : Teams.orange){
                                        TeamTeleport.sendBedDestroyed(all);
                                        all.sendMessage(prefix+"§4Das Bett §6deines Teams §4wurde zerstörrt!");
                                    }
                    AchievementASK(p);
                    
                    Bukkit.broadcastMessage(prefix+"Das Bett von Team "+"§6"+"ORANGE "+"§7wurde von "+ GetPlayerPrefix.getPlayerPrefix(p)+" §7zerstört!");
                    e.getBlock().getLocation().getBlock().setType(Material.AIR);
       
            Tools.updateState(p, "points", 5);
            Tools.updateState(p, "betten", 1);
            
            Achievements.betten.put(p, Achievements.betten.get(p)+1);
             
                    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

                        public void run() {
                          
                           for(Player all : Bukkit.getOnlinePlayers()){
                              all.playSound(all.getLocation(), Sound.WITHER_DEATH, 5.0F, 5.0F);
                           }
                            Update_Scorboards.UpdateBoards();
                        }
 
                    }, 5L );
                                }else{
                                    p.sendMessage(prefix + "Du kannst dein Bett §cnicht §7abbauen!");
                        }
                       }
            // Runs after any bed attempt, including an own-team one or one with no marker. If
            // Teams.bettenSize() returns 4, the count must be exactly 3 to unlock
            // "Achievements12".
            if(Achievements.betten.get(p) == Teams.bettenSize() -1){  
                Achievements.setUpdate(p, "Achievements12", "/Mastermode 1", "Baue alle Betten in einem Spiel ab!", 50);
            }
                    }
                }
    }else {
      // Dead players: every break is cancelled.
      e.setCancelled(true);
    }
        } else {
          // Lobby: every break is cancelled.
          e.setCancelled(true);
        }
    }
 
    /**
     * Grants "Achievements3" only when this player's stored state is "locked" and the shared
     * Achievements.firstBed flag is still false.
     */
    public static void AchievementASK(Player p) {
      // Calling equalsIgnoreCase on the literal makes a null lookup result count as not locked
      // instead of throwing.
      if("locked".equalsIgnoreCase(Achievements.getAchievements(p.getName(), "Achievements3"))){
        if(Achievements.firstBed == false){
        p.sendMessage(prefix + "§8§l§ksdfghjklqqwertzuioyxcmvnblgjdaiwjskadadfe");
        p.sendMessage(prefix + "§a§lAchievement '§e§lFirst Bed§a§l' get!");
        p.sendMessage(prefix + "§5§lBau das erste Bett in der Runde ab!");
        // The message states 25 points, matching the value passed to Tools.updateState below.
        p.sendMessage(prefix + "§e§lPunkte: 25");
        p.sendMessage(prefix + "§8§l§ksdfghjklqqwertzuioyxcmvnblgjdaiwjskadadfe");
          
        Tools.updateState(p, "points", 25);
        
          // Because the flag is static, later bed breakers skip this reward even if their own
          // state is still "locked".
          Achievements.firstBed = true;
          // Storing "get" means this player's later checks no longer see "locked".
          Achievements.updateState(p, "Achievements3", "get");
        }
      }
    
    
    }
 
}
