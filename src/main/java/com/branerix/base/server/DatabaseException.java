package com.branerix.base.server;

import com.branerix.ln.dbc.co.SQLError;
import com.branerix.ln.dbc.co.dom.SQLErrorImpl;

/**
 * every error from a database call wrapped in another exception.
 */

public class DatabaseException extends ServerException 
{
private static final long serialVersionUID = 1L;

	/**
	 * Keeps its default of null and 0 when the single-argument constructor is used.
	 */
	String m_SQLState=null;
	int m_vendorCode = 0;
	
	/**
	 * create an exception with it's basic information
	 * @param s the error message 
	 * @param SQLState the SQLState from the jdbc error
	 * @param vendorCode the vendorCode from the jdbc error
	 */
	public DatabaseException( String s,String SQLState,int vendorCode) 
	{
		super(s);
		m_SQLState = SQLState;
		m_vendorCode = vendorCode;		
	}
			
	public DatabaseException(String message)
	{
		super(message);				
	}
	
	/**
	 * Builds a new SQLError on every call from the stored vendor code, message and SQLState;
	 * nothing is cached.
	 */
	public SQLError getSQLError()
	{
		SQLError result = new SQLErrorImpl();
		result.setErrorCode(m_vendorCode);
		result.setMessage(this.getMessage());
		result.setState(m_SQLState);
		return result;			
	}

}
