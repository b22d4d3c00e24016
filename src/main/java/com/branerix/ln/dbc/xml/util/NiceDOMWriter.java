/*
 * Serialises a node tree to indented XML-like text, either into an internal buffer returned by
 * toString or onto a caller's PrintWriter. flush walks the tree from the root with no indent and
 * adds two spaces per level. Elements print their attributes in map order and close as empty tags
 * when they have no children.
 */
package com.branerix.ln.dbc.xml.util;

import com.branerix.base.dom.NamedNodeMap;
import com.branerix.base.dom.Node;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes a node tree as indented XML text, one element or text per line.
 */
public class NiceDOMWriter
{
	private static final String INDENT = "  ";

	private final Node m_node;
	private final PrintWriter m_writer;
	private final StringWriter m_buffer;

	public NiceDOMWriter(Node node)
	{
		m_node = node;
		m_buffer = new StringWriter();
		m_writer = new PrintWriter(m_buffer);
	}

	public NiceDOMWriter(Node node, PrintWriter writer)
	{
		m_node = node;
		m_buffer = null;
		m_writer = writer;
	}

	public void flush()
	{
		write(m_node, "");
		m_writer.flush();
	}

	public String toString()
	{
		if (m_buffer == null)
		{
			// With a caller's writer there is no buffer, so nothing is written and the default
			// object text is returned.
			return super.toString();
		}
		// Clearing first makes repeated toString calls each return one copy instead of piling
		// output up.
		m_buffer.getBuffer().setLength(0);
		flush();
		return m_buffer.toString();
	}

	private void write(Node node, String indent)
	{
		if (node.getNodeType() != 1)
		{
			String value = node.getNodeValue();
			// Every non-element node becomes one line holding its escaped value, or an empty line
			// when the value is null.
			m_writer.println(indent + escape(value == null ? "" : value));
			return;
		}
		StringBuilder tag = new StringBuilder(indent + "<" + node.getNodeName());
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; attributes != null && i < attributes.getLength(); i++)
		{
			Node attribute = attributes.item(i);
			tag.append(" " + attribute.getNodeName() + "=\"" + escape(attribute.getNodeValue()) + "\"");
		}
		Node child = node.getFirstChild();
		if (child == null)
		{
			m_writer.println(tag + "/>");
			return;
		}
		m_writer.println(tag + ">");
		for (; child != null; child = child.getNextSibling())
		{
			write(child, indent + INDENT);
		}
		m_writer.println(indent + "</" + node.getNodeName() + ">");
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
