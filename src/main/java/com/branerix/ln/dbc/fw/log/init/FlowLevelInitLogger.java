package com.branerix.ln.dbc.fw.log.init;

import com.branerix.ln.dbc.fw.log.IFileLogger;
import com.branerix.ln.dbc.fw.log.LogEntry;

/**
 * This class should be to-be-used to log entries as part of the initialization logging for FLOW level logging.
 */
public class FlowLevelInitLogger extends AbstractLevelInitLogger
{
	// The instance reference of the actual file-logger to-be-used.
	IFileLogger m_fileLogger = null;

	/**
	 * Constructor of the class.
	 */
	public FlowLevelInitLogger (IFileLogger fileLogger)
	{
		m_fileLogger = fileLogger;
	}

	/**
	 * This method is to-be-used to log a flow entry.
	 */
	public void flowEntry (LogEntry entry)
	{
		// Only flow entries reach the file logger; error and info entries fall through to the
		// empty inherited methods.
		m_fileLogger.logEntry(entry);
	}	
}
