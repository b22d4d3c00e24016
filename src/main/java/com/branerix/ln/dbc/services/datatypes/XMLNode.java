package com.branerix.ln.dbc.services.datatypes;

import com.branerix.base.dom.Node;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * This class is the adapter between W3C DOM xml and Infor's.
 */
public class XMLNode {
	private static final ILogger s_logger = LoggerFactory
			.createLogger(
					"com.branerix.ln.dbc.services.datatypes",
					"XMLNode");

	/**
	 * This method formats an XmlNode object to a String
	 * 
	 * @param node
	 *            is an element of the XML structure.
	 * @return a String representing the XML node.
	 */
	public static String FromXmlNode2String(Node node) {
		return new com.branerix.ln.dbc.xml.util.NiceDOMWriter(node).toString();
	}

	/**
	 * This method formats an w3c Node object to a String
	 * 
	 * @param node
	 *            is a w3c element of the XML structure.
	 * @return a String representing the W3C XML node.
	 */
	public static String FromXmlNode2String(org.w3c.dom.Node node) {
		return new com.branerix.ln.dbc.xml.util.W3CDOMWriter(node).toString();
	}

	/**
	 * This method formats a String to a W3C named XmlNode object. e.g.
	 * org.w3c.dom.Node.
	 * 
	 * @param strXmlNode
	 *            an XML structure in string format.
	 * @return a Node representing the XML node.
	 */
	public static org.w3c.dom.Node FromString2XmlNode(String strXmlNode) {
		org.w3c.dom.Node w3node = null;

		try {
			// A null string or any parse failure ends in null rather than an exception; parse
			// errors are logged in parse.
			w3node = parse(strXmlNode.getBytes("UTF8"));
		} catch (java.lang.Exception e) {
			w3node = null;
		}
		return w3node;
	}

	/**
	 * This method parses the xml data contained in the byte array.
	 * 
	 * This method returns a Document node.
	 * 
	 * @param xmlData
	 *            the XML data in byte format.
	 * @return a Document node representing the XML.
	 */
	private static org.w3c.dom.Document parse(byte[] xmlData) {
		// Returns null when parsing fails; the exception is logged, not rethrown.
		org.w3c.dom.Document document = null;
		javax.xml.parsers.DocumentBuilderFactory documentBuilderFactory;

		documentBuilderFactory = javax.xml.parsers.DocumentBuilderFactory
				.newInstance();

		try {
			// Keeps namespace URIs and prefixes on the resulting nodes.
			documentBuilderFactory.setNamespaceAware(true);
			// Do not resolve external entities or load external DTDs
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// setFeature throws ParserConfigurationException if the parser lacks a feature; that
			// is caught below and the method returns null.
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity references stay as reference nodes instead of being replaced by their text.
			documentBuilderFactory.setExpandEntityReferences(false);
			javax.xml.parsers.DocumentBuilder documentBuilder;
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(
					xmlData);
			document = documentBuilder.parse(bis);
		} catch (Exception e) {
			s_logger.errorException(e);
		}
		return document;
	}

}
