/*
 * Handles /how for players who hold how.to. With no argument or help it shows the help list; info
 * and list show plugin details or the clickable subject list when allowed; any other word is
 * looked up as a subject id. A subject is delivered only if it exists, its permission is none or
 * held by the sender, and it is enabled, and each failure gives its own message.
 */
package me.zalvara.how.commands;

import me.zalvara.how.HowPlugin;
import me.zalvara.how.utils.Functions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HowCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Check if its not the player
		if(!(sender instanceof Player)) {
			return true;
		}

		// This gate applies before every subcommand, help included.
		if(!sender.hasPermission("how.to")){
			sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().noPermission));
			return true;
		}

		// Check if there is no sub command
		if(args.length <= 0){
			HowPlugin.getInstance().getCommandManager().sendHelp((Player) sender, true);
		}
		// help sub command
		else if(args[0].equals("help")){
			// Subcommand words are matched case-sensitively here, unlike in /howadmin, and take
			// precedence over subject ids, so a subject named help, info or list cannot be opened
			// this way.
			HowPlugin.getInstance().getCommandManager().sendHelp((Player) sender, true);
		}
		// info sub command
		else if(args[0].equals("info")){
			if(HowPlugin.getInstance().getDataManager().showInfoAboutPlugin)
				HowPlugin.getInstance().getCommandManager().sendInfo((Player) sender, true);
			else
				sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().notAvailable));
		}
		// list sub command
		else if(args[0].equals("list")){
			if(sender.hasPermission("how.list") || sender.hasPermission("how.*") || sender.isOp()){
				HowPlugin.getInstance().getCommandManager().sendList((Player) sender, true);
			}
			else{
				sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().noPermission));
			}
		}
		// get how sub command
		else{
			// Check if how exists
			if(HowPlugin.getInstance().getDataManager().isHowExists(args[0])){
				// Check if has permission
				if(HowPlugin.getInstance().getDataManager().getHowById(args[0]).getPermission().equalsIgnoreCase("none") || sender.hasPermission(HowPlugin.getInstance().getDataManager().getHowById(args[0]).getPermission())){
					// Check if enabled
					if(HowPlugin.getInstance().getDataManager().getHowById(args[0]).isEnabled()){
						// Send how to player
						try{
							// A permission of none, in any case, opens the subject to anyone with
							// how.to without a further check. Any exception while sending, such as
							// an unknown sound name, is answered with the noPermission message.
							HowPlugin.getInstance().getCommandManager().sendPlayerHow((Player) sender, HowPlugin.getInstance().getDataManager().getHowById(args[0]), true);
						}
						catch(Exception consoleExecution){
							sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().noPermission));
						}
					}
					else{
						sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().notAvailable));
					}
				}
				else{
					sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().noPermission));
				}
			}
			else{
				sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().noSuchSubject));
			}
		}

		return true;
	}
}
