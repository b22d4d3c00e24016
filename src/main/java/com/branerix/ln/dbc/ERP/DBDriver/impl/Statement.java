/*
 * Wraps one native statement handle of the IJbdb interface on a connection session. The
 * constructor opens the handle, and prepare() compiles a query and creates the result set tied to
 * it; parameters are bound after that. execute() runs the query for the stored company number and
 * returns that same result set. Every call except close() first checks that the statement is still
 * open, and close() unregisters it from the connection before releasing the handle.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSetMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.IStatement;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
	Implementation of IStatement
*/
public class Statement implements IStatement
{
	private static final String LOG_STATEMENT_GET_PARAMETER_TYPE_INDEX = "Statement.getParameterType(index=";
	private static final String LOG_STRING_CLOSE = ")";
	private static final String LOG_VALUE = ",value=";
	private static final String LOG_STATEMENT_SET_STRING_INDEX = "Statement.setString(index=";
	private final static ILogger s_logger = LoggerFactory.createLogger(Statement.class);
	
	private DriverConnection m_Connection = null;
	private int m_StatementId = -1;
	private int m_SessionId = -1;
	private IResultSet m_ResultSet = null;
	/**
	 * The company number given at construction is passed to every execute().
	 */
	private int m_compNr;
	
	/**
	 * Starts true and becomes false only after createStatement() has returned a handle.
	 */
	private boolean m_Closed = true;

	Statement(DriverConnection conn, int sessionId, int comp_nr) throws SQLException
	{
		m_Connection = conn;
		
		s_logger.flowMessage(m_Connection.m_prefix + "Statement(sessionId=" + sessionId + ")");
		
		m_SessionId = sessionId;
		m_compNr = comp_nr;
		
		m_StatementId = m_Connection.getIJbdb_api().createStatement(m_SessionId);
		m_Closed = false;
	}

	public void close() throws SQLException
	{
		s_logger.flowMessage(m_Connection.m_prefix + "Statement.close()");
	
		if (!m_Closed)
		{
			// The flag is set and the statement unregistered before the native close, so a second
			// close() does nothing and the connection's close does not meet it again even if the
			// first one failed partway.
			m_Closed = true;
			m_Connection.unregisterStatement(this);
			m_Connection.getIJbdb_api().statementClose(m_StatementId);
		}
	}
	
	public IResultSetMetaData prepare(String query) throws SQLException
	{
		s_logger.flowMessage(m_Connection.m_prefix + "Statement.prepare()");
		s_logger.flowMessage(m_Connection.m_prefix + "Query text: " + query);
		checkStatus("prepare()");
		m_Connection.getIJbdb_api().statementPrepare(m_StatementId, query, m_SessionId);
		// Each prepare() replaces the previous result set; execute() and getResultSet() return
		// null until prepare() has run.
		m_ResultSet = new StatementResultSet(m_StatementId, m_Connection.getIJbdb_api());
		return m_ResultSet.getMetaData();
	}
	
	public IResultSet execute() throws SQLException
	{
		s_logger.flowMessage(m_Connection.m_prefix + "Statement.execute()");
		
		checkStatus("execute()");
		// Returns the object created by the last prepare(), not a new one.
		m_Connection.getIJbdb_api().statementExecute(m_StatementId,m_compNr);
		return m_ResultSet;
	}
	
	public void setQueryTimeout(int timeOutSeconds) throws SQLException
	{
		s_logger.flowMessage(m_Connection.m_prefix + "Statement.setQueryTimeout(seconds=" + timeOutSeconds + ")");
		checkStatus("setQueryTimeout()");
		m_Connection.getIJbdb_api().statementSetQueryTimeout(m_StatementId, timeOutSeconds);
	}
		
	public int numParameters() throws SQLException
	{
		s_logger.flowMessage(m_Connection.m_prefix + "Statement.numParameters()");
		
		checkStatus("numParameters()");
		return m_Connection.getIJbdb_api().statementNumParameters(m_StatementId);
	}

	public int getParameterType(int parameterIndex) throws SQLException
	{
		s_logger.flowMessage(m_Connection.m_prefix + LOG_STATEMENT_GET_PARAMETER_TYPE_INDEX + parameterIndex + LOG_STRING_CLOSE);
		
		checkStatus("getParameterType()");
		// Parameter indexes are 1-based here and 0-based in the native call; for example, index 1
		// is passed as 0.
		int t = m_Connection.getIJbdb_api().statementGetParameterType(m_StatementId, parameterIndex - 1);
		s_logger.flowMessage(m_Connection.m_prefix + "ParameterType for index=" +parameterIndex + ", = (baan) " +t);		
		return t;
	}
		
	public void setString(int parameterIndex,
						  String value
						  ) throws SQLException
	{
		s_logger.flowMessage(m_Connection.m_prefix + LOG_STATEMENT_SET_STRING_INDEX + parameterIndex + LOG_VALUE + value + LOG_STRING_CLOSE);
	
		checkStatus("setString()");
		// Uses the same 1-based to 0-based shift as getParameterType(); the bound value is written
		// to the flow log as given.
		m_Connection.getIJbdb_api().statementBindParameter(m_StatementId, parameterIndex - 1, value);
	}
	
	public IResultSet getResultSet() throws SQLException
	{
		checkStatus("getResultSet()");
		return m_ResultSet;
	}

	/**
	 * Logs and throws when close() has already run.
	 */
	private void checkStatus(String op) throws SQLException
	{
		if (m_Closed)
		{
			SQLException e = new SQLException(m_Connection.m_prefix + op + " called on closed statement");
			s_logger.errorException(e);
			
			throw e;
		}
	}
}
