/*
 * Stand-in for the update server that VersionControl asks, not the real one:
 * it answers /version/current.php?p=NAME with the version given for NAME on
 * its command line, and with an empty answer for a plug-in it doesn't know.
 *   java -cp stubs/target/stubs.jar standin.VersionServer PORT NAME=VERSION...
 * The stand-in server reaches it as its HTTP proxy:
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar stubs/target/stubs.jar ...
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class VersionServer
{

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
	}

	/**
	 * Starts answering on the loopback address.
	 * 
	 * @param port
	 *            The port, or 0 for any free one.
	 * @param versions
	 *            The current versions, each as NAME=VERSION.
	 * @return The running server.
	 */
	public static HttpServer start(int port, String... versions) throws IOException
	{
		Map<String, String> current = new HashMap<String, String>();

		for (String version : versions)
			current.put(version.substring(0, version.indexOf('=')), version.substring(version.indexOf('=') + 1));

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

		server.createContext("/version/current.php", exchange -> {
			String plugin = "";

			for (String parameter : String.valueOf(exchange.getRequestURI().getQuery()).split("&"))
				if (parameter.startsWith("p="))
					plugin = parameter.substring(2);

			byte[] answer = current.getOrDefault(plugin, "").getBytes(StandardCharsets.UTF_8);

			exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();

		return server;
	}
}
