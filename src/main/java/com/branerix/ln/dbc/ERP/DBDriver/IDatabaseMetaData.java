/*
 * Catalog queries whose answers come back as IResultSet rows; DatabaseMetaData builds a new result
 * set for each call and trims most table names before use.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

public interface IDatabaseMetaData {
  IResultSet getTables( String tableName ) throws SQLException;

  IResultSet getTables( String tableName, String[] types ) throws SQLException;

  IResultSet getColumns( String tableName ) throws SQLException;

  IResultSet getPrimaryKeys( String table ) throws SQLException;

  IResultSet getImportedKeys( String table ) throws SQLException;

  IResultSet getExportedKeys( String table ) throws SQLException;

  IResultSet getCrossReference( String PKTable, String FKTable ) throws SQLException;
}
