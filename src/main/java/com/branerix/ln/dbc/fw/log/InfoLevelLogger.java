package com.branerix.ln.dbc.fw.log;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;

/**
 * Logs the info calls only.
 */
public class InfoLevelLogger extends LevelLogger
{
	/**
	 * Only INFO entries pass. A null file logger drops every call.
	 */
	public InfoLevelLogger(IFileLogger fileLogger)
	{
		super(fileLogger, LogLevelEnum.INFO);
	}
}
