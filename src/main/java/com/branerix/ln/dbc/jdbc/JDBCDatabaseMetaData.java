package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IDatabaseMetaData;
import com.branerix.ln.dbc.base.database.Information;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * A JDBC DatabaseMetaData implementation.
 * <BR/><BR/>
 * Currently only a part of the methods in the DatabaseMetaData is implemented.
 */
public class JDBCDatabaseMetaData extends Information implements DatabaseMetaData {

    /**
     * The JDBCConnection
     */
    private JDBCConnection m_connection = null;

    /**
     * The IDatabaseMetaData
     */
    private IDatabaseMetaData m_databaseMetaData = null;

    /**
     * Create the JDBCDatabaseMetaData
     * @param connection the JDBCConnection
     */
    JDBCDatabaseMetaData(final JDBCConnection connection) throws SQLException {
        // Both delegates come from the wrapped connection, so any DatabaseException while fetching
        // them is rethrown as a JDBCSQLException and no half-built object is returned.
        try {
            m_connection = connection;
            m_databaseMetaData = m_connection.m_connection.getDatabaseMetaData();
            // m_xmlData is inherited from Information, so this object exposes the same information
            // data as the underlying connection.
            m_xmlData = m_connection.m_connection.getInformation().getXMLData();
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves a description of table columns available in the specified catalog.
     * @param catalog a catalog name; not used
     * @param schemaPattern a schema name pattern; not used
     * @param pattern a table name pattern
     * @param columnNamePattern a column name pattern
     * @return a result set with the column descriptions
     */
    public ResultSet getColumns(final String catalog, final String schemaPattern, final String pattern, final String columnNamePattern) throws SQLException {
        try {
            // Catalog and schema are dropped; only the table and column name patterns reach the
            // underlying metadata.
            return new JDBCResultSet(m_databaseMetaData.getColumns(pattern, columnNamePattern));
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Not implemented; always throws an SQLException.
     */
    public Connection getConnection() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData. Not implemented");
    }
    /**
     * Retrieves a description of the table types available in the database.
     * @return a description of the table types.
     */
    public ResultSet getTableTypes() throws SQLException {
        try {
            return new JDBCResultSet(m_databaseMetaData.getTableTypes());
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves a description of the tables available in the specified catalog.
     * @param catalog a catalog name; not used
     * @param schemaPattern a schema name pattern; not used
     * @param pattern a table name pattern
     * @param types a list of table types to include, passed on as a comma separated list
     * @return a result set with the table descriptions
     */
    public ResultSet getTables(final String catalog, final String schemaPattern, final String pattern, final String[] types) throws SQLException {
        // The types array is flattened into one comma separated string; null or an empty array
        // gives "", so the call always receives a non-null list.
        String typeList = "";
        if (types != null && types.length > 0) {
            int i = 0;
            // Every type except the last gets a trailing comma, so {"TABLE","VIEW"} becomes
            // "TABLE,VIEW" with no comma at the end.
            for (; i < types.length - 1; ++i) {
                typeList = typeList + types[i] + ",";
            }
            // After the loop i equals types.length - 1, so this appends the last element; a single
            // element array gives just that element.
            typeList = typeList + types[i];
        }
        try {
            return new JDBCResultSet(m_databaseMetaData.getTables(pattern, typeList));
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves a description of the given table's primary key columns.
     * @param catalog a catalog name; not used
     * @param schema a schema name; not used
     * @param table a table name
     * @return a result set with the primary key descriptions
     */
    public ResultSet getPrimaryKeys(final String catalog, final String schema, final String table) throws SQLException {
        try {
            return new JDBCResultSet(m_databaseMetaData.getPrimaryKeys(table));
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves a description of the primary key columns that are referenced by the given table's foreign key columns.
     * @param catalog a catalog name; not used
     * @param schema a schema name; not used
     * @param table a table name
     * @return a result set with the imported key descriptions
     */
    public ResultSet getImportedKeys(final String catalog, final String schema, final String table) throws SQLException {
        try {
            return new JDBCResultSet(m_databaseMetaData.getImportedKeys(table));
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves a description of the foreign key columns that are referenced by the given table's primary key columns (the foreign keys exported by a table).
     * @param catalog a catalog name; not used
     * @param schema a schema name; not used
     * @param table a table name
     * @return a result set with the exported key descriptions
     */
    public ResultSet getExportedKeys(final String catalog, final String schema, final String table) throws SQLException {
        try {
            return new JDBCResultSet(m_databaseMetaData.getExportedKeys(table));
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves a description of the foreign key columns that are referenced by the parent table's primary key columns.
     * @param parentCatalog a catalog name; not used
     * @param parentSchema a schema name; not used
     * @param parentTable the name of the table that exports the key
     * @param foreignCatalog a catalog name; not used
     * @param foreignSchema a schema name; not used
     * @param foreignTable the name of the table that imports the key
     * @return a result set with the cross reference descriptions
     */
    public ResultSet getCrossReference(final String parentCatalog, final String parentSchema, final String parentTable, final String foreignCatalog, final String foreignSchema, final String foreignTable) throws SQLException {
        try {
            // Only the two table names are passed on; all catalog and schema arguments are
            // ignored.
            return new JDBCResultSet(m_databaseMetaData.getCrossReference(parentTable, foreignTable));
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves a description of all the data types supported by this database.
     * @return a result set with the type descriptions
     */
    public ResultSet getTypeInfo() throws SQLException {
        try {
            // The underlying getTypeInfo takes an int argument, and 0 is always passed here.
            return new JDBCResultSet(m_databaseMetaData.getTypeInfo(0));
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves the name of this database's product.
     * @return the name of this database's product
     */
    public String getDatabaseProductName() throws SQLException {
        try {
            return m_connection.m_connection.getDatabaseProductName();
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves the version of this database product.
     *
     * @return the version of this database product.
     */
    public String getDatabaseProductVersion() throws SQLException {
        try {
            return m_connection.m_connection.getDatabaseProductVersion();
        } catch (final DatabaseException e) {
            throw new JDBCSQLException(e);
        }
    }
    /**
     * Retrieves this JDBC driver's major version number.
     * @return this JDBC driver's major version number
     */
    public int getDriverMajorVersion() {
        // Any failure, such as a null version or one with no dot, falls through to the catch and
        // yields 0 rather than an exception.
        try {
            final JDBCConnectorComponentInfo info = new JDBCConnectorComponentInfo();
            final String version = info.getVersion();
            // The major version is the text before the first dot: "10.4.2" gives 10.
            return Integer.parseInt(version.substring(0, version.indexOf(".")));
        } catch (final Exception e) {
            return 0;
        }
    }
    /**
     * Retrieves this JDBC driver's minor version number.
     * @return this JDBC driver's minor version number.
     */
    public int getDriverMinorVersion() {
        // Any parse or index failure returns 0, as JDBC declares this method without checked
        // exceptions.
        try {
            final JDBCConnectorComponentInfo info = new JDBCConnectorComponentInfo();
            final String version = info.getVersion();
            int dotIndex = version.indexOf(".");
            // end of the minor part: the next dot, or the end of the version string
            dotIndex = version.indexOf(".", dotIndex + 1);
            // With only one dot, for example "10.4", the minor part runs to the end of the string.
            if (dotIndex < 0) {
                dotIndex = version.length();
            }
            // The minor part lies between the first dot and dotIndex: "10.4.2" gives 4, "10.4"
            // gives 4.
            return Integer.parseInt(version.substring(version.indexOf(".") + 1, dotIndex));
        } catch (final Exception e) {
            return 0;
        }
    }
    /**
     * Retrieves the name of this JDBC driver.
     * @return the name of this JDBC driver.
     */
    public String getDriverName() throws SQLException {
        final JDBCConnectorComponentInfo info = new JDBCConnectorComponentInfo();
        return info.getComponentName();
    }
    /**
     * Retrieves the version of this JDBC driver as a string.
     * @return this JDBC driver version as a string
     */
    public String getDriverVersion() throws SQLException {
        final JDBCConnectorComponentInfo info = new JDBCConnectorComponentInfo();
        return info.getVersion();
    }
    /**
     * Not implemented; always throws an SQLException.
     */
    public String getURL() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData. Not implemented");
    }
    /**
     * Not implemented; always throws an SQLException.
     */
    public String getUserName() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData. Not implemented");
    }
    /**
     * A fixed JDBC API version is reported, independent of the driver version from
     * JDBCConnectorComponentInfo.
     */
    public int getJDBCMajorVersion() throws SQLException {
        return 3;
    }

    public int getJDBCMinorVersion() throws SQLException {
        return 0;
    }

    /**
     * All methods from here up to unwrap always throw an SQLException, so callers must not probe
     * them for capabilities.
     */
    public boolean othersDeletesAreVisible(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.othersDeletesAreVisible Not implemented");
    }

    public boolean othersInsertsAreVisible(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.othersInsertsAreVisible Not implemented");
    }

    public boolean othersUpdatesAreVisible(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.othersUpdatesAreVisible Not implemented");
    }

    public boolean ownDeletesAreVisible(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.ownDeletesAreVisible Not implemented");
    }

    public boolean ownInsertsAreVisible(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.ownInsertsAreVisible Not implemented");
    }

    public boolean ownUpdatesAreVisible(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.ownUpdatesAreVisible Not implemented");
    }

    public boolean storesLowerCaseIdentifiers() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.storesLowerCaseIdentifiers Not implemented");
    }

    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.storesLowerCaseQuotedIdentifiers Not implemented");
    }

    public boolean storesMixedCaseIdentifiers() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.storesMixedCaseIdentifiers Not implemented");
    }

    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.storesMixedCaseQuotedIdentifiers Not implemented");
    }

    public boolean storesUpperCaseIdentifiers() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.storesUpperCaseIdentifiers Not implemented");
    }

    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.storesUpperCaseQuotedIdentifiers Not implemented");
    }

    public boolean supportsConvert() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.supportsConvert Not implemented");
    }

    public boolean supportsConvert(final int fromType, final int toType) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.supportsConvert Not implemented");
    }

    public boolean supportsResultSetConcurrency(final int type, final int concurrency) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.supportsResultSetConcurrency Not implemented");
    }

    public boolean supportsResultSetHoldability(final int holdability) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.supportsResultSetHoldability Not implemented");
    }

    public boolean supportsResultSetType(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.supportsResultSetType Not implemented");
    }

    public boolean updatesAreDetected(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.updatesAreDetected Not implemented");
    }

    public boolean usesLocalFilePerTable() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.usesLocalFilePerTable Not implemented");
    }

    public boolean usesLocalFiles() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.usesLocalFiles Not implemented");
    }

    public boolean allProceduresAreCallable() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.allProceduresAreCallable Not implemented");
    }

    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.dataDefinitionCausesTransactionCommit Not implemented");
    }

    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.dataDefinitionIgnoredInTransactions Not implemented");
    }

    public boolean deletesAreDetected(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.deletesAreDetected Not implemented");
    }

    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.doesMaxRowSizeIncludeBlobs Not implemented");
    }

    public ResultSet getBestRowIdentifier(final String catalog, final String schema, final String table, final int scope, final boolean nullable) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getBestRowIdentifier Not implemented");
    }

