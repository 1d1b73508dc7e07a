// Stand-in for a Bukkit/Spigot server (the host program, not rebuilt): loads plug-ins, keeps players, routes commands from the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final Map<String, Player> players = new HashMap<>();
	public final CommandSender console = new CommandSender("console", true);

	public Server() {
		Bukkit.setServer(this);
	}

	// Loads the plug-in that plugin.yml on this class loader names, registers its commands and permissions, enables it
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description);
		plugins.put(description.getName(), plugin);
		description.getCommands().forEach((name, properties) -> {
			PluginCommand command = new PluginCommand((String) properties.getOrDefault("usage", "/<command>"));
			commands.put(name.toLowerCase(), command);
			for (Object alias : (List<?>) properties.getOrDefault("aliases", List.of()))
				commands.put(alias.toString().toLowerCase(), command);
		});
		description.getPermissions().forEach((name, properties) -> {
			// Only a default of true is recorded, and ops pass every check through CommandSender,
			// so default: false still grants ops here, unlike Bukkit, where it denies them too.
			if (Boolean.TRUE.equals(properties.get("default")))
				defaultPermissions.add(name);
		});
		// Enabling follows loading directly; Bukkit also calls onLoad first, which this stub never
		// calls.
		plugin.setEnabled(true);
		return plugin;
	}

	@Override
	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean isDefaultPermission(String permission) {
		return defaultPermissions.contains(permission);
	}

	public Player join(String name, boolean op, String... permissions) {
		Player player = new Player(name, op, permissions);
		players.put(name.toLowerCase(), player);
		return player;
	}

	public void quit(String name) {
		players.remove(name.toLowerCase());
	}

	// The online player of that name, else null
	public Player getPlayer(String name) {
		// Only an exact name matches, ignoring case, whereas Bukkit's getPlayer also accepts a
		// unique start of an online player's name.
		return players.get(name.toLowerCase());
	}

	// Runs "/<command> [args…]" as the sender, by command name or alias
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command.");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void stop() {
		plugins.values().forEach(plugin -> plugin.setEnabled(false));
	}

	// Loads plugins/*.jar, then reads console lines: join <name> [op] [permission…], quit <name>, <name> /<command>, /<command>, stop
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8) {
			@Override
			public void println(String line) {
				super.println(ChatColor.stripColor(line));
			}
		});
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			boolean op = words.length > 2 && words[2].equals("op");
			if (words[0].equals("join") && words.length > 1)
				server.join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
			else if (words[0].equals("quit") && words.length > 1)
				server.quit(words[1]);
			else if (words[0].startsWith("/"))
				server.dispatch(server.console, line.trim());
			else if (server.getPlayer(words[0]) != null && words.length > 1 && words[1].startsWith("/"))
				server.dispatch(server.getPlayer(words[0]), line.trim().substring(words[0].length()).trim());
			else if (!line.isBlank())
				System.out.println("Unknown line: " + line);
		}
		server.stop();
		System.exit(0);
	}
}
