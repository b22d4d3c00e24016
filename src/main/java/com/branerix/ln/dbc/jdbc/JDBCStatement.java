/*
 * Adapts the program's own IStatement to java.sql.Statement. The constructor asks the owning
 * JDBCConnection's inner connection for an IStatement, and execution, fetch-size, timeout and
 * close calls are passed straight to that object. Every DatabaseException it raises is caught and
 * rethrown as a JDBCSQLException, so JDBC callers only have to handle SQLException. Query results
 * come back wrapped in a new JDBCResultSet. Two pieces of state tie the methods together: the
 * inner statement, which all delegating calls use, and the m_closed flag, which close sets and
 * isClosed reads.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IStatement;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * The only constructor has no access modifier, so code outside this package cannot create
 * instances with new.
 */
public class JDBCStatement implements Statement {


            /**
             * The wrapper is stored first; the inner statement is then created from the inner
             * connection held in connection.m_connection.
             */
            JDBCStatement(JDBCConnection connection) throws SQLException {
        try {
            m_connection = connection;
            m_statement = m_connection.m_connection.createStatement();
        }
        catch (DatabaseException e) {
            // Wrapping keeps the declared exception a SQLException, so a failed creation reaches
            // the caller as an ordinary JDBC error and no instance is returned.
            throw new JDBCSQLException(e);
        }
    }
    /**
     * @see java.sql.Statement#close()
     */
    public void close() throws SQLException {
        // The flag is set only after the inner close returns normally. If close fails, the
        // exception propagates and isClosed() keeps returning false.
        if (m_statement != null) {
            try {
                m_statement.close();
                m_closed = true;
            }
            catch (DatabaseException e) {
                throw new JDBCSQLException(e);
            }

        }
    }
    /**
     * @see java.sql.Statement#execute(String)
     */
    public boolean execute(String sql) throws SQLException {
        try {
            // Returns the inner statement's answer as is and builds no JDBCResultSet here, so a
            // caller that wants the rows must follow up with getResultSet.
            return m_statement.execute(sql);
        }
        catch (DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * @see java.sql.Statement#executeQuery(String)
     */
    public ResultSet executeQuery(String sql) throws SQLException {
        try {
            // Each call wraps the inner result in a fresh JDBCResultSet. The m_resultSet field is
            // not updated here.
            return new JDBCResultSet(m_statement.executeQuery(sql));
        }
        catch (DatabaseException e) {
            throw new JDBCSQLException(e);
        }

    }
    /**
     * @see java.sql.Statement#getConnection()
     */
    public Connection getConnection() throws SQLException {
        // Returns the JDBCConnection passed to the constructor, not the inner connection it holds.
        return m_connection;
    }
    /**
     * @see java.sql.Statement#getFetchDirection()
     */
    public int getFetchDirection() throws SQLException {
        return 0;
    }
    /**
     * @see java.sql.Statement#getFetchSize()
     */
    public int getFetchSize() throws SQLException {
        try {
            // The value is read back from the inner statement each time and is not cached here, so
            // it reflects whatever setFetchSize last passed down.
            return m_statement.getFetchSize();
        }
        catch (DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * @see java.sql.Statement#getMaxFieldSize()
     */
    public int getMaxFieldSize() throws SQLException {
        // Under the JDBC contract, zero means there is no limit on column value size.
        return 0;
    }
    /**
     * @see java.sql.Statement#getMaxRows()
     */
    public int getMaxRows() throws SQLException {
        // Under the JDBC contract, zero means there is no limit on the number of rows returned.
        return 0;
    }
    /**
     * @see java.sql.Statement#getMoreResults()
     */
    public boolean getMoreResults() throws SQLException {
        // An execution gives one result set and nothing after it.
        return false;
    }
    /**
     * @see java.sql.Statement#getMoreResults(int)
     */
    public boolean getMoreResults(int current) throws SQLException {
        // Gives the same answer as the no-argument form, so the current argument (such as
        // CLOSE_CURRENT_RESULT) has no effect.
        return false;
    }
    /**
     * @see java.sql.Statement#getQueryTimeout()
     */
    public int getQueryTimeout() throws SQLException {
        try {
            // As with fetch size, the timeout lives only in the inner statement and is read from
            // it on every call.
            return m_statement.getQueryTimeout();
        }
        catch (DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * @see java.sql.Statement#getResultSet()
     */
    public ResultSet getResultSet() throws SQLException {
        try {
            // Before any execution the inner statement throws, so callers get an SQLException
            // rather than null.
            return new JDBCResultSet(m_statement.getResultSet());
        }
        catch (DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * @see java.sql.Statement#getResultSetType()
     */
    public int getResultSetType() throws SQLException {
        // The type is constant and does not depend on what was executed or on any setting of this
        // statement.
        return ResultSet.TYPE_FORWARD_ONLY;
    }
    /**
     * @see java.sql.Statement#getUpdateCount()
     */
    public int getUpdateCount() throws SQLException {
        // Results are only ever result sets, so there is no update count.
        return -1;
    }
    /**
     * @see java.sql.Statement#setCursorName(String)
     */
    public void setCursorName(String name) throws SQLException {
        throw new SQLException("JDBCStatement.setCursorName Not implemented");
    }
    /**
     * @see java.sql.Statement#setEscapeProcessing(boolean)
     */
    public void setEscapeProcessing(boolean enable) throws SQLException {
        throw new SQLException("JDBCStatement.setEscapeProcessing Not implemented");
    }
    /**
     * @see java.sql.Statement#setFetchDirection(int)
     */
    public void setFetchDirection(int direction) throws SQLException {
    }
    /**
     * @see java.sql.Statement#setFetchSize(int)
     */
    public void setFetchSize(int rows) throws SQLException {
        try {
            // The row count is passed down unchecked, so rejecting a negative size is left to the
            // inner statement, whose DatabaseException becomes a JDBCSQLException.
            m_statement.setFetchSize(rows);
        }
        catch (DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * @see java.sql.Statement#setMaxRows(int)
     */
    public void setMaxRows(int max) throws SQLException {
        throw new SQLException("JDBCStatement.setMaxRows Not implemented");
    }
    /**
     * @see java.sql.Statement#setMaxFieldSize(int)
     */
    public void setMaxFieldSize(int max) throws SQLException {
        throw new SQLException("JDBCStatement.setMaxFieldSize Not implemented");
    }
    /**
     * @see java.sql.Statement#setQueryTimeout(int)
     */
    public void setQueryTimeout(int seconds) throws SQLException {
        try {
            // Seconds are handed through as given; under JDBC, zero means no timeout.
            m_statement.setQueryTimeout(seconds);
        }
        catch (DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }

    /**
     * @see java.sql.Statement#getWarnings()
     */
    public SQLWarning getWarnings() throws SQLException {
        // Warnings are never collected, so this returns null (JDBC's value for "no warnings") and
        // clearWarnings has nothing to clear.
        return null;
    }

    /**
     * @see java.sql.Statement#clearWarnings()
     */
    public void clearWarnings() throws SQLException {
    }

    /**
     * @see java.sql.Statement#addBatch(java.lang.String)
     */
    public void addBatch(String sql) throws SQLException {
        throw new SQLException("JDBCStatement.addBatch Not implemented");
    }

    /**
     * @see java.sql.Statement#cancel()
     */
    public void cancel() throws SQLException {
        throw new SQLException("JDBCStatement.cancel Not implemented");
    }

    /**
     * @see java.sql.Statement#clearBatch()
     */
    public void clearBatch() throws SQLException {
        throw new SQLException("JDBCStatement.clearBatch Not implemented");
    }

    /**
     * @see java.sql.Statement#executeBatch()
     */
    public int[] executeBatch() throws SQLException {
        throw new SQLException("JDBCStatement.executeBatch Not implemented");
    }

    /**
     * @see java.sql.Statement#execute(java.lang.String, java.lang.String[])
     */
    public boolean execute(String sql, String[] columnNames)
            throws java.sql.SQLException {
        throw new SQLException("JDBCStatement.execute(String sql, String[] columnNames) Not implemented");
    }

    /**
     * @see java.sql.Statement#execute(java.lang.String, int[])
     */
    public boolean execute(String sql, int[] columnIndexes)
            throws SQLException {
        throw new SQLException("JDBCStatement.execute(String sql, int[] columnIndexes) Not implemented");
    }

    /**
     * @see java.sql.Statement#execute(java.lang.String, int)
     */
    public boolean execute(String sql, int autoGeneratedKeys)
            throws SQLException {
        throw new SQLException("JDBCStatement.execute(String sql, int autoGeneratedKeys) Not implemented");
    }

    /**
     * @see java.sql.Statement#executeUpdate(java.lang.String)
     */
    public int executeUpdate(String sql) throws SQLException {
        throw new SQLException("JDBCStatement.executeUpdate(String sql) Not implemented");
    }

    /**
     * @see java.sql.Statement#executeUpdate(java.lang.String, java.lang.String[])
     */
    public int executeUpdate(String sql, String[] columnNames)
            throws SQLException {
        throw new SQLException("JDBCStatement.executeUpdate(String sql, String[] columnNames) Not implemented");
    }

    /**
     * @see java.sql.Statement#executeUpdate(java.lang.String, int)
     */
    public int executeUpdate(String sql, int autoGeneratedKeys)
            throws SQLException {
        throw new SQLException("JDBCStatement.executeUpdate(String sql, int autoGeneratedKeys) Not implemented");
    }

    /**
     * @see java.sql.Statement#executeUpdate(java.lang.String, int[])
     */
    public int executeUpdate(String sql, int[] columnIndexes)
            throws SQLException {
        throw new SQLException("JDBCStatement.executeUpdate(String sql, int[] columnIndexes) Not implemented");
    }

    /**
     * @see java.sql.Statement#getGeneratedKeys()
     */
    public ResultSet getGeneratedKeys() throws SQLException {
        throw new SQLException("JDBCStatement.getGeneratedKeys Not implemented");
    }

    /**
     * @see java.sql.Statement#getResultSetConcurrency()
     */
    public int getResultSetConcurrency() throws SQLException {
        throw new SQLException("JDBCStatement.getResultSetConcurrency Not implemented");
    }

    /**
     * @see java.sql.Statement#getResultSetHoldability()
     */
    public int getResultSetHoldability() throws SQLException {
        throw new SQLException("JDBCStatement.getResultSetHoldability Not implemented");
    }

    /**
     * Owning wrapper connection: getConnection returns it, and the constructor uses it to reach
     * the inner connection.
     */
    JDBCConnection    m_connection  = null;
    /**
     * Inner statement that every delegating method calls; it is assigned once, in the constructor.
     */
    IStatement        m_statement   = null;
    ResultSet         m_resultSet   = null;
    /**
     * Becomes true only through a successful close; isClosed reports it.
     */
    boolean           m_closed      = false;

    public <T> T unwrap(Class<T> iface) throws SQLException {
	return null;
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
	return false;
    }
    
    public boolean isClosed() throws SQLException {
	return m_closed;
    }
    
    public void setPoolable(boolean poolable) throws SQLException {
	
    }

    public boolean isPoolable() throws SQLException {
	return false;
    }

    public void closeOnCompletion()
	    throws SQLException {
	
    }

    
    public boolean isCloseOnCompletion()
	    throws SQLException {
	return false;
    }
}
