package com.branerix.ln.dbc.fw.log;

/**
 * Writes log entries to the log file.
 */
public interface IFileLogger
{
	public void logEntry(LogEntry entry);

	/**
	 * After this call, the next logEntry opens the file again.
	 */
	public void resetInitialized();
}
