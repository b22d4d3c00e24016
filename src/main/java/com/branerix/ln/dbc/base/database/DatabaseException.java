/*
 * Checked exception for database errors that can carry an SQL state and a vendor error code; the
 * message-only constructor leaves the state empty and the code 0.
 */
package com.branerix.ln.dbc.base.database;

/**
 * Database Exception
 */
public class DatabaseException extends Exception
{

    private static final long serialVersionUID = 1L;
    private String m_SQLState = "";
    private int    m_vendorCode = 0;
    
    public DatabaseException(String message)
    {
        super(message);
    }

    

    public DatabaseException(String message, String sqlState, int vendorCode)
    {
        super(message);
        m_SQLState = sqlState;
        m_vendorCode = vendorCode;
    }
    
    public int getErrorCode()
    {
        return m_vendorCode;
    }

    public String getSQLState()
    {
        return m_SQLState;
    }
    
}
