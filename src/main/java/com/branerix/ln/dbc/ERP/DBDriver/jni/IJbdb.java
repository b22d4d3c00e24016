/*
 * Declares how the driver talks to the JBDB database layer, where connections, sessions and
 * statements are int handles rather than objects. The handles chain together: createConnection
 * yields the connectionId that session creation, metadata and other connection calls take,
 * connectionCreateSession yields a session handle, createStatement turns that into a statement
 * handle, and every statement call takes that handle. Table metadata comes through three nested
 * types that point at each other, so a caller can go from a table to its columns, from a column to
 * its reference and from the reference back to a column.
 */
package com.branerix.ln.dbc.ERP.DBDriver.jni;

import com.branerix.ln.dbc.ERP.DBDriver.SQLException;

/**
 * JBDB interface.
 */
public interface IJbdb
{
    interface IColumn
    {
        IColumn[] getChildren() throws SQLException;
        String getBaseName();
        /**
         * Jbdb2_async returns null here when the column has no reference, so callers must test the
         * result.
         */
        IReference getReference() throws SQLException;
        boolean isCombined() throws SQLException;
        boolean isIndex() throws SQLException;
        boolean isPrimaryIndex() throws SQLException;
        ITable getTable();
    }

    interface IReference
    {
        IColumn getReferenceColumn() throws SQLException;
        int getUpdateMode() throws SQLException;
        int getDeleteMode() throws SQLException;
    }

    interface ITable
    {
        String getTableName();
        IColumn[] getColumns() throws SQLException;
        IColumn getColumn(String columnName) throws SQLException;
    }

    /**
     * The returned int is the connectionId that the connection methods, getPortingSetVersion and
     * connectionGetTable expect.
     */
    int createConnection(String url) throws SQLException;

    void connectionClose(int connectionId) throws SQLException;

    int connectionCreateSession(int connectionId, String sessionName, String sessionOptions) throws SQLException;

    void sessionStop(int sessionId) throws SQLException;

    String getPortingSetVersion(int connectionId) throws SQLException;

    /**
     * This call and connectionGetLanguage declare no SQLException, unlike the other connection
     * calls.
     */
    String connectionGetPackageCombination(int connectionId);

    char connectionGetLanguage(int connectionId);

    /**
     * Takes a session handle and returns a statement handle used by every statement call below.
     */
    int createStatement(int sessionId);

    void statementClose(int statementId) throws SQLException;

    void statementSetQueryTimeout(int statementId, int timeout) throws SQLException;

    void statementPrepare(int statementId, String sql, int sessionId) throws SQLException;

    void statementExecute(int statementId, int companyNr) throws SQLException;

    void statementBreak(int statementId) throws SQLException;

    int statementNumParameters(int statementId) throws SQLException;

    int statementGetParameterType(int statementId, int parameterIndex) throws SQLException;

    void statementBindParameter(int statementId, int parameterIndex, String value) throws SQLException;

    int statementNumResultCols(int statementId) throws SQLException;

    int statementGetColumnDepth(int statementId, int column) throws SQLException;

    String statementGetColumnName(int statementId, int column) throws SQLException;

    int statementGetColumnType(int statementId, int column) throws SQLException;

    int statementGetColumnLength(int statementId, int column) throws SQLException;

    int statementGetColumnNullable(int statementId, int column) throws SQLException;

    boolean statementFetch(int statementId) throws SQLException;

    String statementGetValue(int statementId, int column) throws SQLException;

    String statementGetArrayValue(int statementId, int column, int arrayIndex) throws SQLException;

    ITable connectionGetTable(int connectionId, String tableName) throws SQLException;

    /**
     * initialize and deInitialize take settings for the whole API rather than a handle;
     * Jbdb2_async leaves both empty.
     */
    void initialize(String settings) throws SQLException;

    void deInitialize() throws SQLException;
}
