package com.branerix.ln.dbc.fw.log;

import com.branerix.base.dom.Node;
import com.branerix.ln.dbc.fw.log.init.IInitLogger;

/**
 * A logger that discards every call, for use when logging is off.
 */
public class NullLogger implements ILoggerImpl, IInitLogger
{
	public void errorEvent(LogEvent event)
	{
		// do nothing
	}

	public void errorException(Throwable t)
	{
		// do nothing
	}

	public void errorMessage(String message)
	{
		// do nothing
	}

	public void event(LogEvent event)
	{
		// do nothing
	}

	public void flowMessage(String message)
	{
		// do nothing
	}

	public void message(String message)
	{
		// do nothing
	}

	public void errorEntry(LogEntry entry)
	{
		// do nothing
	}

	public void flowEntry(LogEntry entry)
	{
		// do nothing
	}

	public void infoEntry(LogEntry entry)
	{
		// do nothing
	}

	public void flowExit(String message)
	{
		// do nothing
	}

	public void flowEntry(String message)
	{
		// do nothing
	}

	public void Xml(Node xml)
	{
		// do nothing
	}

	public void flowBytes(byte[] bytes)
	{
		// do nothing
	}

	public void flowXml(Node xml)
	{
		// do nothing
	}
}
