/*
 * Stand-in for the Minecraft server, not the real one: it loads the plug-in
 * jars named on its command line, enables them and takes typed lines from
 * standard input:
 *   join NAME [X Y Z]    player NAME comes online at X Y Z (0 0 0 if left out)
 *   op NAME              NAME becomes an operator
 *   quit NAME            NAME goes offline
 *   NAME /COMMAND ARGS   online player NAME types a command
 *   /COMMAND ARGS        the console types a command
 *   stop                 the plug-ins are disabled and the server exits, as at
 *                        the end of input
 * Messages are printed as "[NAME] text" with their colour codes left out.
 * A permission's default comes from the plugin.yml that declares it, or from
 * permissions.yml in the working directory, which a server's owner may write;
 * a permission that none declares is held by operators only.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server
{

	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();

	private final Set<String> operators = new HashSet<String>();

	/**
	 * Each declared permission with its default: true, false, op or not op.
	 */
	private final Map<String, String> permissions = new HashMap<String, String>();

	private final CommandSender console = new CommandSender()
	{

		@Override
		public void sendMessage(String message)
		{
			print("console", message);
		}

		@Override
		public String getName()
		{
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String permission)
		{
			return true;
		}
	};

	public static void main(String[] args) throws Exception
	{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));

		StandInServer server = new StandInServer();

		Bukkit.setServer(server);

		for (String jar : args)
			server.load(new File(jar));

		File permissionsFile = new File("permissions.yml");

		if (permissionsFile.exists())
			try (InputStream in = new FileInputStream(permissionsFile))
			{
				server.declare(new Yaml().load(in));
			}

		for (JavaPlugin plugin : server.plugins)
			plugin.onEnable();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;

		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
			if (!line.isBlank())
				server.type(line.trim());

		for (JavaPlugin plugin : server.plugins)
			plugin.onDisable();
	}

	/**
	 * Loads a plug-in jar with a class loader of its own, as its plugin.yml
	 * describes it.
	 */
	@SuppressWarnings("unchecked")
	private void load(File jar) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;

		try (InputStream in = loader.findResource("plugin.yml").openStream())
		{
			description = new Yaml().load(in);
		}

		String name = (String) description.get("name");
		Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

		((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of()))
				.forEach((command, properties) -> commands.put(command, new PluginCommand(String.valueOf(properties
						.get("usage")))));

		declare((Map<String, Object>) description.getOrDefault("permissions", Map.of()));

		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();

		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(description.get("version"))),
				new File("plugins", name), commands);
		plugins.add(plugin);
	}

	/**
	 * Takes the defaults of permissions given as in plugin.yml.
	 */
	private void declare(Map<String, Object> declared)
	{
		if (declared != null)
			declared.forEach((permission, properties) -> permissions.put(permission,
					String.valueOf(((Map<?, ?>) properties).get("default"))));
	}

	/**
	 * Carries out one typed line.
	 */
	private void type(String line)
	{
		String[] words = line.split(" +");

		if (line.startsWith("/"))
			dispatch(console, words);
		else if (words[0].equals("join") && words.length > 1)
			players.put(words[1], new StandInPlayer(words[1], words.length > 4 ? new Location(
					Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))
					: new Location(0, 0, 0)));
		else if (words[0].equals("op") && words.length > 1)
			operators.add(words[1]);
		else if (words[0].equals("quit") && words.length > 1)
			players.remove(words[1]);
		else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/"))
			dispatch(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
		else
			System.out.println("Unknown line: " + line);
	}

	/**
	 * Runs the command that the words name, as the sender typed it.
	 */
	private void dispatch(CommandSender sender, String[] words)
	{
		String label = words[0].substring(1);

		for (JavaPlugin plugin : plugins)
		{
			PluginCommand command = plugin.getCommand(label.toLowerCase());

			if (command != null)
			{
				try
				{
					command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
				}
				catch (RuntimeException e)
				{
					e.printStackTrace(System.out);
					sender.sendMessage("An internal error occurred while attempting to perform this command");
				}

				return;
			}
		}

		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	private static void print(String name, String message)
	{
		System.out.println("[" + name + "] " + message.replaceAll("§.", ""));
	}

	@Override
	public Player getPlayer(String name)
	{
		return players.get(name);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers()
	{
		return players.values();
	}

	/**
	 * An online player of the stand-in server.
	 */
	private class StandInPlayer implements Player
	{

		private final String name;

		private Location location;

		StandInPlayer(String name, Location location)
		{
			this.name = name;
			this.location = location;
		}

		@Override
		public void sendMessage(String message)
		{
			print(name, message);
		}

		@Override
		public String getName()
		{
			return name;
		}

		@Override
		public String getDisplayName()
		{
			return name;
		}

		@Override
		public boolean hasPermission(String permission)
		{
			String declared = permissions.get(permission);

			if ("true".equals(declared) || "false".equals(declared))
				return Boolean.parseBoolean(declared);

			return "not op".equals(declared) != operators.contains(name);
		}

		@Override
		public Location getLocation()
		{
			return location;
		}

		@Override
		public boolean teleport(Location location)
		{
			this.location = location;
			System.out.println(name + " teleported to " + location.getX() + " " + location.getY() + " "
					+ location.getZ());

			return true;
		}
	}
}
