package com.branerix.ln.dbc.ERP.DBDriver.jni;

import com.branerix.ln.dbc.ERP.DBDriver.SQLException;

/**
 * JBDB interface.
 */
public interface IJbdb
{
    /**
     * Metadata view of one column, possibly combined from child columns, as exposed by the
     * database layer.
     */
    interface IColumn
    {
        IColumn[] getChildren() throws SQLException;
        String getBaseName();
        IReference getReference() throws SQLException;
        boolean isCombined() throws SQLException;
        boolean isIndex() throws SQLException;
        boolean isPrimaryIndex() throws SQLException;
        ITable getTable();
    }

    /**
     * Link from a column to the column it references, with the numeric modes applied on update and
     * delete.
     */
    interface IReference
    {
        IColumn getReferenceColumn() throws SQLException;
        int getUpdateMode() throws SQLException;
        int getDeleteMode() throws SQLException;
    }

    /**
     * Metadata view of one table and its columns.
     */
    interface ITable
    {
        String getTableName();
        IColumn[] getColumns() throws SQLException;
        IColumn getColumn(String columnName) throws SQLException;
    }

    /**
     * Returns an int handle for the new connection; later connection calls take this handle as
     * their first argument.
     */
    int createConnection(String url) throws SQLException;

    void connectionClose(int n) throws SQLException;

    /**
     * Takes a connection handle and returns a session handle.
     */
    int connectionCreateSession(int n, String user, String password) throws SQLException;

    void sessionStop(int n) throws SQLException;

    String getPortingSetVersion(int n) throws SQLException;

    String connectionGetPackageCombination(int n);

    char connectionGetLanguage(int n);

    /**
     * Takes a connection handle and returns a statement handle used by every statement call below.
     */
    int createStatement(int n);

    void statementClose(int n) throws SQLException;

    void statementSetQueryTimeout(int n, int n2) throws SQLException;

    /**
     * The third argument is part of the contract, but an implementation may ignore it.
     */
    void statementPrepare(int n, String s, int n2) throws SQLException;

    void statementExecute(int n, int flags) throws SQLException;

    void statementBreak(int n) throws SQLException;

    int statementNumParameters(int n) throws SQLException;

    int statementGetParameterType(int n, int n2) throws SQLException;

    void statementBindParameter(int n, int n2, String value) throws SQLException;

    int statementNumResultCols(int n) throws SQLException;

    int statementGetColumnDepth(int n, int n2) throws SQLException;

    String statementGetColumnName(int n, int n2) throws SQLException;

    int statementGetColumnType(int n, int n2) throws SQLException;

    int statementGetColumnLength(int n, int n2) throws SQLException;

    int statementGetColumnNullable(int n, int n2) throws SQLException;

    boolean statementFetch(int n) throws SQLException;

    String statementGetValue(int n, int n2) throws SQLException;

    String statementGetArrayValue(int n, int n2, int col) throws SQLException;

    ITable connectionGetTable(int n, String tableName) throws SQLException;

    /**
     * Implementations may treat initialize and deInitialize as no-ops.
     */
    void initialize(String settings) throws SQLException;

    void deInitialize() throws SQLException;
}
