/*
 * A statement prepares a query and returns its column metadata, takes string parameters and a
 * timeout, and executes into a result set; ColumnsResultSet uses prepare alone.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

public interface IStatement {
  void close() throws SQLException;

  IResultSetMetaData prepare( String query ) throws SQLException;

  IResultSet execute() throws SQLException;

  void setQueryTimeout( int timeout ) throws SQLException;

  void setString( int paramNumber, String value ) throws SQLException;

  int numParameters() throws SQLException;

  int getParameterType( int colIdx ) throws SQLException;

  IResultSet getResultSet() throws SQLException;
}
