/*
 * Creates Parser instances by reflection from a class name, and the no-argument form passes a
 * fixed default class name.
 */
package com.branerix.base.xml.sax.helpers;

import com.branerix.base.xml.sax.Parser;

public class ParserFactory {

	private ParserFactory() {
	}

	public static Parser makeParser()
			throws ClassNotFoundException,
			IllegalAccessException,
			InstantiationException,
			NullPointerException,
			ClassCastException {
		return ParserFactory.makeParser( "com.branerix.base.jclark.xml.sax.Driver" );
	}

	/**
	 * Loads the class with Class.forName and calls its no-argument constructor. A class that does
	 * not implement Parser fails with ClassCastException at the cast.
	 */
	public static Parser makeParser( String className )
			throws ClassNotFoundException,
			IllegalAccessException,
			InstantiationException,
			ClassCastException {
		return (Parser) Class.forName( className ).newInstance();
	}
}
