/*
 * Reports the public and system identifiers and the line and column of a position in a document.
 */
package com.branerix.base.xml.sax;

public interface Locator {
	public String getPublicId();

	public String getSystemId();

	public int getLineNumber();

	public int getColumnNumber();
}
