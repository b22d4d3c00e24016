package com.branerix.ln.dbc.impl.database;

import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IParameterMetaData;
import com.branerix.ln.dbc.base.database.IPreparedStatement;
import com.branerix.ln.dbc.base.database.IResultSet;
import com.branerix.ln.dbc.base.database.IResultSetMetaData;
import com.branerix.ln.dbc.co.SQLError;

import java.util.Vector;

/**
 * An implementation of the IPreparedStatement interface
 * 
 */

public class PreparedStatement extends Statement implements IPreparedStatement
{
	private Vector<String> m_vParameters = new Vector<String>();
    private IResultSetMetaData m_resultSetMetaData = null;

	/**
	 * Constructor; prepares the given SQL statement on the server.
	 */
	public PreparedStatement(ServerInstance serverInstance, String sql) throws DatabaseException
	{
                super(serverInstance);
		s_logger.message(m_serverInstance.LOG_PREFIX + "Prepare Statement with SQL ='" +sql + "'");
		try {
			// Preparing on the server is serialized on the shared lock so that only one thread
			// talks to the server at a time.
			synchronized(ServerInstance.SyncObject)
			{
				// The returned id identifies the statement in every later execute, meta data or
				// reset call.
				m_statementID = serverInstance.DB_prepareStatement(sql);
			}
		}
		catch (com.branerix.base.server.DatabaseException e)
		{
			SQLError error = e.getSQLError();
			String msg =  "Error preparing statement, " + error.getMessage();
			s_logger.errorMessage(msg);
			// Server errors keep their SQL state and error code; other failures fall back to 08S01
			// with code 0.
			throw new DatabaseException(msg, error.getState(), error.getErrorCode());
		}
		catch (Exception e)
		{
			String msg =  "Error preparing statement, " + e.getMessage();
			s_logger.errorMessage(msg);
			throw new DatabaseException(msg, "08S01", 0);
		}
	}

	/**
	* Sets the parameter with the specified ordinal position to the
	* specified Java String value.
	* <P>
	* Once all parameters for this statement have been set they
	* can be reused for new values by calling setparameter again.
	* @param parameterIndex The number of the parameter to be updated. The numbering
	*	starts from 1, so the first parameter is numbered 1.
	* @param data Data to stuff in field numbered parameterindex,
	* @exception DatabaseException In event of errors
	*/
    public void setParameter(int parameterIndex, String data)
        throws DatabaseException
    {
		checkClosed();
		s_logger.flowMessage(m_serverInstance.LOG_PREFIX + "setParameter index " + parameterIndex +  ", data='" + data +"'");

		// Parameters are numbered from 1. The vector grows to parameterIndex, so index 3 on an
		// empty list gives size 3 and slot 2; slots that were skipped stay null.
		if (parameterIndex >= m_vParameters.size()) {
			m_vParameters.setSize(parameterIndex);
		}
		m_vParameters.setElementAt(data, parameterIndex -1);
    }

	/** Returns a ResultSetMetaData referring to the prepared statement,
	 * retrieved from the server on first use.
	 * @return the result set meta data
	 * @exception DatabaseException In event of errors
	 */
	public IResultSetMetaData getMetaData()
		throws DatabaseException
	{
		checkClosed();
		// The meta data is fetched once and cached until the statement object is dropped.
		if (m_resultSetMetaData == null) {
			m_resultSetMetaData = new ResultSetMetaData(m_serverInstance, m_statementID);
		}
		return m_resultSetMetaData;
	}


	/** gets the number, types and properties of a prepared statement's parameters
	* @return ParameterMetaData Parameter metadata in IParameterMetaData format
	 * @exception DatabaseException In event of errors.
	 */
	public IParameterMetaData getParameterMetaData()
		throws DatabaseException
	{
		checkClosed();
		return new ParameterMetaData(m_serverInstance, m_statementID);
	}


	/** Clears all the parameters
	*Once all parameters for this statement have been set they
	 * can be reused for new values by calling setparameter again.
	 * <P>
	 * Previously obtained resultsets from this statement will not
	 *  be changed
	 * @exception DatabaseException In event of errors
	 */
	public void clearParameters()
		throws DatabaseException
	{
		// A new vector is made, so a parameter array already copied for execution is left
		// unchanged.
		m_vParameters = new Vector<String>();
	}


	/** Executes the prepared statement and stores the resulting ResultSet
	 * @exception DatabaseException Residing back-end Database Error
	* @return always true
	 */
	public boolean execute()
	   throws DatabaseException
   {
		checkClosed();
                m_resultSet = executeQuery();
		return true;
   }


	/**
	 * Executes the prepared statement and returns the result
	 *
	 * @exception DatabaseException Residing back-end Database Error
	 * @return a resultset containing the result of executing the statement
	 */
	public IResultSet executeQuery()
		throws DatabaseException
    {
		checkClosed();
		// Parameters are sent as a snapshot copy, so later setParameter calls do not change a
		// result set that has already run.
		String[] params = new String[m_vParameters.size()];
		m_vParameters.copyInto(params);
		return new ResultSet(m_serverInstance, m_statementID, params);
    }

}
