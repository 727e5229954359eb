/*
 * Takes over all chat: each chat event is cancelled and the text is resent by hand depending on
 * Main.status. In GAME, checkMessage routes it to the dead players, to everyone for "@all"
 * messages, or to the sender's team. In RESTART it is broadcast with an end-of-game tag, and
 * "gg"/"GG" can unlock an achievement. In LOBBY it is broadcast with the sender's team tag. Every
 * path passes the text through isReady first and warns the sender instead when it fails. In any
 * other status nothing is sent.
 */
package de.LorneNex.BedWars.teams;

import de.LorneNex.BedWars.Main;
import de.LorneNex.BedWars.achievements.Achievements;
import de.LorneNex.BedWars.game.GameStatus;
import de.LorneNex.BedWars.methoden.GetPlayerPrefix;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class TeamChat implements Listener {

	   @EventHandler
	   public void onChat(AsyncPlayerChatEvent e) {
	      // Cancelling first stops the server's own delivery, so every chat line players see comes
	      // from this class.
	      e.setCancelled(true);
	      Player p = e.getPlayer();
	      String message = e.getMessage();
	      
	      // Main.status holds one value, so at most one of the GAME, RESTART and LOBBY branches
	      // runs per message.
	      if(Main.status == GameStatus.GAME) {
	    	  checkMessage(p, message);
	      } else if(Main.status == GameStatus.RESTART) {
	    	  // contains is case-sensitive: "gg wp" and "GG" match, "Gg" does not.
	    	  if(e.getMessage().contains("gg") || e.getMessage().contains("GG")) {
	    		  // The locked check means setUpdate runs only while Achievements6 is still locked
	    		  // for this player name.
	    		  if("locked".equalsIgnoreCase(Achievements.getAchievements(p.getName(), "Achievements6"))) {
	    			  Achievements.setUpdate(p, "Achievements6", "Fair-Play", "Schreibe nach einer Runde 'GG' in den Chat", 10);
	    		  }
	    	  }
	    	  
	    	  // The achievement check runs before the word filter, so a "gg" message can unlock it
	    	  // and still be rejected here.
	    	  if(TeamChat.isReady(message)) {
			    	  Bukkit.broadcastMessage("§4Spielende §8| §7" + p.getName() + "§8»§f§o " + e.getMessage());
		      } else {
		      	  p.sendMessage(Main.prefix + "§cBitte achte auf deine Wortwahl!");
		      } 
	      }
	      
	      // A player who is in none of the eight team lists passes the filter but gets nothing
	      // broadcast and no warning.
	      if(Main.status == GameStatus.LOBBY) {
	    	  if(TeamChat.isReady(message)) {
			      if(Teams.blau.contains(p)) {
			    	  // replaceAll removes every "@all" in the text, so "@all hi" is shown as "
			    	  // hi". A player in several lists would be broadcast once per list.
			    	  Bukkit.broadcastMessage("§8[§9Blau§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
			      }
			      if(Teams.rot.contains(p)) {
			    	  Bukkit.broadcastMessage("§8[§cRot§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
			      }
			      if(Teams.gelb.contains(p)) {
			    	  Bukkit.broadcastMessage("§8[§eGelb§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
			      }
			      if(Teams.grün.contains(p)) {
			    	  Bukkit.broadcastMessage("§8[§aGrün§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
			      }
			      if(Teams.schwarz.contains(p)) {
			    	  Bukkit.broadcastMessage("§8[§0Schwarz§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
			      }
			      if(Teams.orange.contains(p)) {
			    	  Bukkit.broadcastMessage("§8[§6Orange§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
			      }
			      if(Teams.türkis.contains(p)) {
			    	  Bukkit.broadcastMessage("§8[§bTürkis§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
			      }
			      if(Teams.pink.contains(p)) {
			    	  Bukkit.broadcastMessage("§8[§dPink§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
			      }
	    	  } else {
	    		  p.sendMessage(Main.prefix + "§cBitte achte auf deine Wortwahl!");
	    	  }
	      }
	   }

	   public static void checkMessage(Player p, String message) {
		      if (Teams.dead.contains(p)) {
		    	  if(TeamChat.isReady(message)) {
				      // Sent to each player in Teams.dead, the sender included.
				      for (Player all : Teams.dead) {
				        all.sendMessage("§8[§CTod§8] §7§o" + GetPlayerPrefix.getPlayerPrefix(p) + " §8» §7" + message);
				      }
		    	  } else {
		    		  p.sendMessage(Main.prefix + "§cBitte achte auf deine Wortwahl!");
		    	  }
		      } else if (message.startsWith("@all")) {
			    	if(TeamChat.isReady(message)) {
					      if(Teams.blau.contains(p)) {
					    	  Bukkit.broadcastMessage("§8[§9Blau§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
					      }
					      if(Teams.rot.contains(p)) {
					    	  Bukkit.broadcastMessage("§8[§cRot§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
					      }
					      if(Teams.gelb.contains(p)) {
					    	  Bukkit.broadcastMessage("§8[§eGelb§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
					      }
					      if(Teams.grün.contains(p)) {
					    	  Bukkit.broadcastMessage("§8[§aGrün§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
					      }
					      if(Teams.schwarz.contains(p)) {
					    	  Bukkit.broadcastMessage("§8[§0Schwarz§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
					      }
					      if(Teams.orange.contains(p)) {
					    	  Bukkit.broadcastMessage("§8[§6Orange§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
					      }
					      if(Teams.türkis.contains(p)) {
					    	  Bukkit.broadcastMessage("§8[§bTürkis§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
					      }
					      if(Teams.pink.contains(p)) {
					    	  Bukkit.broadcastMessage("§8[§dPink§8] " + GetPlayerPrefix.getPlayerPrefix(p) + "§8»§7§o " + message.replaceAll("@all", ""));
					      }
			    	  } else {
			    		  p.sendMessage(Main.prefix + "§cBitte achte auf deine Wortwahl!");
			    	  }
			      } 
			    		  else {
			    			  // Team chat reaches each member of the sender's list, sender
			    			  // included, coloured with the team's colour code and without a team
			    			  // tag.
			    			  if(TeamChat.isReady(message)) {
				    			  if(Teams.blau.contains(p)) {
				    				  for(Player all : Teams.blau) {
								    	  all.sendMessage(GetPlayerPrefix.getPlayerPrefix(p) + "§8» §9§o" + message);
				    				  }
								      }
								      if(Teams.rot.contains(p)) {
								    	  for(Player all : Teams.rot) {
								    		  all.sendMessage(GetPlayerPrefix.getPlayerPrefix(p) + "§8» §c§o" + message);
								    	  }
								      }
								      if(Teams.gelb.contains(p)) {
								    	  for(Player all : Teams.gelb) {
								    		  all.sendMessage(GetPlayerPrefix.getPlayerPrefix(p) + "§8» §e§o" + message);
								    	  }
								      }
								      if(Teams.grün.contains(p)) {
								    	  for(Player all : Teams.grün) {
								    		  all.sendMessage(GetPlayerPrefix.getPlayerPrefix(p) + "§8» §a§o" + message);
								    	  }
								      }
								      if(Teams.türkis.contains(p)) {
								    	  for(Player all : Teams.türkis) {
								    		  all.sendMessage(GetPlayerPrefix.getPlayerPrefix(p) + "§8» §b§o" + message);
								    	  }
								      }
								      if(Teams.schwarz.contains(p)) {
								    	  for(Player all : Teams.schwarz) {
								    		  all.sendMessage(GetPlayerPrefix.getPlayerPrefix(p) + "§8» §0§o" + message);
								    	  }
								      }
								      if(Teams.orange.contains(p)) {
								    	  for(Player all : Teams.orange) {
								    		  all.sendMessage(GetPlayerPrefix.getPlayerPrefix(p) + "§8» §6§o" + message);
								    	  }
								      }
								      if(Teams.pink.contains(p)) {
								    	  for(Player all : Teams.pink) {
								    		  all.sendMessage(GetPlayerPrefix.getPlayerPrefix(p) + "§8» §d§o" + message);
								    	  }
								      }
			    			  } else {
			    				  p.sendMessage(Main.prefix + "§cBitte achte auf deine Wortwahl!");
			    			  }
			    		  }
		   }

	  /**
	   * Lowercases the text and returns false as soon as any listed substring appears anywhere in
	   * it, so whole words containing one are blocked as well, for example "Essex" fails on "sex".
	   * An empty message contains none of them and returns true.
	   */
	  public static boolean isReady(String message) {
	        if (!message.toLowerCase().contains("penis") && !message.toLowerCase().contains("huan") && !message.toLowerCase().contains("huhan") && !message.toLowerCase().contains("hurensohn") && !message.toLowerCase().contains("pimmel") && !message.toLowerCase().contains("eZ") && !message.toLowerCase().contains("vergasen") && !message.toLowerCase().contains("wixher") && !message.toLowerCase().contains("adolf") && !message.toLowerCase().contains("wixa") && !message.toLowerCase().contains("hitler") && !message.toLowerCase().contains("wixxer") && !message.toLowerCase().contains("arsch") && !message.toLowerCase().contains("arschloch") && !message.toLowerCase().contains("ficken") && !message.toLowerCase().contains("sex") && !message.toLowerCase().contains("botter")) {
	            return true;
	        }
	        return false;
	    }
}
