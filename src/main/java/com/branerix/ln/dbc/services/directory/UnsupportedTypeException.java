package com.branerix.ln.dbc.services.directory;

/**
 * This exception can be thrown when an attempt at handling a baan
 * object is made that is not supported.
 */
 public class UnsupportedTypeException extends DirectoryException {
	private static final long serialVersionUID = 1L;

    /**
	 * This creates a new exception with the specified type name
	 * which was thrown, used to describe the problem.
	 * @param type the type which is unsupported
	 */
	public UnsupportedTypeException(String type)
	{
		// As a DirectoryException, this is caught by general directory error handlers.
		super("Cannot handle the type of \""+type+"\".");
	}

}
