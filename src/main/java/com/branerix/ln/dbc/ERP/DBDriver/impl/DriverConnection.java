/*
 * Represents one open link to the database: the constructor opens a native connection through the
 * driver's API and starts a session on it, and close() stops the session, closes the connection
 * and unregisters from the Driver. Statements created here share the session id and company number
 * and are tracked in m_AllStatements so close() can shut them first. createStatement, isReadOnly
 * and the metadata getters refuse to run once m_Closed is set. The description cache is built
 * lazily and kept for the life of the connection.
 */
package com.branerix.ln.dbc.ERP.DBDriver.impl;

import com.branerix.ln.dbc.ERP.DBDriver.DescriptionMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.Driver;
import com.branerix.ln.dbc.ERP.DBDriver.IConnection;
import com.branerix.ln.dbc.ERP.DBDriver.IDatabaseInformation;
import com.branerix.ln.dbc.ERP.DBDriver.IDatabaseMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.IStatement;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.ERP.DBDriver.jni.IJbdb;
import com.branerix.ln.dbc.base.database.Options;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import java.util.Vector;

public class DriverConnection implements IConnection
{
  private static final ILogger s_logger = LoggerFactory.createLogger( "com.branerix.ln.dbc.ERP.DBDriver.impl", "DriverConnection.class" );
  public String  m_prefix = null;
  
  /**
   * Counter used to generate unique session names, e.g. "LN_DBC_Driver1".
   */
  private static int            m_NextSessionId       = 1;
  private DescriptionMetaData   m_descriptionMetaData = null;

  private Driver                m_Driver;
  private Options               m_Options;
  private String                m_SessionName;
  /**
   * Both ids stay -1 until the constructor obtains them; close() sets the session id back to -1.
   */
  private int                   m_sessionId           = -1;
  private int                   m_connectionID        = -1;
  /**
   * Stays true until a session exists, so checkStatus rejects calls on a connection that is not
   * yet open or already closed.
   */
  private boolean               m_Closed              = true;
  private boolean               m_CompanyMode         = false;
  private int                   m_compNr; 
    
  private IJbdb                  m_Jbdb_API = null;
  /**
   * Keep track of all statements by keeping references on them.
   */
  Vector<Statement> m_AllStatements = new Vector<Statement>();

  /**
   * Create the connection and start a new, uniquely named session on it.
   */
  public DriverConnection(Driver p_Driver, Options p_Options, String p_prefix) throws SQLException
  {
    m_prefix = p_prefix;
    s_logger.flowMessage( m_prefix+"Connection()" );
    m_Driver = p_Driver; 
    m_Jbdb_API = m_Driver.getIJbdb_api();

    // The same Options object yields one option set for the connection (argument true) and another
    // for the session (argument false).
    m_connectionID = m_Jbdb_API.createConnection( p_Options.GetOptions(true) );
    m_Options = p_Options;

    m_CompanyMode = m_Options.GetSingleCompanyMode();  
    m_compNr = m_Options.GetCompany();

    // Post-increment: the first connection gets session name LN_DBC_Driver1, the next
    // LN_DBC_Driver2.
    m_SessionName = Driver.DRIVERNAME + m_NextSessionId++;
    s_logger.flowMessage( m_prefix+"bdb_start_session(" + m_SessionName + ")" );
    try
    {
      m_sessionId = m_Jbdb_API.connectionCreateSession( m_connectionID, m_SessionName, m_Options.GetOptions(false) );
    }
    catch (SQLException e)
    {
      // If the session cannot start, the native connection is closed before rethrowing;
      // Driver.connect registers the connection only after this constructor returns, so nothing
      // else refers to it.
      m_Jbdb_API.connectionClose( m_connectionID );
      throw e;
    }
    m_Closed = false;
  }

  public IJbdb.ITable getTableMetadata( String tableName ) throws SQLException
  {
    // Goes straight to the API without checking whether the connection is closed.
    return m_Jbdb_API.connectionGetTable( m_connectionID, tableName );
  }
  @Override
  public IJbdb getIJbdb_api()
  {
    return m_Jbdb_API;
  }
  
  public int getConnectionId()
  {
    return m_connectionID;
  }
  
