/*
 * Captures one log record with its level, the name of the creating thread and its creation time,
 * and writes it as text to a PrintWriter. Each constructor fills one payload: a message,
 * throwable, event, XML node or byte array. print writes a time stamp, a fixed-width thread column
 * and a level tag, then the payload. printByteArray is also used by LogEvent for byte dumps.
 */
package com.branerix.ln.dbc.fw.log;

import com.branerix.base.dom.Node;
import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.xml.util.NiceDOMWriter;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogEntry
{
	/**
	 * 18 spaces, so the padded thread column can always be cut at 17 characters.
	 */
	private static final String EMPTY = "                  "; // padding for printing thread name

	private String m_message = null;
	private Throwable m_throwable = null;
	private LogEvent m_event = null;
	private Node m_xml = null;
	private byte[] m_bytes = null;
	private final LogLevelEnum m_level;
	private final String m_threadName;
	private final Date m_timeStamp;

	private static final SimpleDateFormat m_formatter = new SimpleDateFormat("MMM dd HH:mm:ss");

	public LogEntry(String message, LogLevelEnum level)
	{
		m_message = message;
		m_level = level;

		m_threadName = Thread.currentThread().getName();
		m_timeStamp = new Date();
	}

	public LogEntry(Throwable throwable, LogLevelEnum level)
	{
		m_message = null;
		m_throwable = throwable;
		m_level = level;

		m_threadName = Thread.currentThread().getName();
		m_timeStamp = new Date();
	}

	public LogEntry(LogEvent event, LogLevelEnum level)
	{
		m_event = event;
		m_level = level;

		m_threadName = Thread.currentThread().getName();
		m_timeStamp = new Date();
	}

	public LogEntry(Node xml, LogLevelEnum level)
	{
		m_xml = xml;
		m_level = level;

		m_threadName = Thread.currentThread().getName();
		m_timeStamp = new Date();
	}

	public LogEntry(byte[] bytes, LogLevelEnum level)
	{
		m_bytes = bytes;
		m_level = level;

		m_threadName = Thread.currentThread().getName();
		m_timeStamp = new Date();
	}

	public LogLevelEnum getLogLevel()
	{
		return m_level;
	}

	/**
	 * Any level other than ERROR and INFO, including null, is labelled FLOW.
	 */
	public String getLevel(LogLevelEnum level) {
		if (level == LogLevelEnum.ERROR) {
			return " [ERROR] ";
		} else if (level == LogLevelEnum.INFO) {

			return " [INFO ] ";
		} else {
			return " [FLOW ] ";
		}
	}
	
	/**
	 * Bytes 32 to 127 print as characters, and all others, including negative bytes, print as %
	 * plus two hex digits; a line break follows every 100th byte. The method is static
	 * synchronized, so dumps from all threads are serialized on the class.
	 */
	public synchronized static void printByteArray(byte[] bytes, PrintWriter printWriter)
	{
		for ( int j = 1; j <= bytes.length; j++ )
		{
			byte hex = bytes[ j - 1 ];

			if ( hex >= 32 )
			{
				printWriter.print((char) hex );
			}
			else
			{
				String hexString = Integer.toHexString( hex );
				
				// toHexString gives one digit for 0 to 15, which is zero-padded, and eight
				// sign-extended digits for a negative byte, of which the last two are kept: byte
				// -56 gives ffffffc8 and prints as %c8.
				switch( hexString.length() )
				{
					case 1:
					{
						printWriter.print("%" + "0" + hexString);
						break;
					}
					case 8:
					{
						hexString = hexString.substring( 6, 8 );
						printWriter.print("%" + hexString);
						break;
					}
					default:
					{
						printWriter.print("%" + hexString);
						break;
					}
				}

			}
			if ( 0 == ( j % 100 ) )
			{
				printWriter.println();
			}
		}

	}
	
	/**
	 * SimpleDateFormat is not thread safe, so this shared formatter is used under its own lock.
	 */
	public void print(PrintWriter printWriter)
	{
		// print time
		String time;
		synchronized (m_formatter)
		{
			time = m_formatter.format(m_timeStamp);
		}
		printWriter.print(time);

		// print threadname
		String prefix = " (" + m_threadName + EMPTY;
		// The two-character prefix leaves 15 characters for the name, so thread main prints as "
		// (main" plus 11 spaces and ")", and longer names are cut.
		printWriter.print(prefix.substring( 0, 17 ) + ")");
		printWriter.print(getLevel(m_level));


		// Only the first non-null payload is printed, checked in this order.
		if (m_message != null)
		{
			// print message
			printWriter.println(m_message);
		}
		else if (m_throwable != null)
		{
			// print throwable
			printWriter.println("Exception:");
			printWriter.println();
			m_throwable.printStackTrace(printWriter);
			printWriter.println();
		}
		else if (m_event != null)
		{
			// print event
			printWriter.print("event ");
			// Printing an event also drops it from the LoggerFactory table.
			m_event.print(printWriter);
			printWriter.println();
		}
		else if (m_xml != null)
		{
			// print xml
			printWriter.println("xml:");
			try
			{
				NiceDOMWriter writer = new NiceDOMWriter(m_xml, printWriter);
				writer.flush();
			}
			catch (OutOfMemoryError e)
			{
				printWriter.println("Too much data to be logged");
			}
		}
		else if (m_bytes != null)
		{
			// print byte array
			printWriter.println("bytes (" + m_bytes.length + "):");
			printWriter.println();

			printByteArray(m_bytes, printWriter);
			printWriter.println();

		}
	}
}
