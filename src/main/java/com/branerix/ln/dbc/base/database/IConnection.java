package com.branerix.ln.dbc.base.database;

/**
 * Connection
 * <P>
 * A connection represents a line to the database.
 */
public interface IConnection
{
    /**
     * Identifies the database access API behind a connection; the values are codes, not an ordered
     * ranking.
     */
    public final static int API_TYPE_ODBC2    = 0;
    public final static int API_TYPE_ODBC3    = 1;
    public final static int API_TYPE_JDBC     = 2;
    public final static int API_TYPE_OLE_DB   = 3;
    /**
     * Added after OLE DB, so its value 4 does not follow the ODBC versions numerically.
     */
    public final static int API_TYPE_ODBC380  = 4;
    
    
    /**
     * Creates a prepared statement.
     * @param sql the SQL statement
     * @return the prepared statement
     * @throws DatabaseException in case of database errors
     */
    public IPreparedStatement prepareStatement(String sql) throws DatabaseException;
    
    /**
     * Creates a statement.
     * @return a statement
     * @throws DatabaseException in case of database errors
     */
    public IStatement createStatement() throws DatabaseException;
    
    
    /**
     * Closes the connection.
     * @throws DatabaseException in case of database errors
     */
    public void close() throws DatabaseException;
        
 
    /**
     * Gets the meta data.
     * @return the meta data.
     */
    public IDatabaseMetaData getDatabaseMetaData();
    
    /**
     * Gets information on this database
     * @return information on the database
     * @throws DatabaseException in case of a database exception.
     */
    public IDatabaseInformation getInformation() throws DatabaseException;
    
    /**
     * 
     * @return the name of the database product
     * @throws DatabaseException in case of database error
     */
    public String getDatabaseProductName() throws DatabaseException;
    
    /**
    *  
    * @return the version of the database product
    * @throws DatabaseException in case of database error
    */
   public String getDatabaseProductVersion() throws DatabaseException;
    
}
