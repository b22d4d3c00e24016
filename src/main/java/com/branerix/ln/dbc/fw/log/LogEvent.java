/*
 * Collects messages, byte arrays and XML nodes under one Guid so they can be logged together as
 * one numbered block. LoggerFactory keeps each event by its id until print removes it.
 */
package com.branerix.ln.dbc.fw.log;

import com.branerix.base.dom.Node;
import com.branerix.ln.dbc.services.guid.Guid;
import com.branerix.ln.dbc.xml.util.NiceDOMWriter;

import java.io.PrintWriter;
import java.util.Vector;

public class LogEvent
{

	private Vector<Object> m_store = new Vector<Object>();
	private Guid m_eventID;

	LogEvent(Guid eventID)
	{
		m_eventID = eventID;
	}

	Guid getEventID()
	{
		return m_eventID;
	}

	public void storeMessage(String message)
	{
		m_store.addElement( message );
	}

	public void storeBytes(byte[] bytes)
	{
		m_store.addElement( bytes );
	}

	public void storeXml(Node xml)
	{
		if (xml != null)
		{
			// store xml node
			m_store.addElement(xml);
		} else {
			m_store.addElement("XML is null!!");
		}
	}

	/**
	 * Entries are numbered from 1, and indexes under 9 get a space so [ 9] lines up with [10]. A
	 * null stored by storeMessage or storeBytes prints only its number, with no line break.
	 */
	void print(PrintWriter printWriter)
	{
		// The event is removed before printing, so a later getLogEvent for this id returns a fresh
		// event that is not in the table.
		LoggerFactory.removeLogEvent(this);
		
		// print event id
		printWriter.println(m_eventID);
		printWriter.println();
		
		// print messages
		for ( int i = 0; i < m_store.size(); i++ )
		{
			if (i < 9)
			{
				printWriter.print("[ " + (i+1) + "]: ");
			}
			else
			{
				printWriter.print("[" + (i+1) + "]: ");
			}

			Object o = m_store.elementAt( i );

			if ( o instanceof String )
			{
				String storeStr = (String) o;
				printWriter.println(storeStr);
			}
			else if (o instanceof Node)
			{
				Node xml = (Node) o;
				
				// print xml
				printWriter.println("xml:");
				printWriter.print(new NiceDOMWriter(xml).toString());
			}
			else if ( o instanceof byte[] )
			{
				byte []bytes = (byte[]) o;
			
				// print byte array
				printWriter.println("bytes (" + bytes.length + "):");
				LogEntry.printByteArray(bytes, printWriter);
				printWriter.println();
			}
		}
	}
}
