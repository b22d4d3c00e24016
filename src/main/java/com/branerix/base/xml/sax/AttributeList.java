/*
 * Exposes an element's attributes by position or by name, each with a name, type and value.
 */
package com.branerix.base.xml.sax;

public interface AttributeList {

	public int getLength();

	public String getName( int i );

	public String getType( int i );

	public String getValue( int i );

	public String getType( String name );

	public String getValue( String name );

}
