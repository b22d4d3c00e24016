package com.branerix.ln.dbc.base.database;

/**
 * IResultSetMetaData is the Interface for the ResultSetMetaData
 * <p>
 * The interface associated with a result set.
 */
public interface IResultSetMetaData
{
    /**
     * 
     * @return the number of colums in this result set
     * @throws DatabaseException in case of a database error.
     */
    public int getColumnCount() throws DatabaseException;
    
    /**
     * Is the column autoincrementable.
     * @param columnIndex the column
     * @return true when autoincrement; otherwise false.
     * @throws DatabaseException in case of a database error.
     */
    public boolean isAutoIncrement(int columnIndex) throws DatabaseException;
    
    /**
     * Is the column casesensitive
     * @param columnIndex the column
     * @return true when casesensitive, otherwise false
     * @throws DatabaseException in case of a database error.
     */
    public boolean isCaseSensitive(int columnIndex) throws DatabaseException;

    /**
     * Is the column searchable
     * @param columnIndex
     * @return true when searchable, otherwise false.
     * @throws DatabaseException in case of a database error.
     */
    public boolean isSearchable(int columnIndex) throws DatabaseException;

    /**
     * Is the column a currency
     * @param columnIndex
     * @return true when a currency, otherwise false.
     * @throws DatabaseException in case of a database error.
     */
    public boolean isCurrency(int columnIndex) throws DatabaseException;

    /**
     * Is the column nullable
     * @param columnIndex
     * @return ResultSetMetaData value
     * @throws DatabaseException in case of a database error.
     */
    public int isNullable(int columnIndex) throws DatabaseException;

    /**
     * Is the column signed (for a numeric).
     * @param columnIndex
     * @return true when signed, otherwise not (or not a numeric)
     * @throws DatabaseException in general of database error.
     */
    public boolean isSigned(int columnIndex) throws DatabaseException;

    /**
     * Gets the column display size
     * @param columnIndex the column
     * @return the display size
     * @throws DatabaseException
     */
    public int getColumnDisplaySize(int columnIndex) throws DatabaseException;
    
    /**
     * Gets column label.
     * @param columnIndex
     * @return the label
     * @throws DatabaseException
     */
    public String getColumnLabel(int columnIndex) throws DatabaseException;
    
    /**
     * Gets column name.
     * @param columnIndex
     * @return the name
     * @throws DatabaseException
     */
    public String getColumnName(int columnIndex) throws DatabaseException;

    /**
     * Gets the schemaname.
     * @param columnIndex
     * @return the schema name
     * @throws DatabaseException
     */
    public String getSchemaName(int columnIndex) throws DatabaseException;
    
    /**
     * Gets the precision
     * @param columnIndex
     * @return the precision.
     * @throws DatabaseException
     */
    public int getPrecision(int columnIndex) throws DatabaseException;
    
    /**
     * Gets the scale
     * @param columnIndex
     * @return the scale for a numeric, or zero for other types.
     * @throws DatabaseException
     */
    public int getScale(int columnIndex) throws DatabaseException;
 
    /**
     * Gets the tablename
     * @param columnIndex
     * @return the tablename
     * @throws DatabaseException
     */
    public String getTableName(int columnIndex) throws DatabaseException;
    
    /**
     * Gets the catalog name
     * @param columnIndex
     * @return the name of the catalog
     * @throws DatabaseException
     */
    public String getCatalogName(int columnIndex) throws DatabaseException;
    
    /**
     * Gets the data type.
     * @param columnIndex
     * @return the type. Look at ResultSetMetaData  (!) for the codes
     * @throws DatabaseException
     */
    public int getColumnType(int columnIndex) throws DatabaseException;
    
    /**
     * Gets the data type name
     * @param columnIndex
     * @return the type name
     * @throws DatabaseException
     */
    public String getColumnTypeName(int columnIndex) throws DatabaseException;

    /**
     * is the column read-only
     * @param columnIndex
     * @return is the column read only.
     * @throws DatabaseException
     */
    public boolean isReadOnly(int columnIndex) throws DatabaseException;

    /**
     * is the column writable
     * @param columnIndex
     * @return true if writable, otherwise false
     * @throws DatabaseException
     */
    public boolean isWritable(int columnIndex) throws DatabaseException; 

    /**
     * Is the column definitely writable.
     * @param columnIndex
     * @return true when definitely writable, otherwise false.
     * @throws DatabaseException
     */
    public boolean isDefinitelyWritable(int columnIndex) throws DatabaseException;
}
