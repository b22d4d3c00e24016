/*
 * Looks up description text for a table or for one column of a table.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

public interface IDescriptions {
  String queryTableDescription( String tableName ) throws SQLException;

  String queryColumnDescription( String tableName, String columnName ) throws SQLException;
}
