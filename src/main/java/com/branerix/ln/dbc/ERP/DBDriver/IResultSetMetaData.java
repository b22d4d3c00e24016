package com.branerix.ln.dbc.ERP.DBDriver;

/**
 * Column numbers are 1-based. ColumnsResultSet walks them from 1 to numResultCols().
 */
public interface IResultSetMetaData {
  /**
   * Find out how many columns in the result set.
   */
  int numResultCols() throws SQLException;

  /**
   * Get the name of the column.
   */
  String getColumnName( int col ) throws SQLException;

  /**
   * Get the database type for the column.
   */
  int getColumnType( int col ) throws SQLException;

  /**
   * Get the database column length in bytes.
   */
  int getColumnLength( int col ) throws SQLException;

  /**
   * Get the 'is NULL' property of the column.
   */
  int getColumnNullable( int column ) throws SQLException;
}
