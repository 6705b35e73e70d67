package de.melvitro.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the stand-in server of stubs/ with this module's plug-in jar, the way
 * the tests reach the plug-ins: typed lines in, printed lines out.
 * 
 */
public class StandInRun
{

	/**
	 * Starts the stand-in server in the directory with target/JAR, types the
	 * lines, and returns all that it printed once the input ends.
	 * 
	 * @param options
	 *            JVM options for the server.
	 */
	public static String run(Path dir, String jar, List<String> options, String... lines)
			throws IOException, InterruptedException
	{
		List<String> command = new ArrayList<String>();

		command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
		command.addAll(options);
		command.add("-jar");
		// Both jars are made absolute against the module folder, since the process runs in dir.
		command.add(new File("../stubs/target/stubs.jar").getAbsolutePath());
		command.add(new File("target", jar).getAbsolutePath());

		// The streams are merged so warnings show in the output and one stream drains both.
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();

		// Closing the writer ends the input, which lets the server finish.
		try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8))
		{
			in.write(String.join("\n", lines) + "\n");
		}

		// The output is read to its end before waiting, so a full pipe cannot stall the process.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

		process.waitFor();

		return output;
	}

	/**
	 * Writes a file under the directory, with the folders it needs.
	 */
	public static void write(Path dir, String file, String text) throws IOException
	{
		Files.createDirectories(dir.resolve(file).getParent());
		Files.writeString(dir.resolve(file), text);
	}

	/**
	 * Asserts that the output holds each of the texts as whole lines.
	 */
	public static void assertPrinted(String output, String... texts)
	{
		for (String text : texts)
			assertTrue(("\n" + output).contains("\n" + text + "\n"), "missing \"" + text + "\" in:\n" + output);
	}
}
