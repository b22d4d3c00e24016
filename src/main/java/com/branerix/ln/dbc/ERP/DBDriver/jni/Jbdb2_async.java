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
     * The second argument is a fixed string literal rather than a Class object, unlike the other
     * loggers in this package.
     */
    private static final ILogger s_logger =
        LoggerFactory.createLogger("com.branerix.ln.dbc.ERP.DBDriver.jni", "Jbdb2_async.class");

    /**
     * Package-private so that instances are obtained through JbdbFactory.
     */
    Jbdb2_async()
    {
        // Registered on every construction so that JBDB2 output goes to the LNDBC log; this is a
        // static call, so the last instance created sets it.
        Jbdb2.setLogger(new LNDBCJbdbLogger());
    }

    /**
     * Convert Jbdb2 SQL exception to LNDBC API exception
     */
    private SQLException processException(java.sql.SQLException e) throws SQLException
    {
        // Keeps message, SQL state and vendor error code, but the original exception is not
        // attached as the cause, so its stack trace is lost.
        return new SQLException(e.getMessage(), e.getSQLState(), e.getErrorCode());
    }

    public void connectionClose(int n) throws SQLException
    {
        try
        {
            Jbdb2.connectionClose(n);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int connectionCreateSession(int n, String s, String s2) throws SQLException
    {
        try
        {
            return Jbdb2.connectionCreateSession(n, s, s2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    /**
     * No try/catch here because the JBDB2 call declares no checked SQLException.
     */
    public char connectionGetLanguage(int n)
    {
        return Jbdb2.connectionGetLanguage(n);
    }

    public String connectionGetPackageCombination(int n)
    {
        return Jbdb2.connectionGetPackageCombination(n);
    }

    public ITable connectionGetTable(int n, String tableName) throws SQLException
    {
        try
        {
            JbdbTable table = Jbdb2.connectionGetTable(n, tableName);
            // Each call returns a new wrapper; two calls for the same table give distinct objects.
            return new Table(table);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int createConnection(String s) throws SQLException
    {
        try
        {
            return Jbdb2.createConnection(s);
        }
        catch (java.sql.SQLException e)
        {
            // Connection failures are also logged here, unlike the other failures, which are only
            // rethrown.
            String message = e.getMessage();
            s_logger.errorMessage(message);
            throw processException(e);
        }
    }

    /**
     * Not wrapped in try/catch, so any failure escapes unconverted.
     */
    public int createStatement(int n)
    {
        return Jbdb2.createStatement(n);
    }

    /**
     * Intentionally empty: JBDB2 needs no global setup through this interface.
     */
    public void initialize(String settings) throws SQLException
    {
        // no implementation here
    }

    /**
     * Intentionally empty, to mirror initialize.
     */
    public void deInitialize() throws SQLException
    {
        // no implementation here
    }

    public String getPortingSetVersion(int n) throws SQLException
    {
        try
        {
            return Jbdb2.getPortingSetVersion(n);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void sessionStop(int n) throws SQLException
    {
        try
        {
            Jbdb2.sessionStop(n);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementBindParameter(int n, int n2, String s) throws SQLException
    {
        try
        {
            Jbdb2.statementBindParameter(n, n2, s);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementBreak(int n) throws SQLException
    {
        try
        {
            Jbdb2.statementBreak(n);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementClose(int n) throws SQLException
    {
        try
        {
            Jbdb2.statementClose(n);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementExecute(int n, int flags) throws SQLException
    {
        try
        {
            Jbdb2.statementExecute(n, flags);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public boolean statementFetch(int n) throws SQLException
    {
        try
        {
            return Jbdb2.statementFetch(n);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public String statementGetArrayValue(int n, int n2, int col) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetArrayValue(n, n2, col);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetColumnDepth(int n, int n2) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnDepth(n, n2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetColumnLength(int n, int n2) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnLength(n, n2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public String statementGetColumnName(int n, int n2) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnName(n, n2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetColumnNullable(int n, int n2) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnNullable(n, n2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetColumnType(int n, int n2) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetColumnType(n, n2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementGetParameterType(int n, int n2) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetParameterType(n, n2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public String statementGetValue(int n, int n2) throws SQLException
    {
        try
        {
            return Jbdb2.statementGetValue(n, n2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementNumParameters(int n) throws SQLException
    {
        try
        {
            return Jbdb2.statementNumParameters(n);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public int statementNumResultCols(int n) throws SQLException
    {
        try
        {
            return Jbdb2.statementNumResultCols(n);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    /**
     * The third argument is dropped; JBDB2 prepare takes only the handle and the SQL text.
     */
    public void statementPrepare(int n, String s, int i) throws SQLException
    {
        try
        {
            Jbdb2.statementPrepare(n, s);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);
        }
    }

    public void statementSetQueryTimeout(int n, int n2) throws SQLException
    {
        try
        {
            Jbdb2.statementSetQueryTimeout(n, n2);
        }
        catch (java.sql.SQLException e)
        {
            throw processException(e);

        }
    }

    /**
     * Inner class so that it can use the outer processException; each instance keeps a reference
     * to its Jbdb2_async.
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
                // The result has the same length and order as the JBDB2 children; an empty array
                // gives an empty array.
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
                // A null from JBDB2 means the column has no reference; it is passed through as
                // null instead of being wrapped.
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
            // Wrapped without a null check, so a column with no table gives a Table whose methods
            // will fail on use.
            JbdbTable table = m_jbdbColumn.getTable();
            return new Table(table);
        }
    }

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
                // Wrapped without a null check, unlike getReference.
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
                // Whatever JBDB2 returns is wrapped as is, so an unknown name gives either a
                // converted SQLException or a Column around null.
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
                JbdbColumn[] jbdbColumns = m_jbdbTable.getColumns();
                // Keeps the JBDB2 column order, one wrapper per column.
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
            return m_jbdbTable.getName();
        }
    }
}
