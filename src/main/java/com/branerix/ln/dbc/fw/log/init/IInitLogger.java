package com.branerix.ln.dbc.fw.log.init;

import com.branerix.ln.dbc.fw.log.LogEntry;

/**
 * Interface for loggers that receive the log entries collected during initialization logging.
 */
public interface IInitLogger
{
	/**
	 * This method will be invoked to let this logger log an error entry.
	 * @param	errorEntry		The LogEntry reference containing all data to do the logging with.
	 */
	public void errorEntry(LogEntry errorEntry);

	/**
	 * This method will be invoked to let this logger log an information entry.
	 * @param	infoEntry		The LogEntry reference containing all data to do the logging with.
	 */
	public void infoEntry(LogEntry infoEntry);

	/**
	 * This method will be invoked to let this logger log a flow entry.
	 * @param	flowEntry		The LogEntry reference containing all data to do the logging with.
	 */
	public void flowEntry(LogEntry flowEntry);		
}
