/*
 * Handles /howadmin for players only. No argument or help shows the help list, reload re-reads the
 * config and subject data, and force sends a chosen subject to a named player. It always returns
 * true, so Bukkit never prints the plugin.yml usage text.
 */
package me.zalvara.how.commands;

import me.zalvara.how.HowPlugin;
import me.zalvara.how.utils.Functions;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HowAdminCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Check if its not the player
		if (!(sender instanceof Player)) {
			return true;
		}

		// Check if there is no sub command
		if(args.length <= 0){
			HowPlugin.getInstance().getCommandManager().sendHelp((Player) sender, true);
		}
		else{
			if(args[0].equalsIgnoreCase("help")){			
				HowPlugin.getInstance().getCommandManager().sendHelp((Player) sender, true);
			}
			// How Reload
			else if(args[0].equalsIgnoreCase("reload")){
				// Only how.reload or operator status passes here, not how.*, and a sender who
				// fails the check gets no reply.
				if(sender.hasPermission("how.reload") || sender.isOp()){
					// Reload plugin
					Bukkit.getPluginManager().getPlugin("How").reloadConfig();
					HowPlugin.getInstance().getDataManager().getConfig().loadConfig();
					HowPlugin.getInstance().getDataManager().getHows().getData();

					sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().reloadMessage));	
				}
			}
			else if(args[0].equalsIgnoreCase("force")){
				if(!(sender.hasPermission("how.force") || sender.hasPermission("how.*") || sender.isOp())){
					sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + HowPlugin.getInstance().getDataManager().noPermission));
				}
				else if(args.length >= 3){
					try{
						// getPlayer returns null when no online player matches the name, and any
						// exception thrown in this block is reported as the isOffline message.
						// Force skips the permission and enabled checks that /how applies to a
						// subject.
						Player target = Bukkit.getServer().getPlayer(args[1]);
						String theHow = args[2];

						// Check if how exists
						if(HowPlugin.getInstance().getDataManager().isHowExists(theHow)){
							// Send how to player
							HowPlugin.getInstance().getCommandManager().sendPlayerHow(target, HowPlugin.getInstance().getDataManager().getHowById(theHow), true);
						}
						else{
							sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().noSuchSubject));
						}
					}
					catch(Exception offline){
						// send to command sender that player is not online
						sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().isOffline));
					}
				}
				else{
					sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().prefix + "&8&lUsage: &7/HowAdmin Force [player] [subjectID]"));
				}
			}
			else if(!args[0].equalsIgnoreCase("help") && !args[0].equalsIgnoreCase("how")){
				// Reached only for words other than help, reload and force; the argument how falls
				// through with no reply.
				sender.sendMessage(Functions.formatMessage(HowPlugin.getInstance().getDataManager().unknownCommand));
			}
		}

		return true;
	}
}
