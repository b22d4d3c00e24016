package com.branerix.ln.dbc.fw.log;

import com.branerix.base.dom.Node;
import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;

/**
 * Turns the calls of one level into log entries for the file logger and drops the calls of the
 * other levels; the runtime counterpart of the init level loggers.
 */
abstract class LevelLogger implements ILoggerImpl
{
	private final IFileLogger m_fileLogger;
	private final LogLevelEnum m_level;

	/**
	 * fileLogger may be null. Calls are then dropped instead of failing.
	 */
	LevelLogger(IFileLogger fileLogger, LogLevelEnum level)
	{
		m_fileLogger = fileLogger;
		m_level = level;
	}

	/**
	 * Every call builds its LogEntry before the level check, so dropped calls still pay for
	 * building it.
	 */
	private void log(LogEntry entry)
	{
		// The file logger is still null for loggers handed out while the controller initializes.
		if (m_fileLogger != null && entry.getLogLevel() == m_level)
		{
			m_fileLogger.logEntry(entry);
		}
	}

	public void errorEvent(LogEvent event)
	{
		log(new LogEntry(event, LogLevelEnum.ERROR));
	}

	public void errorException(Throwable t)
	{
		log(new LogEntry(t, LogLevelEnum.ERROR));
	}

	public void errorMessage(String message)
	{
		log(new LogEntry(message, LogLevelEnum.ERROR));
	}

	public void event(LogEvent event)
	{
		log(new LogEntry(event, LogLevelEnum.INFO));
	}

	public void message(String message)
	{
		log(new LogEntry(message, LogLevelEnum.INFO));
	}

	public void Xml(Node xml)
	{
		log(new LogEntry(xml, LogLevelEnum.INFO));
	}

	public void flowMessage(String message)
	{
		log(new LogEntry(message, LogLevelEnum.FLOW));
	}

	public void flowExit(String message)
	{
		// flowExit and flowEntry build the same entry as flowMessage. Nothing here marks the entry
		// or the exit.
		log(new LogEntry(message, LogLevelEnum.FLOW));
	}

	public void flowEntry(String message)
	{
		log(new LogEntry(message, LogLevelEnum.FLOW));
	}

	public void flowBytes(byte[] bytes)
	{
		log(new LogEntry(bytes, LogLevelEnum.FLOW));
	}

	public void flowXml(Node xml)
	{
		log(new LogEntry(xml, LogLevelEnum.FLOW));
	}
}
