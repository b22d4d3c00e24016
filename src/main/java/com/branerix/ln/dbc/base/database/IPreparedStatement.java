package com.branerix.ln.dbc.base.database;

/**
 * IPreparedStatement
 * <P>
 * The interface for a prepared statement.
 */
public interface IPreparedStatement extends IStatement
{
    
    /**
     * Executes this prepared statement.
     * <p> 
     * For queries, use <code>executeQuery</code>
     * @return true when successful.
     * @throws DatabaseException in case of database error.
     */
    public boolean execute() throws DatabaseException;
    
    /**
     * Executes a query with the prepared statement
     * @return a ResultSet
     * @throws DatabaseException in case of database error.
     */
    public IResultSet executeQuery() throws DatabaseException;
    
    /**
     * Gets the parameter meta data for this prepared statement.
     * @return parameter metadata
     * @throws DatabaseException in case of database error.
     */
    public IParameterMetaData getParameterMetaData() throws DatabaseException;
    
    /**
     * Sets a parameter
     * @param parameterIndex the parameter index starting at one.
     * @param value the value
     * @throws DatabaseException in case of database error.
     */
    public void setParameter(int parameterIndex, String value) throws DatabaseException;
    
    /**
     * Gets the result set meta data associated with this prepared statement
     * @return the result set meta data
     * @throws DatabaseException in case of database error.
     */
    public IResultSetMetaData getMetaData() throws DatabaseException;
    
    /**
     * Clears the parameters in this prepared statement.
     * @throws DatabaseException when something goes wrong.
     */
    public void clearParameters() throws DatabaseException;
    
    
}
