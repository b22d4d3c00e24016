package com.branerix.ln.dbc.odbc;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LogConfig;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/*
 * Log utility class.
 */
public final class LogUtil {
	/**
	 * The prefix for log messages to make sure they can be distinguished from
	 * messages from other software.
	 */
	private static final String LOG_PREFIX = "ODBC: ";

	/**
	 * Logger used to log the messages
	 */
	private static ILogger s_logger;

	static {
		// Runs once, on first use of this class; the application name is set before createLogger
		// so the logger is created under the ODBC driver name.
		LoggerFactory.setApplicationName(LoggerFactory.APP_ODBC_DRIVER);
		s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.odbc", "odbc");
	}

	/**
	 * Boolean operator for testing if FLOW level of messages is enabled.
	 * 
	 * @return true if the FLOW level of messages is enabled.
	 */
	public static boolean isFlowEnabled() {
		// Until the log configuration is loaded, no level counts as enabled, so callers can skip
		// building messages.
		if (LogConfig.isLoaded) {
			return (LogConfig.getLogLevel() == LogLevelEnum.FLOW);
		} else {
			return false;
		}
	}

	/**
	 * Boolean operator for testing if INFO level of messages is enabled.
	 * 
	 * @return true if the INFO level of messages is enabled.
	 */
	public static boolean isInfoEnabled() {
		if (LogConfig.isLoaded) {
			LogLevelEnum logLevel = LogConfig.getLogLevel();
			// FLOW is the most detailed level and also enables INFO, whereas isFlowEnabled accepts
			// only FLOW itself.
			return (logLevel == LogLevelEnum.INFO || logLevel == LogLevelEnum.FLOW);
		} else {
			return false;
		}
	}

	/**
	 * Logs an error message to the Log file. The message must start with a
	 * prefix string, which must be an identifier to make it possible to
	 * distinguish between messages from the ODBC/JDBC driver and any other
	 * program writing into the log file.
	 * 
	 * @param msg
	 *            The error message to be logged.
	 */
	public static void errorMessage(String msg) {
		// No level check happens here; callers that want to avoid building costly messages test
		// isInfoEnabled or isFlowEnabled first.
		s_logger.errorMessage(LOG_PREFIX + msg);
	}

	/**
	 * Logs an information message to the Log file. The message must start with
	 * a prefix string, which must be an identifier to make it possible to
	 * distinguish between messages from the ODBC/JDBC driver and any other
	 * program writing into the log file.
	 * 
	 * @param msg
	 *            The information message to be logged.
	 */
	public static void infoMessage(String msg) {
		s_logger.message(LOG_PREFIX + msg);
	}

	/**
	 * Logs an higly-detail flow message to the Log file. The message must start
	 * with a prefix string, which must be an identifier to make it possible to
	 * distinguish between messages from the ODBC/JDBC driver and any other
	 * program writing into the log file.
	 * 
	 * @param msg
	 *            The flow infor message to be logged.
	 */
	public static void flowMessage(String msg) {
		s_logger.flowMessage(LOG_PREFIX + msg);
	}

}