  /**
   * Close the connection. On closing, the connection is unregistered from
   * the driver.
   */
  public void close() throws SQLException
  {
    s_logger.flowMessage( m_prefix+"Connection.close()" );
    // Runs on every call, even on a closed connection, and must come before the session stops so
    // statements close while it still exists.
    closeAllStatements();

    // The guard makes a second close() skip the native calls and the unregistration; unregistering
    // shrinks the driver's list, which is what lets Driver.closeAllConnections loop until it is
    // empty.
    if (!m_Closed)
    {
      s_logger.flowMessage( m_prefix+"bdb_stop_session(" + m_sessionId + ")" );
      // The session is stopped before its connection is closed.
      m_Jbdb_API.sessionStop( m_sessionId );
      m_sessionId = -1;
      m_Jbdb_API.connectionClose( m_connectionID );
      m_Closed = true;
      // Remove the connection from the driver.
      m_Driver.unregisterConnection( this );
    }
  }

  /**
   * Create a new statement on this connection.
   */
  public IStatement createStatement() throws SQLException
  {
    s_logger.flowMessage( m_prefix+"Connection.createStatement()" );
    
    checkStatus( "createStatement()" );

    // Each statement runs in this connection's session and carries the company number taken from
    // the Options.
    Statement statement = new Statement( this, m_sessionId, m_compNr ); 
    registerStatement( statement );
    return statement;
  }

  /**
   * Return a DatabaseMetaData tied to this connection.
   */
  @Override
  public IDatabaseMetaData getDatabaseMetaData() throws SQLException
  {
    s_logger.flowMessage( m_prefix+"Connection.getDatabaseMetaData()" );
    checkStatus( "getDatabaseMetaData()" );
    return new DatabaseMetaData( this );
  }

  @Override
  public IDatabaseInformation getDatabaseInformation() throws SQLException
  {
    s_logger.flowMessage( m_prefix+"Connection.getDatabaseInformation()" );
    checkStatus( "getDatabaseInformation()" );
    // A new instance on each call.
    return new DatabaseInformation();
  }

  /**
   * Return whether the connection has been closed
   */
  @Override
  public boolean isClosed() throws SQLException
  {
    s_logger.flowMessage( m_prefix+"Connection.isClosed()" );
    return m_Closed;
  }

  /**
   * Return whether the connection is read-only.
   */
  @Override
  public boolean isReadOnly() throws SQLException
  {
    s_logger.flowMessage( m_prefix+"Connection.isReadOnly()" );
    checkStatus( "isReadOnly()" );
    // Always true once the open check passes.
    return true;
  }

  /**
   * Check that the connection has not been closed.
   */
  private void checkStatus( String operation ) throws SQLException
  {
    if (m_Closed)
    {
      SQLException e;
      e = new SQLException( m_prefix+operation + " called on closed connection" );
      s_logger.errorException( e );
      throw e;
    }
  }

  /**
   * Close all open statements currently opened on this connection.
   */
  private void closeAllStatements() throws SQLException
  {
    final int size = m_AllStatements.size();
    s_logger.flowMessage( m_prefix+"closeAllStatements, count: " + size );

    while (m_AllStatements.size() > 0)
    {
      // The loop ends only because each Statement.close removes the statement through
      // unregisterStatement; the size is reread after every close.
      m_AllStatements.firstElement().close();
    }
  }

  /**
   * Registered statements are closed again when the connection is closed.
   * Registration is done by createStatement().
   */
  private void registerStatement( Statement statement )
  {
    m_AllStatements.addElement( statement );
    s_logger.flowMessage( m_prefix+"registerStatement, new count: " + m_AllStatements.size() );
  }

  public void unregisterStatement( Statement statement )
  {
    m_AllStatements.removeElement( statement );
    s_logger.flowMessage( m_prefix+"unregisterStatement, new count: " + m_AllStatements.size() );
  }

  public boolean isSingleCompanyMode()
  {
    return m_CompanyMode;
  }

  public DescriptionMetaData getDescriptionCache() throws SQLException
  {
    // Built once on the first call from the Options identifier and reused afterwards.
    if (m_descriptionMetaData == null)
    {
      m_descriptionMetaData = new DescriptionMetaData( this, m_Options.getBseIdentifier() );
    }
    return m_descriptionMetaData;
  }

  public int getSessionId()
  {
    // -1 before the session starts and after close().
    return m_sessionId;
  }
}
