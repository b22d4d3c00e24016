package com.branerix.ln.dbc.base.database;

/**
 * IDatabaseMetaData
 * <P>
 * Database Metadata 
 */
public interface IDatabaseMetaData
{

	/**
	 * Gets the tables in the database.
	 * @param tableNamePattern a wildcard pattern
	 * @param types the table types, separated by commas
	 * @return a ResultSet of the tables
	 * @throws DatabaseException in case of a database error
	 */

	public IResultSet getTables(String tableNamePattern, String types) throws DatabaseException;
	
	/**
	 * Gets the table-types defined in the database
	 * @return a ResultSet with the types
	 * @throws DatabaseException in case of a database error.
	 */	
	public IResultSet getTableTypes() throws DatabaseException;


	/**
	 * Gets the columns in a database
	 * @param table the table
	 * @param column a column wildcard pattern
	 * @return a result set
	 */

	public IResultSet getColumns(String table, String column) throws DatabaseException;
	
	/**
	 * Gets special columns
	 * @param catalog the catalog
	 * @param scope the scope
	 * @param nullable is the column nullable
	 * @param type the type
	 * @return the columns
	 * @throws DatabaseException in case of a database error.
	 */
	public IResultSet getSpecialColumns(String catalog, int scope, int nullable, int type) throws DatabaseException;
	
	/**
	 * Gets primary keys
	 * @param table the table
	 * @return a ResultSet with the primary keys
	 * @throws DatabaseException
	 */
public IResultSet getPrimaryKeys(String table) throws DatabaseException;
	
	/**
	 * Gets index info
	 * @param table
	 * @param unique
	 * @param approximate
	 * @return a ResultSet with the index info
	 * @throws DatabaseException
	 */
    public IResultSet getIndexInfo(String table, boolean unique, boolean approximate) throws DatabaseException;
	
	/**
	 * Gets imported keys
	 * @param table
	 * @return a ResultSet containing the keys
	 * @throws DatabaseException
	 */
  public IResultSet getImportedKeys(String table) throws DatabaseException;
  
  /**
	 * Gets exported keys
	 * @param table
	 * @return a ResultSet containing the keys
	 * @throws DatabaseException
	 */

  public IResultSet getExportedKeys(String table) throws DatabaseException;
	
	/**
	 * Returns a ResultSet with the cross references between parentTable and foreignTable.
	 * @param parentTable parentTable must not be null
	 * @param foreignTable foreignTable must not be null
	 * @return a ResultSet containing the keys
	 * @throws DatabaseException
	 */
  public IResultSet getCrossReference(String parentTable, String foreignTable) throws DatabaseException;

 
	/**
	 * Gets type info
	 * @param type
	 * @return the information of the type
	 * @throws DatabaseException in case of a database error
	 */
	public IResultSet getTypeInfo(int type) throws DatabaseException;
}
