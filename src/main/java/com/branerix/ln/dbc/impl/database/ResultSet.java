package com.branerix.ln.dbc.impl.database;

import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IResultSetMetaData;

/**
 * An implementation of the IResultSet interface
 * 
 */
public class ResultSet extends com.branerix.ln.dbc.base.database.ResultSet
{
	private ServerInstance m_serverInstance = null;
	private boolean bStatementReady = false;


    public ResultSet(ServerInstance serverInstance, String statementID, String[] params)
		throws DatabaseException
	{
		m_statementID = statementID;
		m_serverInstance = serverInstance;
		try {
			s_logger.message(m_serverInstance.LOG_PREFIX + "Execute Statement with statementID= " + m_statementID);

			String ret= null;
			// Execution is serialized on the same lock used for preparing.
			synchronized(ServerInstance.SyncObject)
			{
				ret = m_serverInstance.DB_executeStatement(m_statementID, params);
			}
			s_logger.message(m_serverInstance.LOG_PREFIX + "Execute Statement with statementID= " + m_statementID + "' returned " + ret);
		}
		catch (Exception e)
		{
			String msg = "Error, Execute Statement with statementID='" + m_statementID + "' : " + e.getMessage();
			s_logger.errorMessage(msg);
			throw new DatabaseException(msg, "08S01", 0);
		}
	}

	// Special addition for the static dataBaseMetaData methods.
	public ResultSet(RowSet rowSet) {
		m_rowSet = rowSet;
		// This result set already holds all its rows, so next() never fetches more and close()
		// does not reset a server statement.
		bStatementReady = true;
	}

	/**
	 * Closes the resultset and, for an executed statement, resets the statement on the server.
	*/
	public void close()
		throws DatabaseException
	{
		checkClosed();
		// Marked closed before the reset, so a failed reset still leaves the result set closed.
		m_closed = true;
		if (!bStatementReady) {
			try
			{
				String res = m_serverInstance.DB_resetStatement(m_statementID);
				s_logger.message(m_serverInstance.LOG_PREFIX + "Reset Statement with statementID='" + m_statementID + "' returned " + res);
			}
			catch (Exception e)
			{
				String msg = "Error, Reset Statement with statementID='" + m_statementID + "' : " + e.getMessage();
				s_logger.errorMessage(msg);
				throw new DatabaseException(msg, "08S01", 0);
			}
		}
	}

    /**
     * The number, types and properties of a ResultSet's columns are provided by the getMetaData method
     *
     * @return ResultSetMetaData The description of a ResultSet's columns
     * @exception DatabaseException In event of errors
     */
	public IResultSetMetaData getMetaData()
		throws DatabaseException
	{
		checkClosed();
		if (m_rsMetaData == null) {
			m_rsMetaData = new ResultSetMetaData(m_serverInstance, m_statementID);
		}
		return m_rsMetaData;
	}

    /**
     * Set the ResultsetMetadata
	 * @param rsMetaData ResultSetMetaData
     */
	public void setMetaData(IResultSetMetaData rsMetaData)
	{
		m_rsMetaData = rsMetaData;
	}

	
    /** Moves to the next row in the ResultSet object. Youcan use a loop starting from the first row
     * Statement must first be executed and implicitly be set to first row
	 * And must be followed by an next() call before retrieving any data.
	 * To determine the number of rows in a force a client loop count using next calls and keep count
	 * @return boolean  true if there are more resultset rows otherwise false
	 * @exception DatabaseException In event of errors
     */
	public boolean next()
        	throws DatabaseException
    {
        checkClosed();
		m_beforeFirst = false;
		if (m_afterLast) {
			return false;
		}

		// The first rowset is fetched from row 1, on the first next() call.
		if (m_rowSet == null) {
			// Only the first time m_rowSet is null, hence creating first rowset.
			m_rowSet = new RowSet(m_serverInstance, m_statementID, 1);
		}

		if (m_rowSet.next()) {
			m_CurrentRow++;
			return true;
		}

		if (bStatementReady) {
			// The single rowset given at construction has been consumed.
			m_rowSet = null;		// GC
			m_afterLast = true;	// No more rows.
			return false;
		}

		// The statement may still have new rows.
		// Case 1: The current rowset was full, so more rows might be available.
		// Case 2: No more rows available in the result set.

		if (m_rowSet.size() == m_rowSet.counter())
		{
			// Case1:
			// Rows might be available in the resultset.

			if (m_nextRowSet == null) {
				// Rows are numbered from 1, so the next batch starts right after the current row.
				m_rowSet = new RowSet(m_serverInstance, m_statementID, m_CurrentRow +1);
			}
			else {
				// A rowset already fetched by isLast() is reused so it is not fetched twice.
				m_rowSet = m_nextRowSet;
				m_nextRowSet = null;
			}

			if (m_rowSet.next()) {
				m_CurrentRow++;
				return true;
			}
			else {
				// Case 2
				m_rowSet = null;	// GC
				m_afterLast = true;
				return false;
			}
		}

		m_rowSet = null;	// GC
		m_afterLast = true;
		return false;
    }
    
    /**
	* Checks if current row is the last row.
    * @return boolean true, if current row is the last row, else false
    * @exception DatabaseException In event of errors
    */
	public boolean isLast() 
        throws DatabaseException
    {
		checkClosed();
		if (m_rowSet == null) {
			return false;
		}
		else if (!bStatementReady && m_rowSet.size() == m_rowSet.counter()) {
			// The current rowset is consumed; look ahead at the next rowset.

			if (m_nextRowSet == null) {
				m_nextRowSet = new RowSet(m_serverInstance, m_statementID, m_CurrentRow +1);
			}

			if (m_nextRowSet.size() == 0) {
				// So, the next rowset indicates no rows available.
				// hence the current row is last one.
				return true;
			}
			else {
				return false;
			}
		}
		else if (m_rowSet.counter() == m_rowSet.size()) {
			// An empty rowset has no current row, so there is no last row either.
			if (m_rowSet.size() == 0) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return false;
		}
    }

    
    /** The fetch size hint is ignored; the fetch size is always 1.
     * @param rows The suggested fetch size
     * @exception DatabaseException If the resultset is closed
     */
    public void setFetchSize(int rows)
        throws DatabaseException
    {
        checkClosed();
    }

    
    /**
     * Get default fetch size
     *
     * @return int Default fetch size
     * @exception DatabaseException If the resultset is closed
     */
     public int getFetchSize()
        throws DatabaseException
    {
        checkClosed();
        // Always 1, whatever was passed to setFetchSize.
        return 1;
    }
}
