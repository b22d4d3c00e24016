package com.branerix.ln.dbc.fw.log;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;

/**
 * Logs the error calls only.
 */
public class ErrorLevelLogger extends LevelLogger
{
	/**
	 * Only ERROR entries pass. A null file logger drops every call.
	 */
	public ErrorLevelLogger(IFileLogger fileLogger)
	{
		super(fileLogger, LogLevelEnum.ERROR);
	}
}
