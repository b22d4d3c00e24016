/*
 * Adapts the static, handle-based Jbdb2 API to IJbdb so the rest of the driver deals only with the
 * LNDBC SQLException type. Almost every method forwards its arguments to the Jbdb2 method of the
 * same name and passes any java.sql.SQLException through processException before rethrowing it.
 * Metadata objects from Jbdb2 (tables, columns, references) are wrapped in the inner Table, Column
 * and Reference classes, which delegate and convert errors the same way and wrap every metadata
 * object they hand back. The outer class has no instance fields; connection, session and statement
 * state is reached only through the int handles passed to Jbdb2.
 */
package com.branerix.ln.dbc.ERP.DBDriver.jni;

import com.branerix.jbdb.Jbdb2;
import com.branerix.jbdb.JbdbColumn;
import com.branerix.jbdb.JbdbReference;
import com.branerix.jbdb.JbdbTable;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * IJbdb implementation that delegates to the JBDB2 API.
 */
public class Jbdb2_async implements IJbdb
{
    /**
     * Built from a package name and a class-name string rather than a Class object; only
     * createConnection writes to it.
     */
    private static final ILogger s_logger =
        LoggerFactory.createLogger("com.branerix.ln.dbc.ERP.DBDriver.jni", "Jbdb2_async.class");

    /**
     * Package-private, so instances come from JbdbFactory or another class in this package.
     * Jbdb2.setLogger is called on every construction, not once per class, each time with a new
     * LNDBCJbdbLogger so JBDB's own messages reach the LNDBC log.
     */
    Jbdb2_async()
    {
        Jbdb2.setLogger(new LNDBCJbdbLogger());
    }

    /**
     * Convert Jbdb2 SQL exception to LNDBC API exception
     */
    private SQLException processException(java.sql.SQLException e) throws SQLException
    {
        // Copies only the message, SQL state and vendor error code into the LNDBC exception. The
        // exception is returned, not thrown, so each caller writes throw processException(e),
        // which also lets methods with a return value compile without a dummy return after the
        // catch.
        return new SQLException(e.getMessage(), e.getSQLState(), e.getErrorCode());
    }

