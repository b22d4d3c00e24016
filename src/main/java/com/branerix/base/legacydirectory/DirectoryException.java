/*
 * Directory failure exception that registers itself in ExceptionStore for the constructing thread
 * when it is created.
 */
package com.branerix.base.legacydirectory;

import com.branerix.base.impl.ExceptionStore;

public final class DirectoryException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * @param message the error message
	 */
	DirectoryException(String message) 
	{
		super(message);
		ExceptionStore.newThrowable(this);
	}
}
