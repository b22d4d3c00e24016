/*
 * Answers a getColumns request for one table by preparing a query on it and reading the prepared
 * query's column metadata, without executing the query. Each row describes one table column:
 * next() steps m_Current through 1 to n, and getString reads name, type and length for that column
 * from the metadata, adding the table name, the position and a remark from the connection's
 * description cache. The statement is created in the constructor and stays open until close().
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.DataType;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSetMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.IStatement;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public class ColumnsResultSet extends ResultSet
{
  private static final ILogger s_logger = LoggerFactory.createLogger( ColumnsResultSet.class );
  
  /**
   * Result column indexes are 1-based and each switch below handles exactly these six; N_COLUMNS
   * must stay equal to their count.
   */
  private static final int COL_TABLE_NAME = 1;
  private static final int COL_COLUMN_NAME = 2;
  private static final int COL_DATA_TYPE = 3;
  private static final int COL_COLUMN_SIZE = 4;
  private static final int COL_ORDINAL_POSITION = 5;
  private static final int COL_REMARKS = 6;

  private static final int N_COLUMNS = 6;

  private DriverConnection m_Connection;
  private String m_TableName;
  private IResultSetMetaData m_ResultSetMetaData;
  private IStatement m_Statement;
  /**
   * Zero before the first next(); afterwards the 1-based index of the table column the current row
   * describes. For a table of three columns next() returns true three times, leaving 1, 2 and 3,
   * and then false.
   */
  private int m_Current = 0;

  ColumnsResultSet(DriverConnection connection, String tableName ) throws SQLException
  {
    m_Connection = connection;
    m_TableName = tableName;

    // Only the column metadata of the prepared query is used.
    String query = "select * from "+tableName+" as set with 1 rows";
    s_logger.flowMessage(m_Connection.m_prefix+"Query executed for getColumns(): " + query );
    // createStatement registers the statement on the connection, so closing the connection also
    // closes it.
    m_Statement = m_Connection.createStatement();
    try
    {
      m_ResultSetMetaData = m_Statement.prepare( query );
    }
    catch (SQLException e)
    {
      // A failed prepare leaves no open statement behind; the caller never receives this object
      // and so could not close it.
      m_Statement.close();
      throw e;
    }
  }

  public int numResultCols() throws SQLException
  {
    return N_COLUMNS;
  }

  public String getColumnName( int colIdx ) throws SQLException
  {
    switch( colIdx )
    {
      case COL_TABLE_NAME:
        return "TABLE_NAME";
      case COL_COLUMN_NAME:
        return "COLUMN_NAME";
      case COL_DATA_TYPE:
        return "DATA_TYPE";
      case COL_COLUMN_SIZE:
        return "COLUMN_SIZE";
      case COL_ORDINAL_POSITION:
        return "ORDINAL_POSITION";
      case COL_REMARKS:
        return "REMARKS";
      default:
        throw GetException( "ColumnsResultSet.getColumnName() failed, invalid column index: " + colIdx );
    }
  }

  public int getColumnType( int colIdx ) throws SQLException
  {
    switch( colIdx )
    {
      case COL_TABLE_NAME:
        return DataType.SQL_STRING;
      case COL_COLUMN_NAME:
        return DataType.SQL_STRING;
      case COL_DATA_TYPE:
        return DataType.SQL_INTEGER;
      case COL_COLUMN_SIZE:
        return DataType.SQL_INTEGER;
      case COL_ORDINAL_POSITION:
        return DataType.SQL_INTEGER;
      case COL_REMARKS:
        return DataType.SQL_STRING;
      default:
        throw GetException( "ColumnsResultSet.getColumnType() failed, invalid column index: " + colIdx );
    }
  }

  public int getColumnLength( int colIdx ) throws SQLException
  {
    switch( colIdx )
    {
      case COL_TABLE_NAME:
        // Fixed lengths: 32 for the name columns, 128 for remarks and 0 for the integer columns.
        return 32;
      case COL_COLUMN_NAME:
        return 32;
      case COL_DATA_TYPE:
        return 0;
      case COL_COLUMN_SIZE:
        return 0;
      case COL_ORDINAL_POSITION:
        return 0;
      case COL_REMARKS:
        return 128;
      default:
        throw GetException( "ColumnsResultSet.getColumnLength() failed, invalid column index: " + colIdx );
    }
  }

  public int getColumnNullable( int column ) throws SQLException
  {
    // Every column, valid index or not, reports 0.
    return 0;
  }

  public void close() throws SQLException
  {
    // This function is called when the caller is done with the resultSet. We
    // need
    // to close the statement that we used for query execution.
    m_Statement.close();
  }

  public String getString( int colIdx ) throws SQLException
  {
    switch( colIdx )
    {
      case COL_TABLE_NAME:
        return m_TableName;
      case COL_COLUMN_NAME:
        return m_ResultSetMetaData.getColumnName( m_Current );
      case COL_DATA_TYPE:
        // Integer values are returned as their decimal text, so a type code of 5 becomes the
        // string 5.
        return "" + m_ResultSetMetaData.getColumnType( m_Current );
      case COL_COLUMN_SIZE:
        return "" + m_ResultSetMetaData.getColumnLength( m_Current );
      case COL_ORDINAL_POSITION:
        return "" + m_Current;
      case COL_REMARKS:
        // The connection builds its description cache on the first call and reuses it for later
        // rows.
        return (m_Connection.getDescriptionCache()).ColumnDescription( m_TableName, m_ResultSetMetaData.getColumnName( m_Current ) );
      default:
        throw GetException( "ColumnsResultSet.getString() failed, invalid column index: " + colIdx );
    }
  }

  public boolean next() throws SQLException
  {
    // Bounded by the prepared query's column count, so a table reporting no columns yields no
    // rows.
    if (m_Current < m_ResultSetMetaData.numResultCols())
    {
      m_Current++;
      return true;
    }
    return false;
  }
}
