/*
 * Writes log lines with a JBDB prefix to standard output and error lines with an error prefix to
 * standard error.
 */
package com.branerix.jbdb;

class JbdbStdLogger implements JbdbLogger
{
	private static final String PREFIX			= "JBDB: ";
	private static final String PREFIX_ERROR	= "JBDB ERROR: ";
	private static final String CONN_ID		= "ConnId '";
	
	@Override
	public void logConnectionLine(int connectionId, String line)
	{
		// Example: id 7 and line "open" print JBDB: ConnId '7', open.
		logLine(CONN_ID + connectionId + "', " + line);
	}

	@Override
	public void logLine(String line)
	{
		System.out.println(PREFIX + line);
	}
	
	@Override
	public void logError(String line)
	{
		System.err.println(PREFIX_ERROR + line);
	}
}
