/*
 * Stores column metadata as a small XML tree and answers metadata queries from it. The inherited
 * root element is named ResultSetMetaData. Each addRow call appends one row element that stands
 * for one column, and the setters then append one child element per property to that newest row,
 * holding the value as text. The getters find a property by its element name in the row at a
 * 1-based column position and convert its text to a boolean, an int or a string. The
 * addRowFromType overloads fill a whole row from a type code with fixed sizes and flags, so a
 * caller can describe a column with one call.
 */
package com.branerix.ln.dbc.base.database;

import com.branerix.base.server.IDBRowSetMetaData;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public abstract class ResultSetMetaData extends XMLRowSetHelper implements IResultSetMetaData, IDBRowSetMetaData
{

    protected static final ILogger s_logger = LoggerFactory.createLogger(
            "com.branerix.ln.dbc.impl.database", "ResultSetMetaData");

    /**
     * Gives the root element the name ResultSetMetaData; getXMLData then returns this root with
     * one child element per described column.
     */
    public ResultSetMetaData()
    {
        super("ResultSetMetaData");
    }


    /**
     * One row element exists per column, so the column count is the root's child count; after
     * three addRow calls it returns 3.
     */
    public int getColumnCount()
            throws DatabaseException
    {
        return getRowCount();
    }

    /**
     * Like every boolean getter here, returns true only when the stored text is exactly "true";
     * any other text gives false, and a missing row or property raises DatabaseException.
     */
    public boolean isAutoIncrement(int column)
            throws DatabaseException
    {
        return getBoolValue(column, "AutoIncrement");
    }

    public boolean isCaseSensitive(int column)
            throws DatabaseException
    {
        return getBoolValue(column, "CaseSensitive");
    }


    public boolean isSearchable(int column)
            throws DatabaseException
    {
        return getBoolValue(column, "Searchable");
    }

    public boolean isCurrency(int column)
            throws DatabaseException
    {
        return getBoolValue(column, "Currency");
    }

    /**
     * Returns the int stored by setNullable, not a boolean; text that does not parse as an int
     * raises DatabaseException.
     */
    public int isNullable(int column)
            throws DatabaseException
    {
        return getIntValue(column, "Nullable");
    }

    public boolean isSigned(int column)
            throws DatabaseException
    {
        return getBoolValue(column, "Signed");
    }

    public int getColumnDisplaySize(int column)
            throws DatabaseException
    {
        return getIntValue(column, "ColumnDisplaySize");
    }

    /**
     * String getters return the stored text unchanged; a property stored without any text comes
     * back as an empty string.
     */
    public String getColumnLabel(int column)
            throws DatabaseException
    {
        return getStringValue(column, "ColumnLabel");
    }

    /**
     * What's the name of the column
     * 
     * @param column int - the column index ( starts
     *            at 1 )
     * @return String - the column name
     * @exception DatabaseException if the value cannot be read
     */
    public String getColumnName(int column)
            throws DatabaseException
    {
        return getStringValue(column, "ColumnName");
    }

    /**
     * What is the schema for this column?<br>
     * <I>May be null </I>
     * 
     * @param column int - the column index ( starts
     *            at 1 )
     * @return String - the schema name
     * @exception DatabaseException if the value cannot be read
     */
    public String getSchemaName(int column)
            throws DatabaseException
    {
        // A schema name set to null is stored as an element marked null="true" with no text, so
        // this returns an empty string rather than null.
        return getStringValue(column, "SchemaName");
    }

    public int getPrecision(int column)
            throws DatabaseException
    {
        return getIntValue(column, "Precision");
    }

    public int getScale(int column)
            throws DatabaseException
    {
        return getIntValue(column, "Scale");
    }

    public String getTableName(int column)
            throws DatabaseException
    {
        return getStringValue(column, "TableName");
    }

    /**
     * What's the column's table's catalog name?<br>
     * <I>May be null</I>
     * 
     * @param column int - the column index ( starts
     *            at 1 )
     * @return String - the catalog name
     * @exception DatabaseException if the value cannot be read
     */
    public String getCatalogName(int column)
            throws DatabaseException
    {
        return getStringValue(column, "CatalogName");
    }

    /**
     * What's the column's type?<br>
     * 
     * @param column int - the column index ( starts
     *            at 1 )
     * @return int - SQL type code
     * @exception DatabaseException if the value cannot be read
     */
    public int getColumnType(int column)
            throws DatabaseException
    {
        // The code is parsed from the text written by setColumnType, so it returns exactly the int
        // passed in, such as the IConstants code used by addRowFromType.
        return getIntValue(column, "ColumnType");
    }

    public String getColumnTypeName(int column)
            throws DatabaseException
    {
        return getStringValue(column, "ColumnTypeName");
    }

    public boolean isReadOnly(int column)
            throws DatabaseException
    {
        return getBoolValue(column, "ReadOnly");
    }

    public boolean isWritable(int column)
            throws DatabaseException
    {
        return getBoolValue(column, "Writable");
    }

    public boolean isDefinitelyWritable(int column)
            throws DatabaseException
    {
        return getBoolValue(column, "DefinitelyWritable");
    }

    // set the rowset meta data
    public void setDefinitelyWritable(boolean _bDefinitelyWritable)
    {
        // Appends to the row most recently created by addRow; a setter called before any addRow
        // has no current row to write into.
        addField("DefinitelyWritable", "" + _bDefinitelyWritable);
    }

    public void setWritable(boolean _bWritable)
    {
        // Calling a setter twice for one row appends a second element with the same name; the
        // getters read only the first, so the earlier value wins.
        addField("Writable", "" + _bWritable);
    }

    public void setAutoIncrement(boolean _bAutoIncrement)
    {
        addField("AutoIncrement", "" + _bAutoIncrement);
    }

    public void setCaseSensitive(boolean _bCaseSensitive)
    {
        addField("CaseSensitive", "" + _bCaseSensitive);
    }

    public void setCatalogName(String _nName)
    {
        // A null name is passed on as null, so addField marks the element null instead of writing
        // text; the boolean and int setters never pass null because concatenation always yields
        // text.
        addField("CatalogName", _nName);
    }

    public void setColumnDisplaySize(int _nColumnDisplaySize)
    {
        // The int becomes decimal text through string concatenation, e.g. 3092 becomes "3092",
        // which getIntValue parses back.
        addField("ColumnDisplaySize", "" + _nColumnDisplaySize);
    }

    public void setColumnLabel(String _nColumnLabel)
    {
        addField("ColumnLabel", _nColumnLabel);
    }

    public void setColumnName(String _nColumnName)
    {
        addField("ColumnName", _nColumnName);
    }

    public void setColumnType(int _nColumnType)
    {
        addField("ColumnType", "" + _nColumnType);
    }

    public void setColumnTypeName(String _nColumnTypeName)
    {
        addField("ColumnTypeName", _nColumnTypeName);
    }

    public void setCurrency(boolean _nCurrency)
    {
        addField("Currency", "" + _nCurrency);
    }

    public void setNullable(int _nNullable)
    {
        addField("Nullable", "" + _nNullable);
    }

    public void setPrecision(int _nPrecision)
    {
        addField("Precision", "" + _nPrecision);
    }

    public void setReadOnly(boolean _bReadOnly)
    {
        addField("ReadOnly", "" + _bReadOnly);
    }

    public void setScale(int _nScale)
    {
        addField("Scale", "" + _nScale);
    }

    public void setSchemaName(String _nSchemaName)
    {
        addField("SchemaName", _nSchemaName);
    }

    public void setSearchable(boolean _nSearchable)
    {
        addField("Searchable", "" + _nSearchable);
    }

    public void setSigned(boolean _bSigned)
    {
        addField("Signed", "" + _bSigned);
    }

    public void setTableName(String _nTableName)
    {
        addField("TableName", _nTableName);
    }

    /**
     * add a row in ResultSetMetaData
     */
    public void addRow(boolean _bAutoIncrement,
            boolean _bCaseSensitive,
            boolean _bSearchable,
            boolean _bCurrency,
            int _nNullable,
            boolean _bSigned,
            int _nColumnDisplaySize,
            String _nColumnLabel,
            String _nColumnName,
            int _nPrecision,
            int _nScale,
            String _nTableName,
            int _nColumnType,
            String _nColumnTypeName,
            boolean _bReadOnly,
            boolean _bWritable,
            boolean _bDefinitelyWritable)
    {
        // The row must be created first so that every following setter writes into it; the order
        // of the setters only sets the order of child elements, which the getters do not depend
        // on.
        addRow();
        setAutoIncrement(_bAutoIncrement);
        setCaseSensitive(_bCaseSensitive);
        setColumnDisplaySize(_nColumnDisplaySize);
        setColumnLabel(_nColumnLabel);
        setColumnName(_nColumnName);
        setColumnType(_nColumnType);
        setColumnTypeName(_nColumnTypeName);
        setCurrency(_bCurrency);
        setNullable(_nNullable);
        setPrecision(_nPrecision);
        setReadOnly(_bReadOnly);
        setScale(_nScale);
        setSearchable(_bSearchable);
        setSigned(_bSigned);
        // Schema and catalog names are not among the parameters, so rows built here carry no
        // SchemaName or CatalogName element unless setSchemaName or setCatalogName is called on
        // the same row afterwards.
        setTableName(_nTableName);
        setDefinitelyWritable(_bDefinitelyWritable);
        setWritable(_bWritable);
    }

    /**
     * create a row in Metadata based on a type
     */
    public void addRowFromType(int type, String columnname)
    {
        // Passes 0 as the nullable value, so columns made this way report 0 from isNullable; the
        // three-argument overload also fixes the table name to "DBMetaData".
        addRowFromType(type, columnname, 0);
    }

    /**
     * Builds one metadata row for a known type code, using the given table name. Every case yields
     * a read-only, non-writable, case-sensitive, searchable, non-currency, non-auto-increment
     * column with scale 0 and equal display size and precision; only INTEGER, SMALLINT, DOUBLE and
     * the interval codes are marked signed. A type code not listed adds no row at all, so
     * getColumnCount does not grow.
     */
    public void addRowFromType(int type, String columnname, String tablename,
            int strLen, int nullable)
    {
        switch (type)
        {
            case IConstants.INTEGER:
                addRow(false, true, true, false, nullable, true, 10, columnname,
                        columnname, 10, 0, tablename, type, "INTEGER", true, false,
                        false);
                break;
            case IConstants.SMALLINT:
                addRow(false, true, true, false, nullable, true, 5, columnname,
                        columnname, 5, 0, tablename, type, "SMALLINT", true, false,
                        false);
                break;
            case IConstants.DOUBLE:
                addRow(false, true, true, false, nullable, true, 15, columnname,
                        columnname, 15, 0, tablename, type, "DOUBLE", true, false, false);
                break;
            case IConstants.VARCHAR:
                // A length of 0 falls back to 3092; e.g. addRowFromType(IConstants.VARCHAR,
                // "NAME", "T", 0, 1) gives display size and precision 3092, while strLen 40 gives
                // 40 for both.
                if (strLen == 0)
                {
                    strLen = 3092;
                }
                addRow(false, true, true, false, nullable, false, strLen, columnname,
                        columnname, strLen, 0, tablename, type, "VARCHAR", true, false,
                        false);
                break;
            case IConstants.DATE:
                addRow(false, true, true, false, nullable, false, 10, columnname,
                        columnname, 10, 0, tablename, type, "DATE", true, false, false);
                break;
            case IConstants.BOOLEAN:
                addRow(false, true, true, false, nullable, false, 1, columnname,
                        columnname, 1, 0, tablename, type, "BOOLEAN", true, false, false);
                break;
            case IConstants.TIMESTAMP:
                addRow(false, true, true, false, nullable, false, 19, columnname,
                        columnname, 19, 0, tablename, type, "TIMESTAMP", true, false,
                        false);
                break;
            // The interval codes are handled only in this overload; the three-argument overload
            // adds no row for them.
            case IConstants.INTERVAL_SECOND:
                addRow(false, true, true, false, nullable, true, 10, columnname,
                        columnname, 10, 0, tablename, type, "INTERVAL_SECOND", true,
                        false, false);
                break;
            case IConstants.INTERVAL_DAY:
                addRow(false, true, true, false, nullable, true, 10, columnname,
                        columnname, 10, 0, tablename, type, "INTERVAL_DAY", true, false,
                        false);
                break;
        }
    }

    /**
     * Uses the same values per type as the five-argument overload, except that the table name is
     * always "DBMetaData", VARCHAR always gets length 3092, and the interval codes add no row.
     */
    public void addRowFromType(int type, String columnname, int nullable)
    {
        switch (type)
        {
            case IConstants.INTEGER:
                addRow(false, true, true, false, nullable, true, 10, columnname,
                        columnname, 10, 0, "DBMetaData", type, "INTEGER", true, false,
                        false);
                break;
            case IConstants.SMALLINT:
                addRow(false, true, true, false, nullable, true, 5, columnname,
                        columnname, 5, 0, "DBMetaData", type, "SMALLINT", true, false,
                        false);
                break;
            case IConstants.DOUBLE:
                addRow(false, true, true, false, nullable, true, 15, columnname,
                        columnname, 15, 0, "DBMetaData", type, "DOUBLE", true, false,
                        false);
                break;
            case IConstants.VARCHAR:
                addRow(false, true, true, false, nullable, false, 3092, columnname,
                        columnname, 3092, 0, "DBMetaData", type, "VARCHAR", true, false,
                        false);
                break;
            case IConstants.DATE:
                addRow(false, true, true, false, nullable, false, 10, columnname,
                        columnname, 10, 0, "DBMetaData", type, "DATE", true, false,
                        false);
                break;
            case IConstants.BOOLEAN:
                addRow(false, true, true, false, nullable, false, 1, columnname,
                        columnname, 1, 0, "DBMetaData", type, "BOOLEAN", true, false,
                        false);
                break;
            case IConstants.TIMESTAMP:
                addRow(false, true, true, false, nullable, false, 19, columnname,
                        columnname, 19, 0, "DBMetaData", type, "TIMESTAMP", true, false,
                        false);
                break;
        }
    }
}
