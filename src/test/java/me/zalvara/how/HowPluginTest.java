/*
 * Runs the How plug-in end to end on the test server. Each test wipes plugins/, captures standard
 * output, loads the plug-in from the test class path and joins Steve, a plain player, and Admin,
 * an op. Commands go through dispatch, and run() hands back the exact ordered lines the sender
 * got, whether chat text, click actions or sound markers. Tests change config.yml or hows.yml on
 * disk, then apply the change with /howadmin reload or by stopping and restarting the server.
 */
package me.zalvara.how;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.zalvara.how.classes.How;
import me.zalvara.how.data.DataManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each test starts How in a fresh plugins/ folder of the stand-in server, as the server loads it
class HowPluginTest {
	/**
	 * Line the test Player records for a played sound; it closes each reply while sounds are on.
	 */
	static final String SOUND = "(sound ENTITY_PLAYER_LEVELUP)";
	static final String NO_PERMISSION = "How » You do not have permission to do that.";
	/**
	 * What reading the default firsthow subject yields: two description lines, then its sound.
	 */
	static final List<String> FIRSTHOW = List.of("This is your very first how!", "Feel free to edit/add more hows to hows.yml manually.", SOUND);
	/**
	 * Help lines picked by index: 0 goes to everyone, 1 and 2 need op or how.*, 3 needs how.list,
	 * and 4 shows while showInfoAboutPlugin is true.
	 */
	static final List<String> HELP = List.of("» /How /HowTo [Subject]", "» /HowAdmin Reload: Reloads How files",
			"» /HowAdmin Force [player] [subjectID]: Force how on player", "» /How List: Shows full hows list",
			"» /How Info Shows you information about the plugin");

	private final PrintStream systemOut = System.out;
	/**
	 * Collects all printed output for the whole test, across restarts, so log() still holds the
	 * first start's lines after a restart.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private Server server;
	private Player steve;
	private Player admin;

	@BeforeEach
	void start() throws Exception {
		// Deletes the deepest paths first, because reverse order puts each folder after its
		// contents; otherwise files from the last test would be read on this start.
		if (new File("plugins").exists())
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
		restart();
	}

	@AfterEach
	void restoreOut() {
		System.setOut(systemOut);
	}

	/**
	 * Does not stop the running server, so a test that restarts calls server.stop() first; new
	 * Player objects replace steve and admin.
	 */
	private void restart() throws ReflectiveOperationException {
		server = new Server();
		server.load(getClass().getClassLoader());
		steve = server.join("Steve", false);
		admin = server.join("Admin", true);
	}

	// What the player receives from the command
	private List<String> run(Player player, String command) {
		// Only the sender's list is cleared, so a test that checks another player clears that list
		// itself.
		player.received.clear();
		server.dispatch(player, command);
		return new ArrayList<>(player.received);
	}

	private void edit(String file, String from, String to) throws IOException {
		Path path = Path.of("plugins/How", file);
		// Replaces every match as plain text; a from that is absent leaves the file unchanged,
		// with no error.
		Files.writeString(path, Files.readString(path).replace(from, to));
	}

	private String log() {
		return ChatColor.stripColor(console.toString(StandardCharsets.UTF_8));
	}

	@Test
	void firstStartWritesFilesAndRegistersCommands() throws IOException {
		assertTrue(log().contains("[How] 1 hows loaded."));
		assertTrue(log().contains("[How] plugin has been enabled."));
		assertTrue(new File("plugins/bStats/config.yml").exists());
		String config = Files.readString(Path.of("plugins/How/config.yml"));
		for (String key : List.of("version: v", "enablePlugin: true", "prefix:", "enableSound: true", "howSound: ENTITY_PLAYER_LEVELUP",
				"showInfoAboutPlugin: true", "listMessage:", "listItemFormat:", "noSuchSubject:", "unknownCommand:", "notAvailable:",
				"isOffline:", "noPermission:", "reloadMessage:"))
			assertTrue(config.contains(key), key);
		assertTrue(Files.readString(Path.of("plugins/How/hows.yml")).contains("firsthow:"));
		assertEquals(HELP.get(0), run(steve, "/howadmin").get(0));
	}

