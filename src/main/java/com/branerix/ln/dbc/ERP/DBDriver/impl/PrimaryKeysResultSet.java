/*
 * Lists the primary-key columns of one table as rows of table name, column name, sequence number
 * and key name. The constructor takes the children of the first column marked as primary index
 * and, outside single-company mode, appends company_nr as the last key part. next() steps through
 * those names, and getString() derives every other column from the table name and the current
 * position.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.DataType;
import com.branerix.ln.dbc.ERP.DBDriver.IConnection;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.ERP.DBDriver.jni.IJbdb;

public class PrimaryKeysResultSet extends ResultSet
{
	// columns indexes
	private final static int COL_TABLE_NAME = 1;
	private final static int COL_COLUMN_NAME = 2;
	private final static int COL_KEY_SEQ = 3;
	private final static int COL_PK_NAME = 4;
	private final static int COL_PK_DESC = 5;
	
	private final static int N_COLUMNS = 5;
	private final static String INDEX = "._index1";
	
	private String[] m_Childs; // names of columns of index
	private int m_NextChildIndex = -1;
	private String m_TableName;

	PrimaryKeysResultSet(IConnection conn, String tableName)
	{
		// The table name is stored even when no key is found. In that case m_Childs stays null and
		// next() returns false at once, giving an empty result.
		m_TableName = tableName;

		try
		{
			IJbdb.IColumn[] cols = conn.getTableMetadata(tableName).getColumns();
			
			for (int i = 0; i < cols.length; i++)
			{
				if (cols[i].isPrimaryIndex()) 
				{
					if (!conn.isSingleCompanyMode()) {
						IJbdb.IColumn[] childs = cols[i].getChildren();
						m_Childs = new String[childs.length + 1];
						for (int j = 0; j < childs.length; j++) 
						{
							m_Childs[j] = childs[j].getBaseName();
						}
						m_Childs[childs.length] = COMPNR;
					}
					else {
						IJbdb.IColumn[] childs = cols[i].getChildren();
						m_Childs = new String[childs.length];
						for (int j = 0; j < childs.length; j++) 	{
							m_Childs[j] = childs[j].getBaseName();
						}
					}
					// Only the first primary-index column is used.
					break;
				}
			}
		}
		catch (SQLException e) { /* do not log */ }
	}
		
	public int numResultCols() throws SQLException
	{
		return N_COLUMNS;
	}

	public String getColumnName(int idx) throws SQLException
	{
		switch (idx)
		{
			case COL_TABLE_NAME: return "TABLE_NAME";
			case COL_COLUMN_NAME: return "COLUMN_NAME";
			case COL_KEY_SEQ: return "KEY_SEQ";
			case COL_PK_NAME: return "PK_NAME";
			case COL_PK_DESC: return "COL_PK_DESC";
			default: throw GetException("PrimaryKeysResultSet.getColumnName() failed, invalid column index: " + idx);
		}
	}

	public int getColumnType(int idx) throws SQLException
	{
		switch (idx)
		{
			case COL_TABLE_NAME: return DataType.SQL_STRING;
			case COL_COLUMN_NAME: return DataType.SQL_STRING;
			case COL_KEY_SEQ: return DataType.SQL_INTEGER;
			case COL_PK_NAME: return DataType.SQL_STRING;
			case COL_PK_DESC: return DataType.SQL_STRING;
			default: throw GetException("PrimaryKeysResultSet.getColumnType() failed, invalid column index: " + idx);
		}
	}

	public int getColumnLength(int idx) throws SQLException
	{
		switch (idx)
		{
			case COL_TABLE_NAME: return 32;
			case COL_COLUMN_NAME: return 32;
			case COL_KEY_SEQ: return 0;
			case COL_PK_NAME: return 32;
			case COL_PK_DESC: return 32;
			default: throw GetException("PrimaryKeysResultSet.getColumnLength() failed, invalid column index: " + idx);
		}
	}

	public int getColumnNullable(int idx) throws SQLException
	{
		return 0;
	}

	public void close() throws SQLException
	{}

	public String getString(int i) throws SQLException
	{
		switch (i)
		{
			case COL_TABLE_NAME: return m_TableName;
			// This column and COL_PK_DESC both return the stripped name at the current position.
			// Call next() first, since the index starts at -1.
			case COL_COLUMN_NAME: return strip(m_Childs[m_NextChildIndex]);
			// KEY_SEQ is 1-based; for example, the third key part gives "3".
			case COL_KEY_SEQ: return (m_NextChildIndex + 1) + "";
			// The key name is the table name with "._index1" appended.
			case COL_PK_NAME: return m_TableName + INDEX;
			case COL_PK_DESC: return strip(m_Childs[m_NextChildIndex]);
			default: throw GetException("PrimaryKeysResultSet.getString() failed, invalid column index: " + i);
		}
	}

	public boolean next() throws SQLException
	{
		if(m_Childs == null)
			return false;

		int len = m_Childs.length;
		// Each call advances the index again, so after the last name every further call still
		// returns false.
		m_NextChildIndex++;

		return m_NextChildIndex < len;
	}
}
