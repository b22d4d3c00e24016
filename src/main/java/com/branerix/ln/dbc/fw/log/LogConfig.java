/*
 * Loads logging settings from a properties file in a per-user folder into static fields that other
 * code reads. load picks the folder from an environment variable, or from a folder under the
 * user's home when the variable is unset or empty. It copies a bundled default file from the
 * classpath if no file exists there yet, and then parses the file with setLogproperties. Until a
 * load succeeds, logLevel stays ERROR and perProcess stays false.
 */
package com.branerix.ln.dbc.fw.log;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.fw.log.control.LogController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

public class LogConfig {

	public static final String PROP_FILE = "lndbc-cfg.properties";
	private static final String PROP_LEVEL = "Loglevel";
	private static final String PROP_PERPROCESS = "Perprocess";
	public static LogLevelEnum logLevel = LogLevelEnum.ERROR;
	public static boolean perProcess = false;
	private static final ILogger s_logger = LoggerFactory.createLogger(LogConfig.class);
	public static boolean isLoaded = false;

	public static boolean load() {

		try {
			String usrDir = System.getenv("LNDBC_USERHOME");
			String filePath = usrDir + File.separator + "lndbc";
			// The path built from the environment variable is replaced entirely here, so an unset
			// variable never reaches the result.
			if (usrDir == null || usrDir.isEmpty()) {
				usrDir = System.getProperty("user.home");
				filePath = usrDir + File.separator + "AppData" + File.separator + "Roaming" + File.separator + "Infor" + File.separator + "lndbc";
			}
			String fullPath = filePath + File.separator + PROP_FILE;
			File f = new File(fullPath);
			if (!f.exists()) {
				URL propResource = LogController.class.getClassLoader().getResource(PROP_FILE);
				if (propResource == null) {
					s_logger.errorMessage("Couldn't find " + LogConfig.PROP_FILE);
				} else {
					// The directory is created first so the copy has a target folder.
					new File(filePath).mkdirs();

					try (InputStream origin = propResource.openStream()) {
						Files.copy(origin, Paths.get(fullPath), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}

			// Any exception, including a file that still does not exist when it is read, makes
			// load return false.
			setLogproperties(f);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void setLogproperties(File f) throws IOException {
		Properties prop = new Properties();
		try (InputStream input = new FileInputStream(f)) {
			prop.load(input);
		}
		// Switching on a missing key throws NullPointerException, and values other than 0, 1 and 2
		// leave the previous level in place.
		switch (prop.getProperty(PROP_LEVEL)) { 
		case "0":
			LogConfig.logLevel = LogLevelEnum.ERROR;
			break;
		case "1":
			LogConfig.logLevel = LogLevelEnum.INFO;
			break;
		case "2":
			LogConfig.logLevel = LogLevelEnum.FLOW;
			break;
		default:
			break;
		}
		// The comparison is case sensitive, so TRUE gives false.
		if (prop.getProperty(PROP_PERPROCESS).equals("true")) {
			perProcess = true;
		} else {
			perProcess = false;
		}
		isLoaded = true;
	}

	public static LogLevelEnum getLogLevel() {
		// return logger level
		return LogConfig.logLevel;
	}

	// changing log level
	public static void setLogLevel(LogLevelEnum logLevel) {
		LogConfig.logLevel = logLevel;
	}
}
