package com.branerix.ln.dbc.base.database;

/**
 * Result set
 */
public interface IResultSet
{
    

    /** 
     * Close this ResultSet object and release resources.
     * @throws DatabaseException in case of a database error.
     */
    public void close() throws DatabaseException;
    
    /** 
     * Moves cursor to next line.
     * @return true when the move was succesful, otherwise false
     * @throws DatabaseException in case of a database error.
     */
    public boolean next() throws DatabaseException;
    
    /** 
     * Moves cursor to previous line.
     * @return true when the move was succesful, otherwise false
     * @throws DatabaseException in case of a database error.
     */
    public boolean previous() throws DatabaseException;
    
    /** 
     * Moves cursor to first line.
     * @return true when the move was succesful, otherwise false
     * @throws DatabaseException in case of a database error.
     */
    public boolean first() throws DatabaseException;
    
    /** 
     * Moves cursor to last line.
     * @return true when the move was succesful, otherwise false
     * @throws DatabaseException in case of a database error.
     */
    public boolean last() throws DatabaseException;

    /** 
     * Gets the current row.
     * @return the row number
     * @throws DatabaseException in case of a database error.
     */
    public int getRow() throws DatabaseException;

    /** 
     * Moves cursor to a specific row
     * @param row the row.
     * @return true when the move was succesful, otherwise false
     * @throws DatabaseException in case of a database error.
     */
    public boolean absolute(long row) throws DatabaseException;
    
    
    /** 
     * Moves cursor to a specific row relative to the current row.
     * @param rows relative rows .
     * @return true when the move was succesful, otherwise false
     * @throws DatabaseException in case of a database error.
     */
    public boolean relative(long rows) throws DatabaseException;
    
    
    /**
     * Gets the data value of the indexed column.
     * @param columnIndex the column index!
     * @return the string result.
     * @throws DatabaseException
     */
    public String getRawData(int columnIndex) throws DatabaseException;
    
    /**
     * Finds the column for the string.
     * @param columnName the column name
     * @return the column index (starting at 1!) 
     * @throws DatabaseException
     */
    
    public int findColumn(String columnName) throws DatabaseException;
    
    /**
     * Gets the cursor name
     * @return CursorName
     * @throws DatabaseException in case of database exception.
     */
    public String getCursorName() throws DatabaseException;
    
    /**
     * Gets the Result set meta data.
     * @return the meta data.
     * @throws DatabaseException in case of database exception.
     */
    public IResultSetMetaData getMetaData() throws DatabaseException;
    
    /**
     * Cursor position tests; all report false on an empty result set.
     */
    public boolean isBeforeFirst() throws DatabaseException;
    
    public boolean isAfterLast() throws DatabaseException;
    
    public boolean isFirst() throws DatabaseException;
    
    public boolean isLast() throws DatabaseException;
    
    public void afterLast() throws DatabaseException;
    
    public void beforeFirst() throws DatabaseException;
    
    /**
     * A hint for how many rows to fetch per round trip; 0 leaves the choice to the driver.
     */
    public void setFetchSize(int n) throws DatabaseException;
    
    public int getFetchSize() throws DatabaseException;
    
}
