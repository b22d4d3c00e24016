package com.branerix.ln.dbc.services.directory;

import com.branerix.ln.dbc.exception.BusException;

/**
 * This exception can be thrown when an error occurred in the directory service.
 */
public class DirectoryException extends BusException {
	private static final long serialVersionUID = 1L;

    /**
	 * This creates a new exception with the specified details message.
	 *
	 * @param msg the detailed message
	 */
	public DirectoryException(String msg) {
		super(msg);
	}
    	
	/**
	 * This creates a new exception which wraps the specified exception.
	 * @param ex the exception to wrap
	 */
	public DirectoryException(Exception ex) {
		// Lets any exception be thrown where callers only expect a DirectoryException.
		super(ex);
	}

}
