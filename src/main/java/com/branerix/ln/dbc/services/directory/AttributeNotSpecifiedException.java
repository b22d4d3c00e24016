package com.branerix.ln.dbc.services.directory;

import com.branerix.ln.dbc.exception.BusException;

/**
 * This exception can be thrown when an attribute of a baan
 * object on the directory service is not declared.
 */
public class AttributeNotSpecifiedException extends BusException {
	private static final long serialVersionUID = 1L;

    /**
	 * This creates a new exception with the specified attribute
	 * name that was thrown, used to describe the problem.
	 * @param name the name of the attribute which was not found
	 */
	public AttributeNotSpecifiedException(String name)
	{
		// A null name appears as "null" in the message, since string concatenation prints it that
		// way.
		super("The attribute \""+name+"\" is optional and was not specified");
	}

}
