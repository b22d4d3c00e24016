/*
 * Receives parse problems at three severities as SAXParseException; each method may throw
 * SAXException.
 */
package com.branerix.base.xml.sax;

public interface ErrorHandler {

	public void warning( SAXParseException exception )
			throws SAXException;

	public void error( SAXParseException exception )
			throws SAXException;

	public void fatalError( SAXParseException exception )
			throws SAXException;
}
