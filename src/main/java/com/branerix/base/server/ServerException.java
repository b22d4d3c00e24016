package com.branerix.base.server;

/**
 * Base exception for errors raised by the server.
 */
public class ServerException extends Exception 
{
	/**
	 * The no-argument constructor leaves the message null.
	 */
	private static final long serialVersionUID = 1L;

	public ServerException()
	{ 
		super(); 
	}
	public ServerException(String s)
	{
		super(s);
	}
}
