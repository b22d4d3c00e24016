/*
 * Callback interface that receives notation and unparsed entity declarations; either callback may
 * stop processing by throwing SAXException.
 */
package com.branerix.base.xml.sax;

public interface DTDHandler {

	public void notationDecl( String name, String publicId, String systemId )
		throws SAXException;

	public void unparsedEntityDecl( String name, String publicId,
			                        String systemId, String notationName )
			                        throws SAXException;
}
