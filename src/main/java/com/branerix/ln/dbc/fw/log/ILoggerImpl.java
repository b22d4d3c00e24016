package com.branerix.ln.dbc.fw.log;

import com.branerix.base.dom.Node;

/**
 * The calls a logger implementation takes, by level: error (errorEvent, errorException,
 * errorMessage), info (event, message, Xml) and flow (flowMessage, flowExit, flowEntry,
 * flowBytes, flowXml).
 */
public interface ILoggerImpl
{
	/**
	 * The method that is called fixes the level. No argument carries a level.
	 */
	public void errorEvent(LogEvent event);

	public void errorException(Throwable t);

	public void errorMessage(String message);

	public void event(LogEvent event);

	public void message(String message);

	/**
	 * This is an info-level call. The upper-case name is part of the interface, so implementations
	 * must use it as written.
	 */
	public void Xml(Node xml);

	public void flowMessage(String message);

	public void flowExit(String message);

	/**
	 * flowEntry, flowExit and flowMessage all take plain text at flow level.
	 */
	public void flowEntry(String message);

	public void flowBytes(byte[] bytes);

	public void flowXml(Node xml);
}
