/*
 * Lets a caller supply the input for an entity from its public and system identifiers.
 */
package com.branerix.base.xml.sax;

import java.io.IOException;

public interface EntityResolver {

	public InputSource resolveEntity( String publicId, String systemId )
		throws SAXException, IOException;
}