	@Test
	void startSwitchedOffRegistersNoExecutor() throws Exception {
		edit("config.yml", "enablePlugin: true", "enablePlugin: false");
		// Stop, then restart, so that a fresh plug-in instance reads the edited config when it is
		// enabled.
		server.stop();
		restart();
		assertTrue(log().contains("[SEVERE] [How] plugin has not enabled"));
		// The reply is the command's usage with the label put in, which the server sends when no
		// executor was set.
		assertEquals(List.of("/how"), run(steve, "/how firsthow"));
	}

	@Test
	void helpFromEachCommand() {
		for (String command : List.of("/how", "/how help", "/howadmin", "/howadmin help"))
			assertEquals(List.of(HELP.get(0), HELP.get(1), HELP.get(2), HELP.get(3), HELP.get(4), SOUND), run(admin, command), command);
	}

	@Test
	void helpLinesFollowPermissionsAndInfoSwitch() throws IOException {
		assertEquals(List.of(HELP.get(0), HELP.get(4), SOUND), run(steve, "/how"));
		assertEquals(List.of(HELP.get(0), HELP.get(3), HELP.get(4), SOUND), run(server.join("Lister", false, "how.list"), "/how"));
		assertEquals(List.of(HELP.get(0), HELP.get(1), HELP.get(2), HELP.get(3), HELP.get(4), SOUND), run(server.join("Helper", false, "how.*"), "/how"));
		edit("config.yml", "showInfoAboutPlugin: true", "showInfoAboutPlugin: false");
		run(admin, "/howadmin reload");
		assertEquals(List.of(HELP.get(0), HELP.get(1), HELP.get(2), HELP.get(3), SOUND), run(admin, "/how"));
	}

	@Test
	void info() throws IOException {
		assertEquals(List.of("» HOW PLUGIN", "Version: v" + HowPlugin.getInstance().getDescription().getVersion(),
				"Click here to visit the official resource thread. (click OPEN_URL https://resources.example/how/)", SOUND), run(steve, "/how info"));
		edit("config.yml", "showInfoAboutPlugin: true", "showInfoAboutPlugin: false");
		run(admin, "/howadmin reload");
		// With the info switch off, the prefixed notAvailable message replaces the whole output,
		// sound included.
		assertEquals(List.of("How » Sorry! This option aren't available currently."), run(steve, "/how info"));
	}

	@Test
	void list() {
		// Subject ids are shown with a capital first letter, and each one is clickable to run /how
		// with the id.
		assertEquals(List.of("» HOWS LIST (Try to click on subject)", "» Firsthow (click RUN_COMMAND /how firsthow)", SOUND),
				run(server.join("Lister", false, "how.list"), "/how list"));
		assertEquals(List.of(NO_PERMISSION), run(steve, "/how list"));
	}

	@Test
	void readSubject() {
		assertEquals(FIRSTHOW, run(steve, "/how firsthow"));
		assertEquals(FIRSTHOW, run(steve, "/howto firsthow"));
	}

	@Test
	void readSubjectRefusals() throws IOException {
		assertEquals(List.of("How » No such subject, try /how list"), run(steve, "/how nothing"));
		// A leading minus takes how.to away, which shows that reading any subject needs how.to, a
		// permission others get by default.
		assertEquals(List.of(NO_PERMISSION), run(server.join("Alex", false, "-how.to"), "/how firsthow"));
		// The value none lets any reader in; any other value is a permission the reader must hold.
		edit("hows.yml", "permission: none", "permission: how.secret");
		run(admin, "/howadmin reload");
		assertEquals(List.of(NO_PERMISSION), run(steve, "/how firsthow"));
		assertEquals(FIRSTHOW, run(server.join("Insider", false, "how.secret"), "/how firsthow"));
		// A disabled subject is refused even to the op admin.
		edit("hows.yml", "enabled: true", "enabled: false");
		run(admin, "/howadmin reload");
		assertEquals(List.of("How » Sorry! This option aren't available currently."), run(admin, "/how firsthow"));
	}

