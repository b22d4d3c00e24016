/*
 * Static entry point of the logging package. One LogController, created when the class loads,
 * hands out loggers by class and package name. A table keyed by Guid holds LogEvent objects from
 * createLogEvent until they are printed or removed. The class also keeps an application name and
 * an optional init thread that exit waits for before ending the JVM.
 */
package com.branerix.ln.dbc.fw.log;

import com.branerix.ln.dbc.fw.log.control.LogController;
import com.branerix.ln.dbc.services.guid.Guid;

import java.util.Hashtable;

public class LoggerFactory
{
	private static ILogger s_logger = null;

	private static LogController m_logController = null;

	private static Hashtable<Guid, LogEvent> m_logEvents = new Hashtable<Guid, LogEvent>();

	private static final String DEFAULT_APP_NAME = "unknown";
	private static String m_applicationName = DEFAULT_APP_NAME;
	
	private static Thread m_initThread = null;
	
	public static String APP_JDBC = "JDBC_Client";
	public static String APP_JDBC_DRIVER = "JDBC_Driver";
	public static String APP_ODBC_DRIVER = "ODBC_Driver";
	public static String APP_BAAN_DB_DRIVER = "BaanDB_Driver_Server";
	public static String APP_CPP_WRAPPER = "Studio_CPPWrapper";
	

	static
	{
		m_logController = new LogController();
	}

	public synchronized static LogController getLogController()
	{
		return m_logController;
	}

	public synchronized static void setApplicationName(String applicationName)
	{
		// application name may be set only once
		if (DEFAULT_APP_NAME.equals(m_applicationName))
		{
			m_applicationName = applicationName;
		}
	}

	synchronized static String getApplicationName()
	{
		return m_applicationName;
	}

	public synchronized static void setInitThread(Thread initThread)
	{
		m_initThread = initThread;
	}

	public synchronized static void exit(int exitCode)
	{
		if (m_initThread != null)
		{
			// wait for init thread to terminate
			try
			{
				// Join waits for the init thread to finish first; any throwable, interruption
				// included, is printed and exit goes ahead.
				m_initThread.join();
			}
			catch (Throwable t)
			{
				t.printStackTrace(System.err);
			}
		}
		
		System.exit(exitCode);
	}
	
	public final static ILogger createLogger(Class<?> theClass)
	{
		String className = theClass.getName();

		// For com.x.Foo the package is com.x and the class is Foo; a class in the default package
		// gets an empty package name.
		int index = className.lastIndexOf('.');

		String packageName;

		if (index > -1)
		{
			packageName = className.substring(0, index);
			className = className.substring(index + 1);
		}
		else
		{
			packageName = new String();
		}

		return createLogger(packageName, className);
	}

	public final static ILogger createLogger(final String packageName, final String className)
	{
		// s_logger holds only the most recently created logger.
		s_logger = m_logController.getLogger(className, packageName);

		return s_logger;
	}

	public final static LogEvent createLogEvent(final Guid eventID)
	{
		LogEvent event = new LogEvent(eventID);

		m_logEvents.put(eventID, event);

		return event;
	}

	public final static LogEvent getLogEvent(final Guid eventID)
	{
		LogEvent event = m_logEvents.get(eventID);

		// A missing id yields a new event that is not added to the table.
		if (event == null)
		{
			// event can not be found -> create a new one
			event = new LogEvent(eventID);
		}

		return event;
	}

	public final static void removeLogEvent(final LogEvent event)
	{
		removeLogEvent(event.getEventID());
	}

	public final static void removeLogEvent(final Guid eventID)
	{
		m_logEvents.remove(eventID);
	}
}
