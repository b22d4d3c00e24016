/*
 * Narrows the imported keys of the foreign table to rows whose primary table is the given one.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.SQLException;

public class CrossReferenceResultSet extends ImportedKeysResultSet
{
  private String m_PrimaryTable;

  private static final String PKTABLE_NAME = "PKTABLE_NAME";

  CrossReferenceResultSet( DriverConnection connection, String primaryTable, String foreignTable )
  {
    super( connection, foreignTable );
    m_PrimaryTable = primaryTable;
  }

  @Override
  public boolean next() throws SQLException
  {
    // Skips rows until PKTABLE_NAME equals the primary table exactly, case included, and returns
    // false once the base rows run out.
    while (super.next())
    {
      if (getString( PKTABLE_NAME ).equals( m_PrimaryTable ))
      {
        return true;
      }
    }
    return false;
  }
}
