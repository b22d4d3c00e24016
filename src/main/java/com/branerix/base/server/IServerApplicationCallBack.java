package com.branerix.base.server;

/**
 * Receives the output and error lines of a separately started JVM server.
 */
public interface IServerApplicationCallBack
{

	
	/**
	 * handle a received line of output from the new jvm server
	 * @param s a line of output
	 */
	public void output(String s);
	
	/**
	 * handle an error from the jvm server
	 * @param s the error information
	 */
	public void error(String s);

}