    public void connectionClose(int connectionId) throws SQLException
    {
        try
        {
            Jbdb2.connectionClose(connectionId);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int connectionCreateSession(int connectionId, String sessionName, String sessionOptions) throws SQLException
    {
        try
        {
            // The returned int is the session handle that is later given to createStatement and
            // statementPrepare.
            return Jbdb2.connectionCreateSession(connectionId, sessionName, sessionOptions);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    /**
     * No try/catch: this method, connectionGetPackageCombination and createStatement pass the
     * Jbdb2 result through unchanged, so only unchecked errors can leave them.
     */
    public char connectionGetLanguage(int connectionId)
    {
        return Jbdb2.connectionGetLanguage(connectionId);
    }

    public String connectionGetPackageCombination(int connectionId)
    {
        return Jbdb2.connectionGetPackageCombination(connectionId);
    }

    public ITable connectionGetTable(int connectionId, String tableName) throws SQLException
    {
        try
        {
            // A new Table wrapper is built on every call, so two lookups of the same table name
            // give two distinct objects.
            JbdbTable table = Jbdb2.connectionGetTable(connectionId, tableName);
            return new Table(table);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int createConnection(String url) throws SQLException
    {
        try
        {
            return Jbdb2.createConnection(url);
        }
        catch (java.sql.SQLException e)
        {
            // createConnection is the only wrapper that logs a failure itself before converting
            // it, so connect errors reach the LNDBC error log even if a caller drops the
            // exception.
            String message = e.getMessage();
            s_logger.errorMessage(message);
            throw processException(e);
        }
    }

    public int createStatement(int sessionId)
    {
        return Jbdb2.createStatement(sessionId);
    }

    public void initialize(String settings) throws SQLException
    {
        // no implementation here
    }

    public void deInitialize() throws SQLException
    {
        // no implementation here
    }

    public String getPortingSetVersion(int connectionId) throws SQLException
    {
        try
        {
            return Jbdb2.getPortingSetVersion(connectionId);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void sessionStop(int sessionId) throws SQLException
    {
        try
        {
            Jbdb2.sessionStop(sessionId);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementBindParameter(int statementId, int parameterIndex, String value) throws SQLException
    {
        try
        {
            Jbdb2.statementBindParameter(statementId, parameterIndex, value);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementBreak(int statementId) throws SQLException
    {
        try
        {
            Jbdb2.statementBreak(statementId);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementClose(int statementId) throws SQLException
    {
        try
        {
            Jbdb2.statementClose(statementId);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementExecute(int statementId, int companyNr) throws SQLException
    {
        try
        {
            // companyNr is forwarded with each execute call, so the same prepared statement can be
            // run for different company numbers.
            Jbdb2.statementExecute(statementId, companyNr);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public boolean statementFetch(int statementId) throws SQLException
    {
        try
        {
            // The boolean from Jbdb2 is returned as is; a Jbdb2 failure reaches the caller as an
            // LNDBC SQLException instead of a result.
            return Jbdb2.statementFetch(statementId);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public String statementGetArrayValue(int statementId, int column, int arrayIndex) throws SQLException
    {
        try
        {
            // No range check on column or arrayIndex is made here; both go to Jbdb2 as given.
            return Jbdb2.statementGetArrayValue(statementId, column, arrayIndex);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetColumnDepth(int statementId, int column) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnDepth(statementId, column);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetColumnLength(int statementId, int column) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnLength(statementId, column);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public String statementGetColumnName(int statementId, int column) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnName(statementId, column);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetColumnNullable(int statementId, int column) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnNullable(statementId, column);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetColumnType(int statementId, int column) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnType(statementId, column);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetParameterType(int statementId, int parameterIndex) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetParameterType(statementId, parameterIndex);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public String statementGetValue(int statementId, int column) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetValue(statementId, column);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementNumParameters(int statementId) throws SQLException
    {
        try
        {
            return Jbdb2.statementNumParameters(statementId);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementNumResultCols(int statementId) throws SQLException
    {
        try
        {
            return Jbdb2.statementNumResultCols(statementId);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementPrepare(int statementId, String sql, int sessionId) throws SQLException
    {
        try
        {
            Jbdb2.statementPrepare(statementId, sql);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementSetQueryTimeout(int statementId, int timeout) throws SQLException
    {
        try
        {
            Jbdb2.statementSetQueryTimeout(statementId, timeout);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);

        }
    }

    /**
     * Non-static inner class so it can call the enclosing instance's processException; it holds
     * one JbdbColumn and no other state.
     */
    private class Column implements IJbdb.IColumn
    {
        private JbdbColumn m_jbdbColumn;

        private Column(JbdbColumn column)
        {
            m_jbdbColumn = column;
        }

        public String getBaseName()
        {
            return m_jbdbColumn.getBaseName();
        }

        public IJbdb.IColumn[] getChildren() throws SQLException
        {
            try
            {
                JbdbColumn[] children = m_jbdbColumn.getChildren();
                // The result has the same length and order as the Jbdb2 children, and an empty
                // child array gives an empty result array.
                Column[] columns = new Column[children.length];

                for (int i = 0; i < children.length; i++)
                    columns[i] = new Column(children[i]);

                return columns;
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public IJbdb.IReference getReference() throws SQLException
        {
            try
            {
                JbdbReference jbdbReference = m_jbdbColumn.getReference();
                // A missing reference is passed on as null rather than wrapped, so callers of
                // getReference must test for null before use.
                if (jbdbReference == null)
                {
                    return null;
                }

                return new Reference(jbdbReference);
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public boolean isCombined() throws SQLException
        {
            try
            {
                return m_jbdbColumn.isCombined();
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public boolean isIndex() throws SQLException
        {
            try
            {
                return m_jbdbColumn.isIndex();
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public boolean isPrimaryIndex() throws SQLException
        {
            try
            {
                return m_jbdbColumn.isPrimaryIndex();
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public IJbdb.ITable getTable()
        {
            // Builds a new Table wrapper on each call, like connectionGetTable; no conversion is
            // needed because this Jbdb2 call declares no SQLException.
            JbdbTable table = m_jbdbColumn.getTable();
            return new Table(table);
        }
    }

    /**
     * Holds one JbdbReference; getReferenceColumn wraps the target in a new Column, through which
     * the caller can reach that column's table.
     */
    private class Reference implements IJbdb.IReference
    {
        JbdbReference m_jbdbReference;

        private Reference(JbdbReference jbdbReference)
        {
            m_jbdbReference = jbdbReference;
        }

        public int getDeleteMode() throws SQLException
        {
            try
            {
                return m_jbdbReference.getDeleteMode();
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public IJbdb.IColumn getReferenceColumn() throws SQLException
        {
            try
            {
                JbdbColumn referenceColumn = m_jbdbReference.getReferenceColumn();
                return new Column(referenceColumn);
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public int getUpdateMode() throws SQLException
        {
            try
            {
                return m_jbdbReference.getUpdateMode();
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }
    }

    /**
     * Holds one JbdbTable; instances come from connectionGetTable and Column.getTable.
     */
    private class Table implements IJbdb.ITable
    {
        JbdbTable m_jbdbTable;

        public Table(JbdbTable jbdbTable)
        {
            m_jbdbTable = jbdbTable;
        }

        public IJbdb.IColumn getColumn(String columnName) throws SQLException
        {
            try
            {
                // A failed lookup that Jbdb2 reports as java.sql.SQLException reaches the caller
                // as the LNDBC SQLException.
                return new Column(m_jbdbTable.getColumn(columnName));
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public IJbdb.IColumn[] getColumns() throws SQLException
        {
            try
            {
                // Same wrap-each-element pattern as getChildren: for example, a table with three
                // columns yields three new Column objects in Jbdb2's order.
                JbdbColumn[] jbdbColumns = m_jbdbTable.getColumns();
                Column[] columns = new Column[jbdbColumns.length];
                for (int i = 0; i < jbdbColumns.length; i++)
                {
                    columns[i] = new Column(jbdbColumns[i]);
                }

                return columns;
            }
            catch (java.sql.SQLException e)
            {
                throw processException(e);
            }
        }

        public String getTableName()
        {
            // Exposed as getTableName, while the Jbdb2 table calls it getName.
            return m_jbdbTable.getName();
        }
    }
}
