package com.branerix.base.server;

import com.branerix.base.server.ui.BaseServerUI;

/**
 * Database operations are addressed by hash strings for prepared statements and replies, not by
 * object handles.
 */
public interface IDatabaseInstance
{

	/**
	 * Request names passed as the preparedHash of DB_getDataBaseMeta; the '@' prefix keeps them
	 * apart from real statement hashes, and each one matches the JDBC DatabaseMetaData method of
	 * the same name.
	 */
	public static final String GET_COLUMNS="@getColumns";
	public static final String GET_SPECIAL_COLUMNS="@getSpecialColumns";
	public static final String GET_CROSS_REFERENCE="@getCrossReference";
	public static final String GET_EXPORTED_KEYS="@getExportedKeys";
	public static final String GET_IMPORTED_KEYS="@getImportedKeys";
	public static final String GET_PRIMARY_KEYS="@getPrimaryKeys";
	public static final String GET_INDEX_INFO="@getIndexInfo";
	public static final String GET_TABLES="@getTables";
	public static final String GET_TYPE_INFO="@getTypeInfo";
	public static final String	GET_TABLE_TYPES="@getTableTypes";

    BaseServerUI getServerDialog();

    /**
     * Is to be called before the other DB_ methods.
     */
    void DB_initialize(int apiType, String options) throws ServerException;

    //--------------------- db metadata getters, simple getters--------------------

    /**
     * 
     * @return the name of the database product
     */
    String DB_productName() throws ServerException;

    /**
     * 
     * @return the version of the database product
     */
    String DB_productVersion() throws ServerException;

    /**
     * 
     * @return the database information
     */
    IDBInformation DB_getDatabaseInformation() throws ServerException;

    /**
     * prepare the sql + return a hash to that sql
     * @param sql the statement to execute
     * @return a hash to a prepared statement
     * @throws ServerException
     */
    String DB_prepareStatement(String sql) throws ServerException;

    /**
     * execute a prparedhash with a list of sql String parameters
     * @param preparedhash the hash to execute
     * @param parameters the list of sql String parameters
     * @return a hash to a reply
     * @throws ServerException
     */
    String DB_executeStatement(
        String preparedhash,
        String[] parameters)
        throws ServerException;

    /**
     * fetch a resultset
     * @param resultsethash the hash to the result set
     * @param fetchsize the fetchsize
     * @param timeout the timeout
     * @return resultset
     * @throws ServerException
     */
    IDBRowSet DB_fetchSet(String resultsethash, int fetchsize, int timeout)
        throws ServerException;
    
    /**
     * 
     * @param preparedhash the hash of the prepared statement
     * @return the reply
     * @throws ServerException
     */
    String DB_resetStatement(String preparedhash) throws ServerException;

    /**
     * 
     * @param preparedhash the hash of the prepared statement
     * @return the reply
     * @throws ServerException
     */
    String DB_closeStatement(String preparedhash) throws ServerException;

    /**
     * 
     * @param preparedHash the metadata request
     * @param params the parameters of the request
     * @return the metadata as a rowset
     * @throws ServerException
     */
    IDBRowSet DB_getDataBaseMeta(String preparedHash, String[] params)
        throws ServerException;
    
    /**
    *IDBRowSetMetaData
    *
    * @param preparedStatementId the id of the prepared statement
    * @return the rowset metadata
    */
    IDBRowSetMetaData  DB_getRowSetMetaData(String preparedStatementId) throws ServerException;
    
    /**
    *IDBParameterMetaData
    *
    * @param preparedStatementId the id of the prepared statement
    * @return the parameter metadata
    */

    IDBParameterMetaData  DB_getParameterMetaData(String preparedStatementId) throws ServerException;

}
