/*
 * Replaces ender chests with one shared inventory per team. A right-click on an ender chest is
 * cancelled, getPlayerTeamName finds the clicker's team from the team lists, and getInv maps that
 * name to one of the static inventory fields. Each inventory field must be assigned before a click
 * can open it.
 */
package de.LorneNex.BedWars.features;

import de.LorneNex.BedWars.teams.Teams;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

public class TeamChest implements Listener {
    public static HashMap<String, Inventory> tchest = new HashMap<>();
    /**
     * One inventory per team: all members of a team open the same object, so items one member puts
     * in are seen by the others.
     */
    public static Inventory iblau, igelb, irot, igrün, iorange, ischwarz, ipink, itürkis;

    @EventHandler
    public void onClick(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if (e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.ENDER_CHEST) {
                // The cancel happens before the team check, so the normal ender chest never opens,
                // even for players without a team.
                e.setCancelled(true);
                // A player in no team gets "error" and no team inventory.
                if (!getPlayerTeamName(p).equals("error")) {
                    p.openInventory(getInv(getPlayerTeamName(p)));
                }
            }
        }
    }

    /**
     * Teams are checked in a fixed order and the first match wins, so a player listed in both blau
     * and rot gets "blau".
     */
    public static String getPlayerTeamName(Player p) {
        if (Teams.blau.contains(p)) {
            return "blau";
        } else if (Teams.rot.contains(p)) {
            return "rot";
        } else if (Teams.grün.contains(p)) {
            return "grün";
        } else if (Teams.gelb.contains(p)) {
            return "gelb";
        } else if (Teams.pink.contains(p)) {
            return "pink";
        } else if (Teams.schwarz.contains(p)) {
            return "schwarz";
        } else if (Teams.türkis.contains(p)) {
            return "türkis";
        } else if (Teams.orange.contains(p)) {
            return "orange";
        }
        return "error";
    }

    /**
     * Names are matched ignoring case. Any unknown name, "error" included, falls back to iblau,
     * which is why onClick filters out "error" first.
     */
    public static Inventory getInv(String teamName) {
        if (teamName.equalsIgnoreCase("blau")) {
            return iblau;
        } else if (teamName.equalsIgnoreCase("gelb")) {
            return igelb;
        } else if (teamName.equalsIgnoreCase("rot")) {
            return irot;
        } else if (teamName.equalsIgnoreCase("grün")) {
            return igrün;
        } else if (teamName.equalsIgnoreCase("schwarz")) {
            return ischwarz;
        } else if (teamName.equalsIgnoreCase("orange")) {
            return iorange;
        } else if (teamName.equalsIgnoreCase("türkis")) {
            return itürkis;
        } else if (teamName.equalsIgnoreCase("pink")) {
            return ipink;
        }
        return iblau;
    }
}
