/*
 * Lists tables that match a name pattern and a type filter as a fixed three-column result of name,
 * type and remarks. The constructor turns the requested types into two flags and the pattern's
 * literal prefix into lower and upper bounds over the cpac, cmod and flno key of ttadv420, then
 * runs that query through a statement from the connection. next walks the rows, joins the three
 * fields into a table name and skips any name whose metadata cannot be loaded. getString derives
 * the type from the name's first two characters and the remarks from the connection's description
 * cache. When neither type is requested, no query runs, next returns false and close does nothing.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.DataType;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.ERP.DBDriver.IStatement;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public class TablesResultSet extends ResultSet
{
	private static final ILogger s_logger = LoggerFactory.createLogger(TablesResultSet.class);
	
	private static final int COL_TABLE_NAME = 1;
	private static final int COL_TABLE_TYPE = 2;
	private static final int COL_REMARKS = 3;
	private static final int N_COLUMNS = 3;
	
	private static final String TYPE_SYSTEM_TABLE = "SYSTEM TABLE";
	private static final String TYPE_TABLE = "TABLE";
	
	private DriverConnection m_Connection = null;
	private IResultSet m_ResultSet = null;
	private IStatement m_Statement = null;
	private String m_TableName = null;
	/**
	 * When true, the statement and result set stay null, so next and close must check this first.
	 */
	private boolean m_EmptyResultSet = true;

	TablesResultSet(DriverConnection connection, String tableNamePattern, String[] types) throws SQLException
	{
		m_Connection = connection;
		
		boolean acceptTables = false;
		boolean acceptSystemtables = false;
		
		String lof_types = "";
	
		// Null types accepts both table types.
		if (types == null)
		{
			acceptTables = acceptSystemtables = true;
			lof_types = " all";
		}
		else
		{
			for(int t = 0; t < types.length; t++)
			{
				String type = types[t];
				lof_types += " '" + type + "'";
				// Matching ignores case; other type names are logged but not accepted, so {"VIEW"}
				// alone gives an empty result.
				if (TYPE_SYSTEM_TABLE.equalsIgnoreCase(type))
					acceptSystemtables = true;
				else if (TYPE_TABLE.equalsIgnoreCase(type))
					acceptTables = true;
			}
		}
		
		s_logger.message(m_Connection.m_prefix + "getTables(), types:" + lof_types);
		
		// With both flags set, no cpac filter is added.
		boolean acceptAllTypes = (acceptTables && (acceptSystemtables == true));

		m_EmptyResultSet = (acceptTables == false) && (acceptSystemtables == false);
		
		s_logger.flowMessage(m_Connection.m_prefix + "EmptyResultSet: " + m_EmptyResultSet);
		
		if (m_EmptyResultSet)
			return;
		
		// Eight positions split 2+3+3 across cpac, cmod and flno; a position not set from the
		// pattern keeps " " below and "z" above, so it spans the whole range.
		String lower[] = new String[8];
		String upper[] = new String[8];
		for (int k = 0; k < 8; k++)
		{
			lower[k] = " ";
			upper[k] = "z";
		}

		s_logger.flowMessage(m_Connection.m_prefix + "TableNamePattern:" + tableNamePattern);
		
		char[] chars = tableNamePattern.toCharArray();
		int nrInputChars = 0;
		// The literal prefix ends at the first %, * or _; "tcibd%" gives 5 input characters.
		for (int k = 0; k < chars.length; k++)
		{
			char ch = chars[k];
			if ((ch == '%') || (ch == '*') || (ch == '_'))
				break;
			nrInputChars++;
		}
		// A prefix longer than eight characters narrows the range by its first eight only.
		for (int k = 0; k < nrInputChars && k < 8; k++)
		{
			char ch = chars[k];
			// Quotes are doubled so they stay inside the SQL string literals
			lower[k] = (ch == '\'') ? "''" : "" + ch;
			upper[k] = (ch == '\'') ? "''" : "" + ch;
		}
		
		// For prefix "tcibd" the lower bounds are "tc", "ibd" and three spaces, and the upper flno
		// bound is "zzz".
		String CPAC_lower = "" + lower[0] + lower[1];
		String CPAC_upper = "" + upper[0] + upper[1];
		
		String CMOD_lower = "" + lower[2] + lower[3] + lower[4];
		String CMOD_upper = "" + upper[2] + upper[3] + upper[4];
		
		String FLNO_lower = "" + lower[5] + lower[6] + lower[7];
		String FLNO_upper = "" + upper[5] + upper[6] + upper[7];		
		
		String sql = "";
		
		sql += "select ttadv420.cpac, ttadv420.cmod, ttadv420.flno from ttadv420";
		// The inrange clause bounds the three-part key between the two tuples.
		sql += " where {ttadv420.cpac, ttadv420.cmod, ttadv420.flno} inrange {'" + CPAC_lower + "', '" + CMOD_lower + "', '" + FLNO_lower + "'}";
		sql += " and {'" + CPAC_upper + "', '" + CMOD_upper + "', '" + FLNO_upper + "'}";
			
		if (acceptAllTypes == false)
		{	
			// At most one of these filters applies here, because both flags false has already
			// returned and both true skips this block.
			if (acceptTables)
				sql += " and (ttadv420.cpac <> 'tt') and (ttadv420.cpac <> 'tl')";
			
			if (acceptSystemtables)
				sql += " and ((ttadv420.cpac = 'tt') or (ttadv420.cpac = 'tl'))";
		}
		
		// Table definition must have type '2'
		sql += " and expi=2";		
		sql += " and ttadv420.company_nr = 0";
		
		// Grouping on the key lists each table name once.
		sql += " group by ttadv420.cpac, ttadv420.cmod, ttadv420.flno";
        sql += " order by ttadv420.cpac, ttadv420.cmod, ttadv420.flno";
		
		s_logger.flowMessage(m_Connection.m_prefix + "Query executed for getTables(): " + sql);
		
		// The statement and its result set stay open until close.
		m_Statement = m_Connection.createStatement();
		m_Statement.prepare(sql);
		m_ResultSet = m_Statement.execute();
	}
	
	@Override
	public boolean next() throws SQLException
	{
		if (m_EmptyResultSet)
			return false;
		
		boolean found = false;
		// Reset so that a call which finds nothing leaves the name null.
		m_TableName = null;

		while (m_ResultSet.next())
		{
			String cpac = m_ResultSet.getString(1);
			String cmod = m_ResultSet.getString(2);
			String flno = m_ResultSet.getString(3);

			// The name is the three key fields joined, e.g. "tc" + "ibd" + "001".
			m_TableName = cpac + cmod + flno;
			
			try
			{
				// Only tables whose metadata can be loaded are reported
				m_Connection.getTableMetadata(m_TableName);
				found = true;
				break;
			}
			catch (SQLException ex)
			{
				// A row whose metadata lookup throws is skipped, so one next call may consume
				// several rows.
				continue;
			}
		}
		
		return found;
	}
	
	@Override
	public void close() throws SQLException
	{
		if (m_EmptyResultSet)
			return;
		
		// The result set is closed before the statement that produced it.
		m_ResultSet.close();
		m_Statement.close();
	}

	@Override
	public int numResultCols() throws SQLException
	{
		return N_COLUMNS;
	}
	
	@Override
	public String getColumnName(int colIndex) throws SQLException
	{
		switch (colIndex)
		{
			case COL_TABLE_NAME:
				return "TABLE_NAME";
			
			case COL_TABLE_TYPE:
				return "TABLE_TYPE";
			
			case COL_REMARKS:
				return "REMARKS";
			
			default:
				throw GetException(m_Connection.m_prefix + "TablesResultSet.getColumnName() failed, invalid column index: " + colIndex);
		}
	}
	
	@Override
	public int getColumnType(int colIndex) throws SQLException
	{
		switch (colIndex)
		{
			case COL_TABLE_NAME:
				return DataType.SQL_STRING;
			
			case COL_TABLE_TYPE:
				return DataType.SQL_INTEGER;
			
			case COL_REMARKS:
				return DataType.SQL_STRING;
			
			default:
				throw GetException(m_Connection.m_prefix + "TablesResultSet.getColumnType() failed, invalid column index: " + colIndex);
		}
	}

	@Override
	public int getColumnLength(int colIndex) throws SQLException
	{
		switch (colIndex)
		{
			case COL_TABLE_NAME:
				// Eight matches the 2+3+3 positions that make up a table name.
				return 8;
			
			case COL_TABLE_TYPE:
				return 4;
			
			case COL_REMARKS:
				return 128;
			
			default:
				throw GetException(m_Connection.m_prefix + "TablesResultSet.getColumnLength() failed, invalid column index: " + colIndex);
		}
	}

	@Override
	public int getColumnNullable(int colIndex) throws SQLException
	{
		// Attributes of tables are never nullable.
		return 0;
	}
	
	@Override
	public String getString(int colIndex) throws SQLException
	{
		switch (colIndex)
		{
			case COL_TABLE_NAME:
				return m_TableName;
				
			case COL_TABLE_TYPE:
				// Uses the same tt/tl rule as the query filter to tell system tables from tables.
				String type = m_TableName.substring(0, 2).toLowerCase();
				if (type.equals("tt") || type.equals("tl"))
					return TYPE_SYSTEM_TABLE;
				else
					return TYPE_TABLE;
			
			case COL_REMARKS:
				// Remarks are looked up in the connection's description cache by the current table
				// name.
				return m_Connection.getDescriptionCache().TableDescription(m_TableName);
								
			default:
				throw GetException(m_Connection.m_prefix + "TablesResultSet.getString() failed, invalid column index: " + colIndex);
		}
	}
}
