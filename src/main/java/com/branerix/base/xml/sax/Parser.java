/*
 * Entry point for parsing: the caller registers an entity resolver, DTD, document and error
 * handlers and a locale through setters, and starts parsing with parse on an InputSource or a
 * system identifier.
 */
package com.branerix.base.xml.sax;

import java.io.IOException;
import java.util.Locale;

public interface Parser {

	public void setLocale( Locale locale ) throws SAXException;

	public void setEntityResolver( EntityResolver resolver );

	public void setDTDHandler( DTDHandler handler );

	public void setDocumentHandler( DocumentHandler handler );

	public void setErrorHandler( ErrorHandler handler );

	public void parse( InputSource source )
			throws SAXException, IOException;

	public void parse( String systemId )
			throws SAXException, IOException;
}
