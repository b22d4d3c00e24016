/*
 * A plain holder: each setter stores its value and the matching getter returns it unchanged; until
 * set, the code is 0 and the message and state are null.
 */
package com.branerix.ln.dbc.co.dom;

import com.branerix.ln.dbc.co.SQLError;

/**
 * Holds the message, SQL state and vendor code of a database error.
 */
public class SQLErrorImpl implements SQLError
{
	/**
	 * Stays 0 until setErrorCode is called, so a stored 0 looks the same as an unset code.
	 */
	private int m_errorCode = 0;
	private String m_message = null;
	private String m_state = null;

	public void setErrorCode(int errorCode)
	{
		m_errorCode = errorCode;
	}

	public void setMessage(String message)
	{
		m_message = message;
	}

	public void setState(String state)
	{
		m_state = state;
	}

	public int getErrorCode()
	{
		return m_errorCode;
	}

	public String getMessage()
	{
		return m_message;
	}

	public String getState()
	{
		return m_state;
	}
}
