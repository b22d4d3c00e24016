/*
 * Test helper for the log home given by the LNDBC_USERHOME environment variable. It resolves where
 * the settings file and the per-user log files live, empties the home, optionally writes a
 * settings text, and reads a user's log lines.
 */
package com.branerix.ln.dbc.fw.log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/** The LNDBC_USERHOME that the pom gives the tests, emptied before a test class starts logging. */
final class LogHome
{
	/**
	 * Path.of throws NullPointerException if the variable is unset, which fails the class
	 * initialisation of every test that uses it.
	 */
	static final Path HOME = Path.of(System.getenv("LNDBC_USERHOME"));
	static final Path CONFIG = HOME.resolve("lndbc").resolve(LogConfig.PROP_FILE);

	static void reset(String config) throws IOException
	{
		if (Files.exists(HOME))
		{
			try (Stream<Path> walk = Files.walk(HOME))
			{
				// Reverse order deletes children before their directories; a failed delete is
				// ignored.
				walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		// null leaves the home empty; any other text becomes the settings file before the first
		// logger reads it.
		if (config != null)
		{
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, config);
		}
	}

	static List<String> lines(String user) throws IOException
	{
		Path log = HOME.resolve(".lndbclog").resolve(user + ".log");
		// A missing log file reads as no lines rather than as an exception.
		return Files.exists(log) ? Files.readAllLines(log) : List.of();
	}
}
