/*
 * Checks the first use of logging with an empty log home. Creating a logger copies the bundled
 * settings into the home and loads them, and they set ERROR level, so only the error call reaches
 * the user's log file.
 */
package com.branerix.ln.dbc.fw.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LogConfigTest
{
	@Test
	void firstUseCopiesTheBundledSettingsAndLoadsThem() throws Exception
	{
		// With null, no settings file is written, so the bundled copy is the one that gets loaded.
		LogHome.reset(null);
		ILogger logger = LoggerFactory.createLogger(LogConfigTest.class);
		logger.message("not at error level");
		logger.errorMessage("at error level");

		assertTrue(Files.exists(LogHome.CONFIG));
		assertTrue(LogConfig.isLoaded);
		assertEquals(LogLevelEnum.ERROR, LogConfig.getLogLevel());
		// The info-level message was dropped, so the log holds only the single error line.
		assertEquals(1, LogHome.lines(System.getProperty("user.name")).size());
		assertTrue(LogHome.lines(System.getProperty("user.name")).get(0).endsWith("[ERROR] at error level"));
	}
}