	@Test
	void reloadReadsBothFilesAgain() throws IOException {
		edit("hows.yml", "very first", "edited");
		edit("config.yml", "data have been reloaded", "all reloaded");
		// Steve gets no reply; the admin's reload that follows shows both files reread, with the
		// message from config.yml and the line from hows.yml.
		assertEquals(List.of(), run(steve, "/howadmin reload"));
		assertEquals(List.of("How » all reloaded successfully!"), run(admin, "/howadmin reload"));
		assertEquals("This is your edited how!", run(steve, "/how firsthow").get(0));
	}

	@Test
	void forceSendsSubjectToTarget() {
		// Cleared here because run() clears only the admin's list.
		steve.received.clear();
		// The sender gets no reply on success; the subject goes to the target alone.
		assertEquals(List.of(), run(admin, "/howadmin force Steve firsthow"));
		assertEquals(FIRSTHOW, steve.received);
	}

	@Test
	void forceRefusals() {
		assertEquals(List.of(NO_PERMISSION), run(steve, "/howadmin force Admin firsthow"));
		assertEquals(List.of("How » Usage: /HowAdmin Force [player] [subjectID]"), run(admin, "/howadmin force Steve"));
		// These force replies carry no prefix, unlike the permission and usage messages.
		assertEquals(List.of("No such subject, try /how list"), run(admin, "/howadmin force Steve nothing"));
		assertEquals(List.of("Sorry! This aren't online currently."), run(admin, "/howadmin force Bob firsthow"));
	}

	@Test
	void unknownSubCommand() {
		assertEquals(List.of("Unknown command, use /how help"), run(admin, "/howadmin other"));
	}

	@Test
	void consoleGetsNothing() {
		steve.received.clear();
		// No command from the console, force included, sends a message to anyone.
		for (String command : List.of("/how", "/how list", "/how firsthow", "/howadmin reload", "/howadmin force Steve firsthow"))
			server.dispatch(server.console, command);
		assertEquals(List.of(), server.console.received);
		assertEquals(List.of(), steve.received);
	}

	@Test
	void soundsOff() throws IOException {
		edit("config.yml", "enableSound: true", "enableSound: false");
		run(admin, "/howadmin reload");
		for (String command : List.of("/how", "/how info", "/how list"))
			assertFalse(run(admin, command).contains(SOUND), command);
		assertEquals(FIRSTHOW.subList(0, 2), run(admin, "/how firsthow"));
	}

	@Test
	void soundByNameFallsBackToSound() throws IOException {
		// Lower-case keys, not enum names, for both the subject sound and howSound; the expected
		// lines show each key played as written.
		edit("hows.yml", "sound: ENTITY_PLAYER_LEVELUP", "sound: entity.player.levelup");
		edit("config.yml", "howSound: ENTITY_PLAYER_LEVELUP", "howSound: block.note_block.pling");
		run(admin, "/howadmin reload");
		assertEquals("(sound entity.player.levelup)", run(steve, "/how firsthow").get(2));
		assertEquals("(sound block.note_block.pling)", run(steve, "/how").get(2));
	}

	@Test
	void stopClearsSubjects() {
		server.stop();
		assertTrue(HowPlugin.getInstance().getDataManager().getHowsList().isEmpty());
		assertTrue(log().contains("[How] plugin has been disabled."));
	}

	@Test
	void apiWritesAndRemovesSubjects() throws IOException {
		DataManager data = HowPlugin.getInstance().getDataManager();
		// No id is set here; the file and command checks use whatever getId returns after
		// createHowData.
		How how = new How();
		how.setEnabled(true);
		how.setPermission("none");
		how.setSound("ENTITY_PLAYER_LEVELUP");
		how.setDescription(List.of("Dig down."));
		data.getHows().createHowData(how);
		data.getHows().getData();
		assertTrue(Files.readString(Path.of("plugins/How/hows.yml")).contains(how.getId() + ":"));
		assertEquals(List.of("Dig down.", SOUND), run(steve, "/how " + how.getId()));
		data.getHows().removeHow(how);
		data.getHows().getData();
		assertFalse(data.isHowExists(how.getId()));
		data.removeHow(data.getHowById("firsthow"));
		assertEquals(List.of("How » No such subject, try /how list"), run(steve, "/how firsthow"));
	}
}
