/*
 * Contract for a connection handed out by Driver.connect and implemented by DriverConnection: it
 * creates statements, gives metadata and the native API handle, and reports its connection and
 * session ids.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

import com.branerix.ln.dbc.ERP.DBDriver.jni.IJbdb;

public interface IConnection {
  IJbdb.ITable getTableMetadata( String tableName ) throws SQLException;

  DescriptionMetaData getDescriptionCache() throws SQLException;

  IJbdb getIJbdb_api();

  int getConnectionId();

  int getSessionId();

  void close() throws SQLException;

  IStatement createStatement() throws SQLException;

  boolean isClosed() throws SQLException;

  boolean isReadOnly() throws SQLException;

  IDatabaseMetaData getDatabaseMetaData() throws SQLException;

  IDatabaseInformation getDatabaseInformation() throws SQLException;

  boolean isSingleCompanyMode(); 
}
