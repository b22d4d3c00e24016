package com.branerix.ln.dbc.impl.database;

import com.branerix.base.server.IDBRowSet;
import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IResultSet;

/**
 * This class implements the database meta data by querying the server.
 */

public class DatabaseMetaData extends com.branerix.ln.dbc.base.database.DatabaseMetaData
{
    private ServerInstance m_serverInstance = null;

    public DatabaseMetaData(ServerInstance serverInstance) {
        m_serverInstance = serverInstance;
    }

    /**
     * All meta data calls go through this one server function, picked by name with positional
     * string parameters.
     */
    private IResultSet getDBMetaData(String functionName, String[] params) throws DatabaseException {
        ResultSet resultSet;
        try
        {
            IDBRowSet rowSet = m_serverInstance.DB_getDataBaseMeta(functionName, params);
            // The rows come back in one piece as XML, so the result set never goes back to the
            // server for more rows.
            resultSet = new ResultSet(new RowSet(rowSet.getXMLData()));
            // The column description is looked up with the function name where a statement id
            // would normally go.
            resultSet.setMetaData(new ResultSetMetaData(m_serverInstance, functionName));
         }
        catch (Exception e)
        {
            String msg = "Error, DataBaseMetaData " + e.getMessage();
            s_logger.errorMessage(msg);
            // Every failure, whatever its cause, becomes SQL state 08S01 with error code 0.
            throw new DatabaseException(msg, "08S01", 0);
        }
        return resultSet;
    };

   /**
    * Retrieves a description of the tables matching the given table name pattern and types.
    *
	* @param tableNamePattern a table name pattern
	* @param types the table types, separated by commas
    * @return IResultSet Resultset in IResultSet format
    * @exception DatabaseException In event of errors
    */
    public IResultSet getTables(String tableNamePattern, String types)
        throws DatabaseException
    {
        String[] params = { tableNamePattern, types };
        return getDBMetaData("@getTables", params);
    }

   /**
    * Retrieves the table types available in this database.
    * @return IResultSet Resultset in IResultSet format
    * @exception DatabaseException In event of errors
    */
    public IResultSet getTableTypes()
        throws DatabaseException
    {
        // This function takes no parameters, so null is passed rather than an empty array.
        return getDBMetaData("@getTableTypes", null);
    }

   /**
	* Retrieves a description of the columns of the given table matching the column name pattern.
	* @param table a table name
	* @param columnNamePattern a column name pattern
	* @return IResultSet Resultset in IResultSet format
	* @exception DatabaseException In event of errors
	*/
	public IResultSet getColumns(String table, String columnNamePattern)
		throws DatabaseException
	{
        String[] params = { table, columnNamePattern };
        return getDBMetaData("@getColumns", params);
	}

   /**
	* Retrieves a description of the special columns.
	*
	* @param catalog the database catalog
	* @param identifierType the unique column identifier type
	* @param scope the scope of interest
	* @param nullable whether nullable columns are included
	* @return IResultSet Resultset in IResultSet format
	* @exception DatabaseException In event of errors.
	*/
	public IResultSet getSpecialColumns(String catalog, int identifierType, int scope, int nullable)
		throws DatabaseException
	{
        String[] params = new String[4];
            params[0] = catalog;
            // Numeric arguments go as decimal text; for example a scope of 2 is sent as "2".
            params[1] = "" + identifierType;
            params[2] = "" +  scope;
            params[3] = "" +  nullable;

        return getDBMetaData("@getSpecialColumns", params);
    }

   /**
	* Retrieves information about the primary key columns of a table.
	*
	* @param table a table name
	* @return IResultSet Resultset in IResultSet format
	* @exception DatabaseException In event of errors
	*/
	public IResultSet getPrimaryKeys(String table)
		throws DatabaseException
	{
        String[] params = { table };
		return getDBMetaData("@getPrimaryKeys", params);
	}

	/**
	 * Retrieves a description of the indices of a table.
	 *
	 * @param table a table name
	 * @param unique when true, only indices for unique values are requested
	 * @param approximate a flag indicating whether or not approximate values
	 * are acceptable
	 * @return IResultSet Resultset in IResultSet format
	 * @exception DatabaseException In event of errors
	 */
	public IResultSet getIndexInfo(String table, boolean unique, boolean approximate)
		throws DatabaseException
	{
        String[] params = new String[3];
            params[0] = table;
            // Booleans go as "true" or "false".
            params[1] = "" + unique;
            params[2] = "" +  approximate;

        return getDBMetaData("@getIndexInfo", params);
	}

   /**
     * Retrieves a description of the primary key columns referenced by a table's foreign keys.
     *
     * @param table a table name
     * @return ResultSet each row is a primary key column description			
     * @exception DatabaseException In event of errors
     */
    public IResultSet getImportedKeys(String table)
            throws DatabaseException
    {
        String[] params = { table };
		return getDBMetaData("@getImportedKeys", params);
    }


    /**
     * Retrieves a description of the foreign key columns that reference a
     * table's primary key columns.
     *
     * @param table a table name
     * @return ResultSet each row is a foreign key column description		
     * @exception DatabaseException In event of errors.
     */
    public IResultSet getExportedKeys(String table)
            throws DatabaseException
    {
	String[] params = { table };
	return getDBMetaData("@getExportedKeys", params);
    }

    /**
     * Retrieves a description of the foreign key columns in the foreign table that
     * reference the primary key columns of the primary table.
     *
     * @param primaryTable the table that contains the primary key
     * @param foreignTable the table that contains the foreign key
     * @return ResultSet	 each row describes a column reference to a primary key columnn
     * @exception DatabaseException In event of errors
     */
    public IResultSet getCrossReference(String primaryTable, String foreignTable)
            throws DatabaseException
    {
		String[] params = { primaryTable, foreignTable };
		return getDBMetaData("@getCrossReference", params);
    }

	/**
	 * Retrieves a description of the SQL types supported by this database.
	 * @param dataType the data type to describe
     * @return ResultSet each row is a SQL type description.
     * @exception DatabaseException In event of errors
    */

    public IResultSet getTypeInfo(int dataType)
            throws DatabaseException
    {
		// The type code is sent as decimal text.
		String[] params = { "" + dataType };
		return getDBMetaData("@getTypeInfo", params);
    }
}
