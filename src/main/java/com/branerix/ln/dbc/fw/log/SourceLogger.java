/*
 * Gives each source class a stable ILogger whose calls are forwarded to a replaceable ILoggerImpl.
 * Each forwarding method locks the delegate object itself, so callers that share one delegate
 * write one at a time. setActualLogger swaps the delegate; when an init logger is passed, the
 * current delegate must be an InitLogger and is flushed with it before the swap.
 */
package com.branerix.ln.dbc.fw.log;

import com.branerix.base.dom.Node;
import com.branerix.ln.dbc.fw.log.init.IInitLogger;
import com.branerix.ln.dbc.fw.log.init.InitLogger;

public class SourceLogger implements ILogger
{
	private final String m_packageName;

	private ILoggerImpl m_actualLogger = null;

	public SourceLogger(ILoggerImpl actualLogger, String name, String packageName)
	{
		m_actualLogger = actualLogger;
		m_packageName = packageName;
	}

	public  synchronized ILoggerImpl getActualLogger()
	{
		return m_actualLogger;
	}

	public String getPackageName()
	{
		return m_packageName;
	}

	public synchronized void setActualLogger(ILoggerImpl actualLogger, IInitLogger initLogger)
	{
		if (initLogger != null)
		{
			// Calls waiting on the old delegate's lock cannot run during the flush, and once
			// released they read the field again and reach the new delegate. A current delegate
			// that is not an InitLogger throws ClassCastException.
			synchronized (m_actualLogger)
			{
				((InitLogger) m_actualLogger).flush(initLogger);
				m_actualLogger = actualLogger;
			}
		}
		else
		{
			m_actualLogger = actualLogger;
		}
	}

	public void errorEvent(LogEvent event)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.errorEvent(event);
		}
	}

	public void errorException(Throwable t)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.errorException(t);
		}
	}

	public void errorMessage(String message)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.errorMessage(message);
		}
	}

	@Override
	public void message(String message)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.message(message);
		}
	}

	@Override
	public void event(LogEvent event)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.event(event);
		}
	}

	@Override
	public void Xml(Node xml)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.Xml(xml);
		}
	}

	@Override
	public void flowMessage(String message)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.flowMessage(message);
		}	
	}

	@Override
	public void flowBytes(byte[] bytes)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.flowBytes(bytes);
		}	
	}

	@Override
	public void flowExit(String message)
	{
		synchronized (m_actualLogger)
		{
			// Exit messages get a <- prefix and entry messages a -> prefix to mark direction.
			m_actualLogger.flowExit("<- " + message);
		}
	}

	@Override
	public void flowEntry(String message)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.flowEntry("-> " + message);
		}
	}

	@Override
	public void flowXml(Node xml)
	{
		synchronized (m_actualLogger)
		{
			m_actualLogger.flowXml(xml);
		}
	}

	@Override
	public boolean isFlowEnabled()
	{
		// An ActualLogger answers for itself, an InitLogger reports true, and any other delegate,
		// such as NullLogger, reports false; isInfoEnabled follows the same rule.
		if (m_actualLogger instanceof ActualLogger)
		{
			return ((ILogger) m_actualLogger).isFlowEnabled();
		}
		else if (m_actualLogger instanceof InitLogger)
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean isInfoEnabled()
	{
		if (m_actualLogger instanceof ActualLogger)
		{
			return ((ILogger) m_actualLogger).isInfoEnabled();
		}
		else if (m_actualLogger instanceof InitLogger)
		{
			return true;
		}
		return false;
	}
}
