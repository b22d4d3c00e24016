/*
 * Presents a native statement's result columns through the ResultSet interface, expanding each
 * native column whose depth is above one into one exposed column per array element. The
 * constructor asks the IJbdb API for the column count and depths, builds two maps from exposed
 * column to original column and array index, then caches name, type, length and nullability for
 * each exposed column. getString uses the maps to choose a plain or an array value fetch, while
 * next and close go straight to the native statement id. Column indexes are 1-based and are
 * checked against the exposed count.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.ERP.DBDriver.jni.IJbdb;

public class StatementResultSet extends ResultSet
{
	/**
	 * Native statement handle passed to every IJbdb call; -1 until the constructor sets it.
	 */
	private int m_StatementId = -1;
	private int m_OriginalNumResultCols;
	/**
	 * Sum of all original column depths; exposed indexes 0 to this minus one are resolved through
	 * the arrays below.
	 */
	private int m_ExposedNumResultCols;
	private int m_OriginalColumnDepth[] = new int[0];
	
	private int m_FromExposedToOriginalColumn[] = new int[0];
	/**
	 * -1 marks a column of depth 1, read as a scalar; any other value is the 0-based element
	 * index.
	 */
	private int m_FromExposedColumnToArrayIndex[] = new int[0];

	private String m_ExposedColumnName[] = new String[0];
	private int m_ExposedColumnType[] = new int[0];
	private int m_ExposedColumnLength[] = new int[0];
	private int m_ExposedColumnNullable[] = new int[0];

	private IJbdb m_Jbdb_API = null;
	
	StatementResultSet(int statementId, IJbdb jbdb_api) throws SQLException
	{
		m_Jbdb_API = jbdb_api;
		m_StatementId = statementId;
		
		m_OriginalNumResultCols = m_Jbdb_API.statementNumResultCols(m_StatementId);
		m_OriginalColumnDepth = new int[m_OriginalNumResultCols];
		for (int col = 0; col < m_OriginalNumResultCols; col++)
		{
			int depth = m_Jbdb_API.statementGetColumnDepth(m_StatementId, col);
			m_OriginalColumnDepth[col] = depth;
			// Depths {1,3} give 4 exposed columns; a column of depth 0 adds none.
			m_ExposedNumResultCols += depth;
		}
		
		m_FromExposedToOriginalColumn = new int[m_ExposedNumResultCols];
		m_FromExposedColumnToArrayIndex = new int[m_ExposedNumResultCols];
		int e = 0;
		for (int col = 0; col < m_OriginalNumResultCols; col++)
		{
			int depth = m_OriginalColumnDepth[col];
			for (int d = 0; d < depth; d++)
			{
				m_FromExposedToOriginalColumn[e] = col;
				// Depths {1,3} yield original columns {0,1,1,1} and array indexes {-1,0,1,2}.
				m_FromExposedColumnToArrayIndex[e] = depth == 1 ? -1 : d;
				e++;
			}
		}
		
		m_ExposedColumnName = new String[m_ExposedNumResultCols];
		m_ExposedColumnType = new int[m_ExposedNumResultCols];
		m_ExposedColumnLength = new int[m_ExposedNumResultCols];
		m_ExposedColumnNullable = new int[m_ExposedNumResultCols];
		for (int col = 0; col < m_ExposedNumResultCols; col++)
		{
			int origCol = m_FromExposedToOriginalColumn[col];
			String name = m_Jbdb_API.statementGetColumnName(m_StatementId, origCol);
			int arrayIndex = m_FromExposedColumnToArrayIndex[col];
			// Array elements get a 1-based suffix, so element index 0 of column X is named "X(1)".
			if (arrayIndex >= 0)
				name += "(" + (arrayIndex + 1) + ")";
			m_ExposedColumnName[col] = name;
			// Type, length and nullability come from the original column, so all elements of one
			// array share them.
			m_ExposedColumnType[col] = m_Jbdb_API.statementGetColumnType(m_StatementId, origCol);
			m_ExposedColumnLength[col] = m_Jbdb_API.statementGetColumnLength(m_StatementId, origCol);
			m_ExposedColumnNullable[col] = m_Jbdb_API.statementGetColumnNullable(m_StatementId, origCol);
		}		
	}
	
	@Override
	public void close() throws SQLException
	{
		// Ends the native statement through statementBreak; the cached column metadata stays
		// readable.
		m_Jbdb_API.statementBreak(m_StatementId);
	}

	@Override
	public String getString(int colIndex) throws SQLException
	{
		if (colIndex < 1 || colIndex > m_ExposedNumResultCols)
			throw GetException("StatementResultSet.getString() failed, invalid column index: " + colIndex);

		// Converts to 0-based so the index can address the mapping arrays.
		colIndex--;
		int origCol = m_FromExposedToOriginalColumn[colIndex];
		int arrayIndex = m_FromExposedColumnToArrayIndex[colIndex];
		// A negative array index means a scalar column; otherwise the element is fetched by its
		// 0-based index.
		if (arrayIndex < 0)
			return m_Jbdb_API.statementGetValue(m_StatementId, origCol);
		else
			return m_Jbdb_API.statementGetArrayValue(m_StatementId, origCol, arrayIndex);
	}

	@Override
	public boolean next() throws SQLException
	{
		// Advances the native cursor; getString reads from the row reached by the last call that
		// returned true.
		return m_Jbdb_API.statementFetch(m_StatementId);
	}

	@Override
	public int numResultCols()
	{
		// Counts exposed columns, not original ones.
		return m_ExposedNumResultCols;
	}
	
	@Override
	public String getColumnName(int colIndex) throws SQLException
	{
		if (colIndex < 1 || colIndex > m_ExposedNumResultCols)
			throw GetException("StatementResultSet.getColumnName() failed, invalid column index: " + colIndex);

		return m_ExposedColumnName[colIndex - 1];
	}

	@Override
	public int getColumnLength(int colIndex) throws SQLException
	{
		if (colIndex < 1 || colIndex > m_ExposedNumResultCols)
			throw GetException("StatementResultSet.getColumnLength() failed, invalid column index: " + colIndex);

		return m_ExposedColumnLength[colIndex - 1];
	}

	@Override
	public int getColumnType(int colIndex) throws SQLException
	{
		if (colIndex < 1 || colIndex > m_ExposedNumResultCols)
			throw GetException("StatementResultSet.getColumnType() failed, invalid column index: " + colIndex);

		return m_ExposedColumnType[colIndex - 1];
	}

	@Override
	public int getColumnNullable(int colIndex) throws SQLException
	{
		if (colIndex < 1 || colIndex > m_ExposedNumResultCols)
			throw GetException("StatementResultSet.getColumnNullable() failed, invalid column index: " + colIndex);

		return m_ExposedColumnNullable[colIndex - 1];
	}
}
