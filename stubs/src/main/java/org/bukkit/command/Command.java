// Stand-in for Bukkit's Command: the command an executor is called for.
package org.bukkit.command;

public class Command {
}
