/*
 * Forward-only row cursor read by column index or name; next() must advance it before the first
 * row is read.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

public interface IResultSet
{
  void close() throws SQLException;
  String getString( int colIdx ) throws SQLException;
  String getString( String colName ) throws SQLException;
  int findColumn(String columnName) throws SQLException;
  boolean next() throws SQLException;
  IResultSetMetaData getMetaData() throws SQLException;
}
