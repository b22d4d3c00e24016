/*
 * Shared base for the driver's result sets. It resolves column names to 1-based indexes, returns
 * itself as its own metadata, and logs every exception it builds.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSetMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public abstract class ResultSet implements IResultSet, IResultSetMetaData
{
	private static final ILogger s_logger = LoggerFactory.createLogger(ResultSet.class);
	
	protected final static String COMPNR = "company_nr";
		
	/**
	 * Scans columns 1 to numResultCols() in order; the first exact, case-sensitive match wins, and
	 * no match throws.
	 */
	public int findColumn(String columnName) throws SQLException
	{
		int n = numResultCols();
		
		for (int i = 1; i <= n; i++)
		{
			if (getColumnName(i).equals(columnName))
				return i;
		}
		throw GetException("StatementResultSet.findColumn failed, column name " + columnName + " does not exist");
	}

	public String getString(String columnName) throws SQLException
	{
		return getString(findColumn(columnName));
	}

	public IResultSetMetaData getMetaData() throws SQLException
	{
		return this;
	}
	
	/**
	 * Logs the exception and returns it; callers must throw it themselves.
	 */
	protected SQLException GetException(String message)
	{
		SQLException e = new SQLException(message);
		s_logger.errorException(e);
		return e;
	}

	protected String strip(String s)
	{
		if(s == null)
			return null;
		
		int index = s.indexOf('.');
		
		// Only a dot at position 8 counts as a table prefix, so "ttadv422.flno" becomes "flno";
		// other names come back unchanged.
		if (index == 8)
		{
			return s.substring(index + 1);
		}
		
		return s;
	}
}
