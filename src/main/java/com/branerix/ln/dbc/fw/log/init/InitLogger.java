package com.branerix.ln.dbc.fw.log.init;

import com.branerix.base.dom.Node;
import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.fw.log.ILoggerImpl;
import com.branerix.ln.dbc.fw.log.LogEntry;
import com.branerix.ln.dbc.fw.log.LogEvent;

import java.util.Vector;

/**
 * This is a specific implementation of the ILoggerImpl interface that is intended to be a fall-back
 * solution for a package. It will store the log entries in a queue.
 * 
 * The queued entries are flushed, in order, to the logger passed to flush().
 * 
 */

public class InitLogger implements ILoggerImpl 
{
	// This is a placeholder to store the log-entries items in.
	private static Vector<LogEntry> m_LogEntryStore = new Vector<LogEntry>();
	
	// The name of the package this LoggerImpl is providing logging for.
	private String m_PackageName = null;


	/**
	 * Constructor of the class.
	 */
	public InitLogger (String packageName)
	{
		m_PackageName = packageName;
	}


	/**
	 * This method will flush all the stored log entries to the given logger and remove them from the store.
	 */
	public void flush (IInitLogger loggerImpl)
	{
		// Holding the target's lock keeps two flushes into the same logger from interleaving their
		// entries.
		synchronized (loggerImpl)			// Synchronize on the target logger.
		{			
			LogEntry[]	copiedLogEntries;
			int			size;
			
			// Extract all log-entries from the store.

			synchronized (m_LogEntryStore)
			{
				// The store is static, so it is shared by every InitLogger and a flush sends the
				// entries of all packages, not just this one.
				size = m_LogEntryStore.size();
				
				copiedLogEntries = new LogEntry[size];
				// Copying under the store lock lets other threads keep adding entries while the
				// copy is logged without holding the lock.
				m_LogEntryStore.copyInto(copiedLogEntries);
			}


			// Now log the entries through the target logger.
			for (int index = 0; index < size; index++)
			{
				LogEntry entry = copiedLogEntries[index];

				LogLevelEnum logLevel = entry.getLogLevel();
				
				// Any level other than ERROR or INFO, including FLOW and null, is routed to
				// flowEntry.
				if (logLevel == LogLevelEnum.ERROR)
				{
					loggerImpl.errorEntry(entry);
				}
				else if (logLevel == LogLevelEnum.INFO)
				{
					loggerImpl.infoEntry(entry);
				}
				else
				{
					loggerImpl.flowEntry(entry);
				}
			}

			
			// Now empty the sequential store.
			for (int index = 0; index < size; index++)
			{
				// Entries are removed one by one, not cleared, so entries added during the flush
				// stay queued for the next one.
				m_LogEntryStore.removeElement(copiedLogEntries[index]);	
			}
		}
	}


	/**
	 * This method will retrieve the package-name for this implementation.
	 */
	public String getPackageName ()
	{
		return m_PackageName;
	}


	/**
	 * This method will be invoked to let this logger implementation log an error event.
	 * @param	errorEvent		The LogEvent-reference containing all data to do the logging with.
	 */
	public void errorEvent (LogEvent errorEvent)
	{
		// Vector methods are synchronized, so adding from several threads while a flush copies the
		// store is allowed.
		m_LogEntryStore.addElement(new LogEntry(errorEvent, LogLevelEnum.ERROR));
	}


	/**
	 * This method will be invoked to let this logger implementation log an error exception.
	 * @param	exception	The exception that has occured.
	 */
	public void errorException (Throwable exception)
	{
		m_LogEntryStore.addElement(new LogEntry(exception, LogLevelEnum.ERROR));
	}


	/**
	 * This method will be invoked to let this logger implementation log an error message.
	 * @param	errorMessage	String containing the error message.
	 */
	public void errorMessage (String errorMessage)
	{
		m_LogEntryStore.addElement(new LogEntry(errorMessage, LogLevelEnum.ERROR));
	}


	/**
	 * This method will be invoked to let this logger implementation log an information-event.
	 * @param	infoEvent		The LogEvent-reference containing all data to do the logging with.
	 */
	public void event (LogEvent infoEvent)
	{
		m_LogEntryStore.addElement(new LogEntry(infoEvent, LogLevelEnum.INFO));
	}


	/**
	 * This method will be invoked to let this logger implementation log an information message.
	 * @param	infoMessage	String containing the information message.
	 */
	public void message (String infoMessage)
	{
		m_LogEntryStore.addElement(new LogEntry(infoMessage, LogLevelEnum.INFO));
	}


	/**
	 * Xml data is not stored during initialization logging.
	 * @param	xmlDocument	The DOM node containing the xml data.
	 */
	public void Xml(Node xmlDocument)
	{

	}


	/**
	 * This method will be invoked to let this logger implementation log a flow-message.
	 * @param	flowMessage	String containing the flow message.
	 */
	public void flowMessage (String flowMessage)
	{
		m_LogEntryStore.addElement(new LogEntry(flowMessage, LogLevelEnum.FLOW));
	}


	/**
	 * This method will be invoked to let this logger implementation log a flow-exit.
	 * @param	exitFunctionName	The String-representation of the function that has been exited.
	 */
	public void flowExit (String exitFunctionName)
	{
		// The "<- " prefix marks an exit, matching the "-> " prefix used for an entry.
		m_LogEntryStore.addElement(new LogEntry("<- " + exitFunctionName, LogLevelEnum.FLOW));
	}


	/**
	 * This method will be invoked to let this logger implementation log a flow-entry.
	 * @param	enterFunctionName	The String-representation of the function that has been entered.
	 */
	public void flowEntry (String enterFunctionName)
	{
		m_LogEntryStore.addElement(new LogEntry("-> " + enterFunctionName, LogLevelEnum.FLOW));
	}


	/**
	 * Bytes are not stored during initialization logging.
	 * @param	bytes	The byte-array to log.
	 */
	public void flowBytes (byte[] bytes)
	{
		;
	}



	/**
	 * Xml element structures are not stored during initialization logging.
	 * @param	xmlDocument	The DOM node containing the xml data.
	 */
	public void flowXml(Node xmlDocument)
	{
		;
	}
}
