package com.branerix.ln.dbc.fw.ccf.dt;

/**
 * The log levels: ERROR ("0"), INFO ("1") and FLOW ("2").
 */
public enum LogLevelEnum
{
	/**
	 * Keep this order: ordinal() matches the level digit in the class comment.
	 */
	ERROR, INFO, FLOW
}
