/*
 * Serialises a W3C DOM node to a string with the JDK's default identity Transformer, which copies
 * the tree unchanged into a StringWriter.
 */
package com.branerix.ln.dbc.xml.util;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import java.io.StringWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Writes a W3C node tree as XML text.
 */
public class W3CDOMWriter
{
	private static final ILogger s_logger = LoggerFactory.createLogger(W3CDOMWriter.class);

	private final org.w3c.dom.Node m_node;

	public W3CDOMWriter(org.w3c.dom.Node node)
	{
		m_node = node;
	}

	public String toString()
	{
		StringWriter writer = new StringWriter();
		try
		{
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(m_node), new StreamResult(writer));
		}
		catch (TransformerException e)
		{
			// A transform failure is only logged, and whatever text was written before it is
			// returned, possibly empty.
			s_logger.errorException(e);
		}
		return writer.toString();
	}
}
