/*
 * Writes settings with Loglevel=0 and creates one logger before any test runs. Each test then
 * calls initialize with a fresh user and a level, creates a second logger, and has both loggers
 * write one line of every kind. It compares the header lines in the user's log after cutting off
 * their timestamp and thread prefix.
 */
package com.branerix.ln.dbc.fw.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Levels are cumulative, for a logger made before initialize and one made after it. */
class LogLevelTest
{
	private static ILogger s_early;

	@BeforeAll
	static void setUp() throws Exception
	{
		LogHome.reset("Loglevel=0\nPerprocess=false\n");
		// This logger is created at level 0 and shared by all tests, so its enabled checks show
		// that it follows each later initialize.
		s_early = LoggerFactory.createLogger("com.branerix.test", "Early");
	}

	private static List<String> logAll(String level) throws Exception
	{
		// A user per level gives each test its own log file, so lines from different levels never
		// mix.
		String user = "level" + level;
		LoggerFactory.getLogController().initialize(user, level);
		ILogger late = LoggerFactory.createLogger("com.branerix.test", "Late" + level);
		for (ILogger logger : new ILogger[] { s_early, late })
		{
			logger.errorMessage("error");
			logger.errorException(new IllegalStateException("broken"));
			logger.message("info");
			logger.flowEntry("method");
			logger.flowMessage("flow");
			logger.flowBytes(new byte[] { 'a', 1 });
		}
		// In a header line such as "Mar 09 10:15:00 (Thread-1      ) [INFO ] x", ") [" marks the
		// tag and index 34 is its "[". The filter drops continuation lines such as stack traces
		// and byte dumps.
		return LogHome.lines(user).stream().filter(l -> l.contains(") [")).map(l -> l.substring(34))
				.collect(Collectors.toList());
	}

	@Test
	void errorLevelWritesErrorsOnly() throws Exception
	{
		List<String> once = List.of("[ERROR] error", "[ERROR] Exception:");
		// Each expected line appears twice, once from the early logger and once from the late one,
		// in that order.
		assertEquals(twice(once), logAll("0"));
		assertEquals(false, s_early.isInfoEnabled());
	}

	@Test
	void infoLevelAddsMessages() throws Exception
	{
		assertEquals(twice(List.of("[ERROR] error", "[ERROR] Exception:", "[INFO ] info")), logAll("1"));
		assertEquals(false, s_early.isFlowEnabled());
	}

	@Test
	void flowLevelWritesEverything() throws Exception
	{
		assertEquals(twice(List.of("[ERROR] error", "[ERROR] Exception:", "[INFO ] info", "[FLOW ] -> method",
				"[FLOW ] flow", "[FLOW ] bytes (2):")), logAll("2"));
		assertEquals(true, s_early.isFlowEnabled());
	}

	private static List<String> twice(List<String> lines)
	{
		return java.util.stream.Stream.concat(lines.stream(), lines.stream()).collect(Collectors.toList());
	}
}
