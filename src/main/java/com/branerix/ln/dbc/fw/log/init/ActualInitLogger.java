package com.branerix.ln.dbc.fw.log.init;

import com.branerix.ln.dbc.fw.log.LogEntry;

/**
 * This class is the class that will finally handle the logging. For efficiency reasons, it does not perform the logging dynamical,
 *  but instead works with the logging level. This is set at construction time.
 */

public class ActualInitLogger implements IInitLogger
{
	IInitLogger m_errorLevelInitLogger = null;
	IInitLogger m_infoLevelInitLogger  = null;
	IInitLogger m_flowLevelInitLogger  = null;


	/**
	 *	Constructor of the class.
	 */
	public ActualInitLogger (IInitLogger errorLevelInitLogger, IInitLogger infoLevelInitLogger, IInitLogger flowLevelInitLogger)
	{
		// Each argument handles one level; passing a logger that ignores that level switches the
		// level off without any check at log time.
		m_errorLevelInitLogger = errorLevelInitLogger;
		m_infoLevelInitLogger  = infoLevelInitLogger;
		m_flowLevelInitLogger  = flowLevelInitLogger;
	}


	/**
	 * This method is to-be-used to log an error entry as part of the initialization logging.
	 */

	public void errorEntry (LogEntry entry)
	{
		// No null check: every constructor argument must be non-null or the matching call throws
		// NullPointerException.
		m_errorLevelInitLogger.errorEntry(entry);
	}

	/**
	 * This method is to-be-used to log an info entry as part of the initialization logging.
	 */
	public void infoEntry (LogEntry entry)
	{
		m_infoLevelInitLogger.infoEntry(entry);
	}

	/**
	 * This method is to-be-used to log a flow entry as part of the initialization logging.
	 */
	public void flowEntry (LogEntry entry)
	{
		m_flowLevelInitLogger.flowEntry(entry);
	}		
}
