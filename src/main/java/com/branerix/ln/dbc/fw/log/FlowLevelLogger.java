package com.branerix.ln.dbc.fw.log;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;

/**
 * Logs the flow calls only.
 */
public class FlowLevelLogger extends LevelLogger
{
	/**
	 * Only FLOW entries pass. A null file logger drops every call.
	 */
	public FlowLevelLogger(IFileLogger fileLogger)
	{
		super(fileLogger, LogLevelEnum.FLOW);
	}
}
