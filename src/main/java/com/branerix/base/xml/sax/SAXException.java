/*
 * Checked exception that carries a message, a wrapped exception, or both; getMessage falls back to
 * the wrapped exception's message when no message of its own was given, and toString returns that
 * same text.
 */
package com.branerix.base.xml.sax;

public class SAXException extends Exception {

	private static final long serialVersionUID = 1L;
	private String message;
	private Exception exception;

	public SAXException(String message) {
		this.message = message;
		exception = null;
	}

	public SAXException( Exception exception ) {
		message = null;
		this.exception = exception;
	}

	public SAXException( String message, Exception exception ) {
		this.message = message;
		this.exception = exception;
	}

	/**
	 * With both set, the own message wins; with neither set, null is returned, so toString can
	 * return null as well.
	 */
	public String getMessage() {
		if ( message == null && exception != null ) {
			return exception.getMessage();
		} else {
			return message;
		}
	}

	public Exception getException() {
		return exception;
	}

	public String toString() {
		return getMessage();
	}
}