    public String getCatalogSeparator() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getCatalogSeparator Not implemented");
    }

    public String getCatalogTerm() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getCatalogTerm Not implemented");
    }

    public ResultSet getCatalogs() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getCatalogs Not implemented");
    }

    public ResultSet getColumnPrivileges(final String catalog, final String schema, final String table, final String columnNamePattern) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getColumnPrivileges Not implemented");
    }

    public ResultSet getIndexInfo(final String catalog, final String schema, final String table, final boolean unique, final boolean approximate) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getIndexInfo Not implemented");
    }

    public ResultSet getAttributes(final String catalog, final String schemaPattern, final String typeNamePattern, final String attributeNamePattern) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getAttributes Not implemented");
    }

    public int getDatabaseMajorVersion() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getDatabaseMajorVersion Not implemented");
    }

    public int getDatabaseMinorVersion() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getDatabaseMinorVersion Not implemented");
    }

    public int getDefaultTransactionIsolation() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getDefaultTransactionIsolation Not implemented");
    }

    public ResultSet getProcedureColumns(final String catalog, final String schemaPattern, final String procedureNamePattern, final String columnNamePattern) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getProcedureColumns Not implemented");
    }

    public String getProcedureTerm() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getProcedureTerm Not implemented");
    }

    public ResultSet getProcedures(final String catalog, final String schemaPattern, final String procedureNamePattern) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getProcedures Not implemented");
    }

    public ResultSet getTablePrivileges(final String catalog, final String schemaPattern, final String tableNamePattern) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getTablePrivileges Not implemented");
    }

    public int getResultSetHoldability() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getResultSetHoldability Not implemented");
    }

    public int getSQLStateType() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getSQLStateType Not implemented");
    }

    public String getSchemaTerm() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getSchemaTerm Not implemented");
    }

    public ResultSet getSchemas() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getSchemas Not implemented");
    }

    public ResultSet getSuperTables(final String catalog, final String schemaPattern, final String tableNamePattern) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getSuperTables Not implemented");
    }

    public ResultSet getSuperTypes(final String catalog, final String schemaPattern, final String typeNamePattern) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getSuperTypes Not implemented");
    }

    public boolean locatorsUpdateCopy() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.locatorsUpdateCopy Not implemented");
    }

    public ResultSet getUDTs(final String catalog, final String schemaPattern, final String typeNamePattern, final int[] types) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getUDTs Not implemented");
    }

    public ResultSet getVersionColumns(final String catalog, final String schema, final String table) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.getVersionColumns Not implemented");
    }

    public boolean insertsAreDetected(final int type) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.insertsAreDetected Not implemented");
    }

    public boolean isCatalogAtStart() throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.isCatalogAtStart Not implemented");
    }

    public boolean supportsTransactionIsolationLevel(final int level) throws SQLException {
        throw new SQLException("JDBCDatabaseMetaData.supportsTransactionIsolationLevel Not implemented");
    }

    /**
     * unwrap always returns null and isWrapperFor always returns false; unwrapping to any class is
     * not supported.
     */
    public <T> T unwrap(Class<T> aClass) throws SQLException {
        return null;
    }

    public boolean isWrapperFor(Class<?> aClass) throws SQLException {
        return false;
    }

    /**
     * The remaining JDBC 4 methods return null or false instead of throwing, so callers must
     * handle a null result.
     */
    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        return null;
    }

    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        return null;
    }

    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        return false;
    }

    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return false;
    }

    @Override
    public ResultSet getClientInfoProperties() throws SQLException {
        return null;
    }

    @Override
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
        return null;
    }

    @Override
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
        return null;
    }

    public ResultSet getPseudoColumns(String catalog,
                                      String schemaPattern,
                                      String tableNamePattern,
                                      String columnNamePattern)
			throws SQLException
    {
        return null;
    }

    public boolean generatedKeyAlwaysReturned() throws SQLException
    {
        return false;
    }
}
