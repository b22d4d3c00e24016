package com.branerix.ln.dbc.services.directory;

/**
 * This exceptionis thrown when an object is requested from the
 * directory which does not exist.
 */
 public class NoSuchElementException extends DirectoryException {
	private static final long serialVersionUID = 1L;

    /**
	 * This creates a new exception with the specified id
	 * which was thrown, used to describe the problem.
	 * @param oid the object identifier which was not found
	 */
	public NoSuchElementException(String oid)
	{
		// As a DirectoryException, this is caught by handlers written for directory errors in
		// general.
		super("Could not find the object with identifier " +
			   "\""+oid+"\" in the directory.");
	}

}
