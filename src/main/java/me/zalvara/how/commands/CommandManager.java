/*
 * Holds the player-facing output for the two commands. The constructor attaches HowCommand and
 * HowAdminCommand as executors. The send methods format chat lines with Functions.formatMessage
 * and take their text and switches from the plugin's DataManager. Each send method can end with a
 * sound, which plays only when its caller asks for one and the DataManager's enableSound is set.
 */
package me.zalvara.how.commands;

import me.zalvara.how.HowPlugin;
import me.zalvara.how.classes.How;
import me.zalvara.how.utils.Functions;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class CommandManager {
	public CommandManager(){
		this.registerCommands();
	}

	// Registers plugin commands
	public void registerCommands(){
		// How Command
		HowPlugin.getInstance().getCommand("how").setExecutor(new HowCommand());

		// How Admin Command
		HowPlugin.getInstance().getCommand("howadmin").setExecutor(new HowAdminCommand());
	}
	
	// Sends how
	public void sendPlayerHow(Player player, How how, boolean playSound){
		// Display message of the How subject
		for(String message : HowPlugin.getInstance().getDataManager().getHow(how).getDescription()){
			// Each description line of the subject, as the DataManager resolves it, is
			// colour-formatted and sent in order. The sound that follows is the subject's own, not
			// the global howSound.
			player.sendMessage(Functions.formatMessage(message));
		}

		// Play sound to player
		if(playSound && HowPlugin.getInstance().getDataManager().enableSound)
			this.playSound(player, how);
	}

	// Sends help message
	public void sendHelp(Player player, boolean playSound){
		player.sendMessage(Functions.formatMessage("&6&l» &6&l/How /HowTo &7[Subject]"));

		// Admin lines are shown per permission, so how.* or operator status reveals all three; the
		// info line depends only on showInfoAboutPlugin.
		if(player.hasPermission("how.reload") || player.hasPermission("how.*") || player.isOp())
			player.sendMessage(Functions.formatMessage("&6&l» &6&l/HowAdmin &7Reload: &fReloads How files"));

		if(player.hasPermission("how.force") || player.hasPermission("how.*") || player.isOp())
			player.sendMessage(Functions.formatMessage("&6&l» &6&l/HowAdmin &7Force [player] [subjectID]: &fForce how on player"));

		if(player.hasPermission("how.list") || player.hasPermission("how.*") || player.isOp())
			player.sendMessage(Functions.formatMessage("&6&l» &6&l/How &7List: &fShows full hows list"));

		if(HowPlugin.getInstance().getDataManager().showInfoAboutPlugin)
			player.sendMessage(Functions.formatMessage("&6&l» &6&l/How &7Info &fShows you information about the plugin"));

		// Play Sound
		if(playSound && HowPlugin.getInstance().getDataManager().enableSound)
			this.playSound(player);
	}
	
	// Shows plugin information
	public void sendInfo(Player player, boolean playSound){
		player.sendMessage(Functions.formatMessage("&6&l» HOW PLUGIN"));
		player.sendMessage(Functions.formatMessage("&7Version: &a&lv" + HowPlugin.getInstance().getMainVersion()));

		TextComponent readme = new TextComponent(Functions.formatMessage("&7&nClick here to visit the official resource thread."));
		readme.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://resources.example/how/"));
		readme.setBold(true);
		player.spigot().sendMessage(readme);

		// Play Sound
		if(playSound && HowPlugin.getInstance().getDataManager().enableSound)
			this.playSound(player);
	}
	
	// Sends hows list
	public void sendList(Player player, boolean playSound){
		player.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().listMessage));

		// Shows hows list
		for(How how : HowPlugin.getInstance().getDataManager().getHowsList()){
			// Create string text dynamically
			String howName = how.getId().substring(0,1).toUpperCase() + how.getId().substring(1);

			// The id's first letter is upper-cased for display, so id spawn becomes Spawn in the
			// {how} slot, while the click still runs /how spawn with the raw id.
			TextComponent thesubject = new TextComponent(Functions.formatMessage(HowPlugin.getInstance().getDataManager().listItemFormat.replace("{how}", howName)));
			thesubject.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/how " + how.getId()));
			player.spigot().sendMessage(thesubject);
		}

		// Play Sound
		if(playSound && HowPlugin.getInstance().getDataManager().enableSound)
			this.playSound(player);
	}

	// Play sound to player after send message
	public void playSound(Player player){
		String theSound = HowPlugin.getInstance().getDataManager().howSound;

		// Play sound by name, falling back to the Sound enum
		try{
			// Plays at the player's own location with volume and pitch 1. If the call by name
			// throws, the name is retried as a Sound enum constant. Sound.valueOf throws for a
			// name that matches no constant, and that exception reaches the caller.
			player.playSound(player.getLocation(), theSound, 1, 1);
		}
		catch(Exception e){
			player.playSound(player.getLocation(), Sound.valueOf(theSound), 1, 1);
		}
	}

	// Play sound to player after send message
	public void playSound(Player player, How how){
		String theSound = how.getSound();

		// Play sound by name, falling back to the Sound enum
		try{
			player.playSound(player.getLocation(), theSound, 1, 1);
		}
		catch(Exception e){
			// Same fallback as above, but using the subject's own sound field.
			player.playSound(player.getLocation(), Sound.valueOf(theSound), 1, 1);
		}
	} 

}
