/*
 * Splits the logging calls over three level loggers fixed at construction: the error calls go to
 * the first, event, message and Xml to the second, and the flow calls to the third. Each method
 * only forwards its argument, so what gets written depends entirely on the ILoggerImpl objects
 * passed in.
 */
package com.branerix.ln.dbc.fw.log;

import com.branerix.base.dom.Node;

/**
 * Routes each call to the logger of its level; a level that is switched off gets the null logger.
 */
public class ActualLogger implements ILogger
{
	private final ILoggerImpl m_errorLevelLogger;
	private final ILoggerImpl m_infoLevelLogger;
	private final ILoggerImpl m_flowLevelLogger;

	public ActualLogger(ILoggerImpl errorLevelLogger, ILoggerImpl infoLevelLogger, ILoggerImpl flowLevelLogger)
	{
		// The arguments are not checked for null; a null logger fails only when the first call of
		// its level arrives.
		m_errorLevelLogger = errorLevelLogger;
		m_infoLevelLogger = infoLevelLogger;
		m_flowLevelLogger = flowLevelLogger;
	}

	public void errorEvent(LogEvent event)
	{
		m_errorLevelLogger.errorEvent(event);
	}

	public void errorException(Throwable t)
	{
		m_errorLevelLogger.errorException(t);
	}

	public void errorMessage(String message)
	{
		m_errorLevelLogger.errorMessage(message);
	}

	public void event(LogEvent event)
	{
		m_infoLevelLogger.event(event);
	}

	public void message(String message)
	{
		m_infoLevelLogger.message(message);
	}

	public void Xml(Node xml)
	{
		m_infoLevelLogger.Xml(xml);
	}

	public void flowMessage(String message)
	{
		m_flowLevelLogger.flowMessage(message);
	}

	public void flowExit(String message)
	{
		m_flowLevelLogger.flowExit(message);
	}

	public void flowEntry(String message)
	{
		m_flowLevelLogger.flowEntry(message);
	}

	public void flowBytes(byte[] bytes)
	{
		m_flowLevelLogger.flowBytes(bytes);
	}

	public void flowXml(Node xml)
	{
		m_flowLevelLogger.flowXml(xml);
	}

	public boolean isFlowEnabled()
	{
		// Enabled means the flow logger is anything other than a NullLogger; a caller can test
		// this before building costly flow output such as byte dumps.
		return !(m_flowLevelLogger instanceof NullLogger);
	}

	public boolean isInfoEnabled()
	{
		return !(m_infoLevelLogger instanceof NullLogger);
	}
}
