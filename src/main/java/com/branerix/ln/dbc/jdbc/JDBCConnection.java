/*
 * Adapts java.sql.Connection onto an internal IConnection. The constructor turns the Options into
 * a connection string and opens a DBConnection tagged as the JDBC API. The create and prepare
 * methods and getMetaData hand this object to JDBCStatement, JDBCPreparedStatement or
 * JDBCDatabaseMetaData. Close goes through to the inner connection once, guarded by a flag.
 * Transaction, catalog, callable and most prepareStatement calls throw SQLException. The remaining
 * newer interface methods return null, false or zero, or do nothing.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConnection;
import com.branerix.ln.dbc.base.database.Options;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.impl.database.DBConnection;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

// Represents the JDBC Connection
public class JDBCConnection implements Connection
{
	// ======================= class fields =======================

	//Logger
	private static ILogger s_logger = null;
	/**
	 * Runs once when the class loads. It sets the application name on the factory before the
	 * logger is created, and both happen before any constructor can log.
	 */
	static
	{
		LoggerFactory.setApplicationName(LoggerFactory.APP_JDBC);
		s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.jdbc", "JDBCConnection");
	}

	/**
	 * Package-visible prefix put in front of this class's log lines.
	 */
	static final String LOG_PREFIX	= "JDBC: ";

	// ======================= instance fields =======================

	IConnection m_connection = null;
	/**
	 * Set only after the inner close succeeds, so a failed close leaves it false and a later close
	 * tries again.
	 */
	private boolean m_isClosed = false;

	// constructor(s)
	public JDBCConnection(Options options) throws SQLException 
	{
		// A DatabaseException from building the options string or the DBConnection is logged and
		// rethrown as JDBCSQLException, so the constructor either returns with m_connection set or
		// throws.
		try
		{
			s_logger.message(LOG_PREFIX + "JDBC API 'com.branerix.ln.dbc.jdbc' connecting to DBConnection");
			String connectionString = options.GetOptions(false);
			m_connection = new DBConnection(connectionString, IConnection.API_TYPE_JDBC);
		}
		catch(DatabaseException e)
		{
			s_logger.errorException(e);
			throw new JDBCSQLException(e);
		}
	}

	public void close() throws SQLException 
	{
		// A second close on a closed connection does nothing and does not reach the inner
		// connection.
		if(!m_isClosed)
		{
			try
			{
				m_connection.close();
				m_isClosed = true;
			}
			catch(DatabaseException e)
			{
				// The flag stays false here and the failure is not logged, unlike in the
				// constructor.
				throw new JDBCSQLException(e);
			}
		}
		
		return;
	}

	public Statement createStatement() throws SQLException 
	{
		return new JDBCStatement(this);
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException 
	{
		// The SQL text is handed to the statement object at creation; nothing is sent from this
		// method.
		return new JDBCPreparedStatement(this, sql);
	}

	public DatabaseMetaData getMetaData() throws SQLException
	{
		// A new metadata object is made on every call.
		return new JDBCDatabaseMetaData(this);
	}

	public boolean isClosed() throws SQLException
	{
		// Reflects only whether close() on this object succeeded, not the state of the server
		// link.
		return m_isClosed;
	}

	public boolean isReadOnly() throws SQLException
	{
		// Reports true whatever the state, while setReadOnly below throws.
		return true;
	}

	public SQLWarning getWarnings() throws SQLException
	{
		// No warnings are ever kept, so clearWarnings has nothing to clear.
		return null;
	}

	public void clearWarnings() throws SQLException
	{
	}

	@Override
	public void commit() throws SQLException
	{
		throw new SQLException("JDBCConnection.commit Not implemented");
	}


	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		// The requested type and concurrency are not passed on. For example,
		// TYPE_SCROLL_INSENSITIVE with CONCUR_READ_ONLY is logged as an error and the same plain
		// JDBCStatement as createStatement() is still returned.
		if(resultSetType != ResultSet.TYPE_FORWARD_ONLY || resultSetConcurrency != ResultSet.CONCUR_READ_ONLY)
		{
			s_logger.errorMessage(LOG_PREFIX + "JDBC API 'com.branerix.ln.dbc.jdbc' JDBCConnection.createStatement(int, int) Not implemented for resultSetType = " + resultSetType + " and/or resultSetConcurrency = " + resultSetConcurrency );
		}
		return new JDBCStatement(this);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		// Holdability is never honored. For forward-only read-only only the holdability is logged,
		// and for any other combination all three values are logged. Both paths return the same
		// plain statement.
		if(resultSetType == ResultSet.TYPE_FORWARD_ONLY && resultSetConcurrency == ResultSet.CONCUR_READ_ONLY)
		{
			s_logger.errorMessage(LOG_PREFIX + "JDBC API 'com.branerix.ln.dbc.jdbc' JDBCConnection.createStatement(int, int, int) Not implemented for resultSetHoldability" + resultSetHoldability);
		}
		else
		{
			s_logger.errorMessage(LOG_PREFIX + "JDBC API 'com.branerix.ln.dbc.jdbc' JDBCConnection.createStatement(int, int, int) Not implemented for resultSetType = " + resultSetType + " and/or resultSetConcurrency = " + resultSetConcurrency + " and/or resultSetHoldability" + resultSetHoldability);
		}
		return new JDBCStatement(this);
	}

    /**
     * This override and each later one through setTypeMap throws a new SQLException naming the
     * method, instead of returning a value.
     */
    @Override
    public boolean getAutoCommit() throws SQLException
    {
        throw new SQLException("JDBCConnection.getAutoCommit Not implemented");
    }

    @Override
    public String getCatalog() throws SQLException
    {
        throw new SQLException("JDBCConnection.getCatalog Not implemented");
    }

    @Override
    public int getHoldability() throws SQLException
    {
        throw new SQLException("JDBCConnection.getHoldability Not implemented");
    }

    @Override
    public int getTransactionIsolation() throws SQLException
    {
        throw new SQLException("JDBCConnection.getTransactionIsolation Not implemented");
    }

    @Override
    public Map getTypeMap() throws SQLException
    {
        throw new SQLException("JDBCConnection.getTypeMap Not implemented");
    }

    @Override
    public String nativeSQL(String sql) throws SQLException
    {
        throw new SQLException("JDBCConnection.nativeSQL Not implemented");
    }

    @Override
    public CallableStatement prepareCall(String sql) throws SQLException
    {
        throw new SQLException("JDBCConnection.prepareCall(String) Not implemented");
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
    {
        throw new SQLException("JDBCConnection.prepareCall(String, int, int) Not implemented");
    }

    @Override
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
    {
        throw new SQLException("JDBCConnection.prepareCall(String, int, int, int) Not implemented");
    }

    /**
     * Of the prepareStatement overloads, only prepareStatement(String) builds a statement. Those
     * taking generated keys, column lists or result set options all throw.
     */
    @Override
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
    {
        throw new SQLException("JDBCConnection.prepareStatement(String, String[]) Not implemented");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
    {
        throw new SQLException("JDBCConnection.prepareStatement(String, int) Not implemented");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
    {
        throw new SQLException("JDBCConnection.prepareStatement(String, int[]) Not implemented");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
    {
        throw new SQLException("JDBCConnection.prepareStatement(String, int, int) Not implemented");
    }

    @Override
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
    {
        throw new SQLException("JDBCConnection.prepareStatement(String, int, int, int ) Not implemented");
    }

    @Override
    public void releaseSavepoint(Savepoint savepoint) throws SQLException
    {
        throw new SQLException("JDBCConnection.releaseSavepoint Not implemented");
    }

    @Override
    public void rollback() throws SQLException
    {
        throw new SQLException("JDBCConnection.rollback Not implemented");
    }

    @Override
    public void rollback(Savepoint savepoint) throws SQLException
    {
        throw new SQLException("JDBCConnection.rollback(Savepoint) Not implemented");
    }

    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        throw new SQLException("JDBCConnection.setAutoCommit Not implemented");
    }

    @Override
    public void setCatalog(String catalog) throws SQLException
    {
        throw new SQLException("JDBCConnection.setCatalog Not implemented");
    }

    @Override
    public void setHoldability(int holdability) throws SQLException
    {
        throw new SQLException("JDBCConnection.setHoldability Not implemented");
    }

    /**
     * Throws even for true, although isReadOnly reports true.
     */
    @Override
    public void setReadOnly(boolean readOnly) throws SQLException
    {
        throw new SQLException("JDBCConnection.setReadOnly Not implemented");
    }

    @Override
    public Savepoint setSavepoint() throws SQLException
    {
        throw new SQLException("JDBCConnection.setSavepoint() Not implemented");
    }

    @Override
    public Savepoint setSavepoint(String name) throws SQLException
    {
        throw new SQLException("JDBCConnection.setSavepoint(String) Not implemented");
    }

    @Override
    public void setTransactionIsolation(int level) throws SQLException
    {
        throw new SQLException("JDBCConnection.setTransactionIsolation Not implemented");
    }

    @Override
    public void setTypeMap(Map map) throws SQLException
    {
        throw new SQLException("JDBCConnection.setTypeMap Not implemented");
    }

	/**
	 * Returns null for every interface, and isWrapperFor below answers false for every interface.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	/**
	 * This and the other create methods up to createSQLXML, plus createArrayOf and createStruct,
	 * return null instead of an object, so callers get no LOB, XML, array or struct values.
	 */
	@Override
	public Clob createClob() throws SQLException {
		return null;
	}

	@Override
	public Blob createBlob() throws SQLException {
		return null;
	}

	@Override
	public NClob createNClob() throws SQLException {
		return null;
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		return null;
	}

	/**
	 * Returns false whatever the timeout and whether or not the connection is closed.
	 */
	@Override
	public boolean isValid(int timeout) throws SQLException {
		return false;
	}

	/**
	 * Client info is dropped here and in the Properties overload; both getters return null.
	 */
	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		return null;
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		return null;
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		return null;
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return null;
	}

	/**
	 * The schema is ignored and getSchema returns null.
	 */
	@Override
	public void setSchema(String schema) throws SQLException {
	}

	@Override
	public String getSchema() throws SQLException {
		return null;
	}

	/**
	 * Does not close the connection or change m_isClosed. The network timeout setter below ignores
	 * its values, and the getter always returns 0.
	 */
	@Override
	public void abort(Executor executor) throws SQLException {
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		return 0;
	}
}
