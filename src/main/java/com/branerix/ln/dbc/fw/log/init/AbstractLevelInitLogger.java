package com.branerix.ln.dbc.fw.log.init;

import com.branerix.ln.dbc.fw.log.LogEntry;

/**
 * This class is the abstract class for log levels that are to-be-used for initialization logging.
 * It only implements the combination of all logging levels that a specific sub-class does not want notice of.
 */

public abstract class AbstractLevelInitLogger implements IInitLogger
{
	/**
	 * A level logger overrides only the one method for its own level; the other two stay no-ops so
	 * entries of other levels are dropped.
	 */
	public void errorEntry (LogEntry entry)
	{
		;				// Implement empty method.
	}
	public void flowEntry (LogEntry entry)
	{
		;				// Implement empty method.
	}
	public void infoEntry (LogEntry entry)
	{
		;				// Implement empty method.
	}
}
