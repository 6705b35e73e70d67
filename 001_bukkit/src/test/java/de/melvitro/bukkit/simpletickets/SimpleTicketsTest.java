/*
 * Drives the SimpleTickets plug-in jar through StandInRun, which starts the server from stubs in a
 * fresh temporary directory for each test, types console lines into it and returns everything
 * printed. Each test may first write files such as config.yml, tickets.yml or permissions.yml,
 * then checks whole printed lines with assertPrinted or reads back what the plug-in saved on
 * disable. Files written by one run stay for a later run in the same test, so the order of runs
 * matters there. The update-check tests send the plug-in's HTTP requests to a local VersionServer
 * through JVM proxy options.
 */
package de.melvitro.bukkit.simpletickets;

import static de.melvitro.bukkit.StandInRun.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.melvitro.bukkit.StandInRun;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.VersionServer;

public class SimpleTicketsTest {
	
	/**
	 * This is what bob sees when the ticket command returns false: PluginCommand.execute prints
	 * the usage with <command> replaced by the label, and print prefixes the player's name.
	 */
	private static final String USAGE = "[bob] /ticket [id] [read/port/close]";
	
	@TempDir
	Path dir;
	
	//starts the stand-in server with SimpleTickets and types the lines
	private String run( String... lines ) throws Exception {
		// No JVM options are passed; once the lines run out, onDisable runs, so files saved there
		// can be read as soon as this returns.
		return StandInRun.run( dir, "SimpleTickets.jar", List.of(), lines );
	}
	
