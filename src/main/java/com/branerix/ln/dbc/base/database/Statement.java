/*
 * Base for statements that keep the result set of their last execution and refuse most calls once
 * closed. execute runs executeQuery and stores its result, getResultSet hands that stored result
 * back, and reset closes and drops it. bClosed is the shared flag that checkClosed tests at the
 * start of most methods.
 */
package com.branerix.ln.dbc.base.database;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public abstract class Statement implements IStatement
{
    protected static final ILogger s_logger = LoggerFactory.createLogger(Statement.class);
    protected String m_statementID = null;
    protected IResultSet m_resultSet = null;
    protected int m_fetchSize;
    private int m_queryTimeout;
    /**
     * While true, checkClosed makes execute, reset, getResultSet and the timeout accessors throw
     * DatabaseException; the fetch size accessors do not check it.
     */
    protected boolean bClosed = false;// flag to check statement closed


    protected Statement()
    {
    }
    public void reset()
            throws DatabaseException
    {
        checkClosed();
        m_resultSet.close();
        m_resultSet = null;
    }

    public boolean execute(String sql)
            throws DatabaseException
    {
        checkClosed();

        m_resultSet = executeQuery(sql);
        // Always reports true because every execution here goes through executeQuery and stores a
        // result set.
        return true;
    }


    public void setFetchSize(int fetchsize) throws DatabaseException
    {
        m_fetchSize = fetchsize;
    }

    public int getFetchSize() throws DatabaseException
    {
        return m_fetchSize;
    }

    public int getQueryTimeout()
            throws DatabaseException
    {
        checkClosed();
        return m_queryTimeout;
    }

    public void setQueryTimeout(int queryTimeout)
            throws DatabaseException
    {
        checkClosed();
        m_queryTimeout = queryTimeout;
    }
    public IResultSet getResultSet() throws DatabaseException
    {
        checkClosed();
        if (m_resultSet != null)
        {
            return m_resultSet;
        }
        else
        {
            throw new DatabaseException(
                    "Resultset not available, Statement is not executed");
        }
    }

    protected void checkClosed() throws DatabaseException
    {
        if (bClosed)
        {
            throw new DatabaseException("Statement is Closed");
        }
    }


}
