package com.branerix.ln.dbc.fw.log;

/**
 * The logger a class gets from LoggerFactory.
 */
public interface ILogger extends ILoggerImpl
{
	/**
	 * These level checks sit on top of the logging calls of ILoggerImpl.
	 */
	public boolean isFlowEnabled();

	public boolean isInfoEnabled();
}
