/*
 * Spawns one firework at a given location and colours its large-ball burst after the team lists
 * the player belongs to. Each Teams list is checked in turn, and every match adds one effect to
 * the same meta, so a player in several lists gets a firework with several coloured bursts. The
 * meta is written back to the entity only inside a matching branch, so for a player in no list the
 * firework flies with the meta it was spawned with.
 */
package de.LorneNex.BedWars.methoden;

import de.LorneNex.BedWars.teams.Teams;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class Fireworks {
  	
    public static void spawnFireWork(Player p, Location loc) {
        
    	// Every team gets this same burst shape; the branches differ only in main and fade colour.
    	FireworkEffect.Type type = FireworkEffect.Type.BALL_LARGE;

        // The firework is spawned before any team is checked, so it appears even when no branch
        // below matches.
        Firework fw1 = loc.getWorld().spawn(loc, Firework.class);
        FireworkMeta fm1 = fw1.getFireworkMeta();
        
        if(Teams.blau.contains(p)) {
        	// The fade colour equals the main colour, so the burst keeps its team colour while it
        	// fades.
        	FireworkEffect effect1 = FireworkEffect.builder().withColor(Color.BLUE.mixColors(Color.BLUE)).with(type).withFade(Color.BLUE.mixColors(Color.BLUE)).build();
        	fm1.addEffect(effect1);
        	// Power 1 gives a short flight before the burst, and every branch sets the same value.
        	fm1.setPower(1);
        	fw1.setFireworkMeta(fm1);
        }
        if(Teams.rot.contains(p)) {
        	FireworkEffect effect1 = FireworkEffect.builder().withColor(Color.RED.mixColors(Color.RED)).with(type).withFade(Color.RED.mixColors(Color.RED)).build();
        	fm1.addEffect(effect1);
        	fm1.setPower(1);
        	fw1.setFireworkMeta(fm1);
        }
        if(Teams.gelb.contains(p)) {
        	FireworkEffect effect1 = FireworkEffect.builder().withColor(Color.YELLOW.mixColors(Color.YELLOW)).with(type).withFade(Color.YELLOW.mixColors(Color.YELLOW)).build();
        	fm1.addEffect(effect1);
        	fm1.setPower(1);
        	fw1.setFireworkMeta(fm1);
        }
        if(Teams.grün.contains(p)) {
        	FireworkEffect effect1= FireworkEffect.builder().withColor(Color.GREEN.mixColors(Color.GREEN)).with(type).withFade(Color.GREEN.mixColors(Color.GREEN)).build();
        	fm1.addEffect(effect1);
        	fm1.setPower(1);
        	fw1.setFireworkMeta(fm1);
        }
        if(Teams.pink.contains(p)) {
        	FireworkEffect effect1 = FireworkEffect.builder().withColor(Color.PURPLE.mixColors(Color.PURPLE)).with(type).withFade(Color.PURPLE.mixColors(Color.PURPLE)).build();
        	fm1.addEffect(effect1);
        	fm1.setPower(1);
        	fw1.setFireworkMeta(fm1);
        }
        if(Teams.schwarz.contains(p)) {
        	FireworkEffect effect1 = FireworkEffect.builder().withColor(Color.BLACK.mixColors(Color.BLACK)).with(type).withFade(Color.BLACK.mixColors(Color.BLACK)).build();
        	fm1.addEffect(effect1);
        	fm1.setPower(1);
        	fw1.setFireworkMeta(fm1);
        }
        if(Teams.türkis.contains(p)) {
        	FireworkEffect effect1 = FireworkEffect.builder().withColor(Color.NAVY.mixColors(Color.NAVY)).with(type).withFade(Color.NAVY.mixColors(Color.NAVY)).build();
        	fm1.addEffect(effect1);
        	fm1.setPower(1);
        	fw1.setFireworkMeta(fm1);
        }
        if(Teams.orange.contains(p)) {
        	FireworkEffect effect1 = FireworkEffect.builder().withColor(Color.ORANGE.mixColors(Color.ORANGE)).with(type).withFade(Color.ORANGE.mixColors(Color.ORANGE)).build();
        	fm1.addEffect(effect1);
        	fm1.setPower(1);
        	fw1.setFireworkMeta(fm1);
        }
    }
}
