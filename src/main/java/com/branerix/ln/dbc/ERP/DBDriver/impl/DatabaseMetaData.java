/*
 * Factory tied to one connection that turns each catalog query into a new result-set object; the
 * result-set classes do the querying and filtering.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.IDatabaseMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;

public class DatabaseMetaData implements IDatabaseMetaData
{
  private DriverConnection m_Connection = null;

  DatabaseMetaData( DriverConnection connection )
  {
    m_Connection = connection;
  }

  public IResultSet getTables( String table ) throws SQLException
  {
    // A null type list is passed on to TablesResultSet.
    return getTables( table, null );
  }

  public IResultSet getTables( String tableNamePattern, String[] types ) throws SQLException
  {
    return new TablesResultSet( m_Connection, tableNamePattern, types );
  }

  public IResultSet getColumns( String table ) throws SQLException
  {
    // Table names are trimmed here, so a name with surrounding blanks gives the same result as
    // without; a null name throws NullPointerException from trim().
    return new ColumnsResultSet( m_Connection, table.trim() );
  }

  public IResultSet getPrimaryKeys( String table ) throws SQLException
  {
    return new PrimaryKeysResultSet( m_Connection, table.trim() );
  }

  public IResultSet getExportedKeys( String table ) throws SQLException
  {
    return new ExportedKeysResultSet( m_Connection, table.trim() );
  }

  public IResultSet getImportedKeys( String table ) throws SQLException
  {
    return new ImportedKeysResultSet( m_Connection, table.trim() );
  }

  public IResultSet getCrossReference( String PKTable, String FKTable ) throws SQLException
  {
    // Both names are trimmed, so the exact comparison in CrossReferenceResultSet is not affected
    // by blanks around the primary table name.
    return new CrossReferenceResultSet( m_Connection, PKTable.trim(), FKTable.trim() );
  }
}
