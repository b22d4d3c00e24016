package com.branerix.ln.dbc.fw.log.init;

import com.branerix.ln.dbc.fw.log.IFileLogger;
import com.branerix.ln.dbc.fw.log.LogEntry;

/**
 * This class should be to-be-used to log entries as part of the initialization logging for INFO level logging.
 */

public class InfoLevelInitLogger extends AbstractLevelInitLogger
{
	// The instance reference of the actual file-logger to-be-used.
	IFileLogger m_fileLogger = null;

	/**
	 * Constructor of the class.
	 */
	public InfoLevelInitLogger (IFileLogger fileLogger)
	{
		m_fileLogger = fileLogger;
	}

	/**
	 * This method is to-be-used to log an info entry.
	 */
	public void infoEntry (LogEntry entry)
	{
		// Only info entries reach the file logger; error and flow entries fall through to the
		// empty inherited methods.
		m_fileLogger.logEntry(entry);
	}
}
