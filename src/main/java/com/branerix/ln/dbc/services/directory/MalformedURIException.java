package com.branerix.ln.dbc.services.directory;

import com.branerix.ln.dbc.exception.BusException;

/**
 * This exception can be thrown when a broken uri passed to the
 * directory service.
 */
 public class MalformedURIException extends BusException {
	private static final long serialVersionUID = 1L;

    /**
	 * This creates a new exception.
	 */
	public MalformedURIException() {
		// Prefer the String form so the message can say which URI was rejected.
		super();
	}

	/**
	 * This creates a new exception with the specified details message.
	 *
	 * @param msg the detailed message
	 */
	public MalformedURIException(String msg) {
		super(msg);
	}

}
