/*
 * Callback interface that receives a document's content as events: a locator, start and end of
 * document, element boundaries with their attributes, character runs given as a slice of a char
 * array, and processing instructions, each of which may throw SAXException.
 */
package com.branerix.base.xml.sax;

public interface DocumentHandler {

	public void setDocumentLocator( Locator locator );

	public void startDocument() throws SAXException;

	public void endDocument() throws SAXException;

	public void startElement( String name, AttributeList attributes )
		throws SAXException;

	public void endElement( String name )
			throws SAXException;

	public void characters( char ch[], int start, int  length )
			throws SAXException;

	public void ignorableWhitespace( char ch[], int start, int length )
			throws SAXException;

	public void processingInstruction( String target, String data )
			throws SAXException;
}