	//starts it with the update check on, asking the stand-in update server
	private String check( HttpServer server ) throws Exception {
		// Only check4update is written; every other key falls back to the jar's config.yml, which
		// JavaPlugin.getConfig sets as the defaults.
		StandInRun.write( dir, "plugins/SimpleTickets/config.yml", "check4update: true\n" );
		// No lines are typed, so input ends at once and the plug-in is enabled and then disabled;
		// the standard http.proxyHost and http.proxyPort properties route its plain HTTP requests
		// to the local server.
		String output = StandInRun.run( dir, "SimpleTickets.jar", List.of( "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + server.getAddress().getPort() ) );
		// The run has already ended, so the server has nothing left to answer.
		server.stop( 0 );
		return output;
	}
	
	@Test
	public void startWritesFilesAndStopSavesThem() throws Exception {
		// 'stop' ends the input loop just as the end of input does.
		String output = run( "stop" );
		// Each text must appear as consecutive whole lines, so the two load messages must be
		// printed in this order.
		assertPrinted( output, "INFO [SimpleTickets] Update check is disabled.\nINFO [SimpleTickets] SimpleTickets has been loaded!", "INFO [SimpleTickets] SimpleTickets has been unloaded!" );
		// The path is relative to the module directory the tests run in; the copy written on start
		// must match the jar's resource exactly.
		assertEquals( Files.readString( Path.of( "src/main/resources/config.yml" ) ), Files.readString( dir.resolve( "plugins/SimpleTickets/config.yml" ) ) );
		// With no tickets, the saved store is an empty map under 'stored'.
		assertEquals( "stored: {}\n", Files.readString( dir.resolve( "plugins/SimpleTickets/tickets.yml" ) ) );
	}
	
	@Test
	public void helpShowsTheCommandsThatPermissionsAllow() throws Exception {
		// join and op print nothing, and each expected block is consecutive, so the console gets
		// only the credit line, plain alice gets one command line, and operator bob gets all
		// three.
		String output = run( "/simpletickets", "join alice", "alice /simpletickets", "join bob", "op bob", "bob /simpletickets" );
		assertPrinted( output, "[console] [SimpleTickets] Support Plugin created by Ticketsmith\n"
				+ "[alice] [SimpleTickets] Support Plugin created by Ticketsmith\n[alice] /support [Message] to create a ticket\n"
				+ "[bob] [SimpleTickets] Support Plugin created by Ticketsmith\n[bob] /support [Message] to create a ticket\n"
				+ "[bob] /tickets to see open tickets\n" + "[bob] /ticket [id] [read/port/close] to handle a ticket" );
	}
	
	@Test
	public void supportOpensTicketAndTellsSupporters() throws Exception {
		// With the default 'not op', StandInPlayer.hasPermission gives true for alice and false
		// for operator bob, since true != true is false; this turns the usual op-only rule around.
		StandInRun.write( dir, "permissions.yml", "support.player: {default: not op}\n" );
		String output = run( "join alice", "join bob", "op bob", "alice /support my door is gone", "alice /support", "/support help", "bob /support help" );
		assertPrinted( output, "[alice] Your ticket has been saved.\n[bob] alice needs help and has created a ticket.",
				"[alice] Please write a short message to describe your problem.",
				"[console] You must be a player to use this command!\n[console] /support [message]",
				"[bob] You have not the permission to do that!" );
	}
	
	@Test
	public void ticketsListsTheFirstFive() throws Exception {
		// carol opens ticket 1 and alice opens 2 to 6, then carol quits so hers shows as offline.
		// Six tickets against a list of five give '... and 1 more'; 'all' is an extra argument, so
		// that listing is refused.
		String output = run( "join bob", "op bob", "bob /tickets", "join alice", "join carol", "carol /support a", "alice /support b",
				"alice /support c", "alice /support d", "alice /support e", "alice /support f", "quit carol", "bob /tickets", "bob /tickets all", "/tickets" );
		assertPrinted( output, "[bob] There are no open tickets!",
				"[bob] Currently open tickets:\n[bob] 1: carol <Offline>\n[bob] 2: alice <Online>\n[bob] 3: alice <Online>\n"
						+ "[bob] 4: alice <Online>\n[bob] 5: alice <Online>\n[bob] ... and 1 more.",
				"[bob] Too many arguments!\n[bob] /tickets", "[console] You must be a player to use this command!" );
	}
	
	@Test
	public void ticketReadsPortsAndCloses() throws Exception {
		// 'join alice 1 2 3' has five words, so alice stands at (1, 2, 3), and the teleport line
		// is printed by the server without a name tag. carol quits before bob acts, so porting to
		// ticket 2 fails; /ticket read with no id shows ticket 2, the later one.
		String output = run( "join alice 1 2 3", "join carol", "join bob", "op bob", "alice /support my door is gone", "carol /support where is spawn", "quit carol",
				"bob /ticket 1 read", "bob /ticket 1 port", "bob /ticket 2 port", "bob /ticket read", "bob /ticket 1 close", "bob /tickets" );
		// Read lines end with a space after the message. The last block shows only ticket 2 left,
		// followed at once by the unload message at the end of input.
		assertPrinted( output, "[bob] Ticket 1 from alice: my door is gone ", "bob teleported to 1.0 2.0 3.0\n[bob] You have been ported to alice!",
				"[bob] Support needing player 'carol' is currently not online!", "[bob] Ticket 2 from carol: where is spawn ",
				"[bob] Ticket has been closed!", "[bob] Currently open tickets:\n[bob] 2: carol <Offline>\nINFO [SimpleTickets] SimpleTickets has been unloaded!" );
	}
	
	@Test
	public void ticketRefusesBadInput() throws Exception {
		// alice's ticket is id 1. bob's lines then give, in order: no arguments, an unknown
		// subcommand, an id that is not a number, an id with no ticket, and one argument too many.
		String output = run( "join alice", "join bob", "op bob", "alice /support help", "bob /ticket", "bob /ticket 1 fly", "bob /ticket x read",
				"bob /ticket 9 read", "bob /ticket 1 read now", "alice /ticket 1 read" );
		// Because this is one consecutive block, the non-number id and the missing id print only
		// the usage, with no message before it.
		assertPrinted( output, "[bob] Not enough arguments!\n" + USAGE + "\n[bob] No valid subcommand!\n" + USAGE + "\n" + USAGE + "\n" + USAGE
				+ "\n[bob] Too many arguments!\n" + USAGE, "[alice] You have not the permission to do that!" );
	}
	
	@Test
	public void quickdeleteClosesReadTicketsForDeleters() throws Exception {
		StandInRun.write( dir, "plugins/SimpleTickets/config.yml", "quickdelete: true\n" );
		// Reading ticket 2, the later one, and porting to ticket 1 each close the ticket, leaving
		// none to list.
		String output = run( "join alice", "join bob", "op bob", "alice /support a", "alice /support b", "bob /ticket read", "bob /ticket 1 port", "bob /tickets" );
		assertPrinted( output, "[bob] Ticket 2 from alice: b \n[bob] Ticket has been closed automaticly!",
				"[bob] You have been ported to alice!\n[bob] Ticket has been closed automaticly!", "[bob] There are no open tickets!" );
		// permissions.yml is read after the plug-ins load, so its default replaces the one from
		// plugin.yml; 'false' denies the permission even to operator bob.
		StandInRun.write( dir, "permissions.yml", "support.supporter.delete: {default: false}\n" );
		// config.yml with quickdelete stays from the first run, so only the missing permission
		// keeps the ticket open, and both reads show it.
		output = run( "join alice", "join bob", "op bob", "alice /support a", "bob /ticket read", "bob /ticket read" );
		assertPrinted( output, "[bob] Ticket 1 from alice: a \n[bob] Ticket 1 from alice: a " );
	}
	
	@Test
	public void ticketsAreStoredAndLoadedWithTheirTime() throws Exception {
		Path tickets = dir.resolve( "plugins/SimpleTickets/tickets.yml" );
		// dave's ticket exists only in this file; the plug-in must load it and write it back under
		// the same key.
		StandInRun.write( dir, "plugins/SimpleTickets/tickets.yml", "stored:\n  dave:\n    1700000000: lost my sword\n" );
		run( "join alice", "alice /support my door is gone" );
		String stored = Files.readString( tickets );
		Map<String, Map<String, Map<String, String>>> yaml = new Yaml().load( stored );
		assertEquals( "lost my sword", yaml.get( "stored" ).get( "dave" ).get( "1700000000" ) );
		// The key of alice's ticket is not checked, only that she has exactly one ticket and its
		// text, which again ends in a space.
		assertEquals( List.of( "my door is gone " ), List.copyOf( yaml.get( "stored" ).get( "alice" ).values() ) );
		// In the second run neither dave nor alice is online, and a run that adds no ticket must
		// leave the file exactly as the first run saved it.
		String output = run( "join bob", "op bob", "bob /tickets" );
		assertTrue( output.contains( "dave <Offline>" ) && output.contains( "alice <Offline>" ), output );
		assertEquals( stored, Files.readString( tickets ) );
	}
	
	@Test
	public void answersInTheConfiguredLanguage() throws Exception {
		StandInRun.write( dir, "plugins/SimpleTickets/config.yml", "language: deDE\n" );
		assertPrinted( run( "join alice", "alice /support hilfe" ), "[alice] Dein Ticket wurde gespeichert." );
		// An unknown language id logs a warning and falls back to English.
		StandInRun.write( dir, "plugins/SimpleTickets/config.yml", "language: xxXX\n" );
		assertPrinted( run( "join alice", "alice /support help" ), "WARNING [SimpleTickets] Could not find language with ID 'xxXX'! Using default instead.",
				"[alice] Your ticket has been saved." );
	}
	
	@Test
	public void updateCheckTellsOfNewerVersion() throws Exception {
		// check reads the server's port through getAddress(); the listed version is above the
		// jar's own.
		assertPrinted( check( VersionServer.start( 0, "SimpleTickets=1.1.0" ) ),
				"INFO [SimpleTickets] A newer Version of this plugin is available: v1.1.0 - Please go to dev.bukkit.org for more details!" );
	}
	
	@Test
	public void updateCheckVerdicts() throws Exception {
		// A listed version equal to or below the jar's gives no update; 0.9.12 counts as lower
		// than 1.0.0.
		assertPrinted( check( VersionServer.start( 0, "SimpleTickets=1.0.0" ) ), "INFO [SimpleTickets] There is no update available." );
		assertPrinted( check( VersionServer.start( 0, "SimpleTickets=0.9.12" ) ), "INFO [SimpleTickets] There is no update available." );
		// A list that names only another plug-in gives the verdict without any warning.
		String output = check( VersionServer.start( 0, "SimpleFAQ=0.4.1" ) );
		assertPrinted( output, "INFO [SimpleTickets] Unable to check version." );
		assertFalse( output.contains( "WARNING" ), output );
		// The server is stopped before the run, so the connection fails and a warning comes before
		// the same verdict.
		HttpServer stopped = VersionServer.start( 0 );
		stopped.stop( 0 );
		assertPrinted( check( stopped ), "WARNING [SimpleTickets] error while connect: can't reach file\nINFO [SimpleTickets] Unable to check version." );
	}
}
