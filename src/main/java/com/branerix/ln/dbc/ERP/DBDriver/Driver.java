package com.branerix.ln.dbc.ERP.DBDriver;

import com.branerix.ln.dbc.ERP.DBDriver.impl.DriverConnection;
import com.branerix.ln.dbc.ERP.DBDriver.jni.IJbdb;
import com.branerix.ln.dbc.ERP.DBDriver.jni.JbdbFactory;
import com.branerix.ln.dbc.base.database.Options;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import java.util.Vector;

/**
 * Driver for the LN database API.
 */
public class Driver
{
  private static final ILogger s_logger = LoggerFactory.createLogger( Driver.class );
  
  public static final String s_prefix = "DB Driver: ";
  /**
   * Default name for driver.
   */
  public final static String DRIVERNAME = "LN_DBC_Driver";

  /**
   * Driver is a singleton.
   */
  private static Driver m_Driver = null;

  /**
   * Flag indicates whether the driver is closed.
   */
  private boolean m_Closed = true;

  private IJbdb m_Jbdb_API = null;

  /**
   * Keep track of all active connections by keeping references on them.
   */
  Vector<DriverConnection> m_AllConnections = new Vector<DriverConnection>();

  /**
   * Get the driver, creating and initializing it on first use and again after close.
   */
  public synchronized static Driver getDriver() throws SQLException
  {
    s_logger.flowMessage( s_prefix + "Driver.getDriver()" );

    // A closed driver is never reopened; a fresh instance replaces it, so old references keep
    // reporting closed.
    if(m_Driver == null || m_Driver.m_Closed) {
      m_Driver = new Driver();
    }
    return m_Driver;
  }

  public IJbdb getIJbdb_api()
  {
    return m_Jbdb_API;
  }
  
  /**
   * m_Closed becomes false only after initialize() succeeds; if it throws, getDriver() stores
   * nothing and the next call tries again.
   */
  private Driver() throws SQLException
  {
    m_Jbdb_API = JbdbFactory.getLatestJbdbAPI();
    InitAndLogon();
    m_Closed = false;
  }

  /**
   * Close the driver and all its connections.
   */
  public void close() throws SQLException
  {
    s_logger.flowMessage( s_prefix + "Driver.close()" );
    // Connections are closed before deInitialize() because closing each one still calls the API to
    // stop its session.
    closeAllConnections();
    Logoff();
    m_Closed = true;
  }

  /**
   * Get a connection for the specified URL.
   */
  public synchronized IConnection connect( String url, String connectionPrefix ) throws SQLException
  {
    s_logger.flowMessage( s_prefix + "Driver.connect(" + url + ")" );
    
    // Check status
    checkStatus( "connect()" );

    // Build an options object for this URL.
    Options options = new Options( url, connectionPrefix );

    DriverConnection conn = new DriverConnection( this, options, connectionPrefix );
    registerConnection( conn );
    return conn;
  }

  /**
   * Initialize the API for this driver.
   */
  private void InitAndLogon() throws SQLException
  {
    s_logger.flowMessage( s_prefix + "initialize api for '"+Driver.DRIVERNAME+"'" );
    
    m_Jbdb_API.initialize( Driver.DRIVERNAME );
  }

  private void Logoff() throws SQLException
  {
    s_logger.flowMessage( s_prefix + "de initialize" );
    
    m_Jbdb_API.deInitialize(); 
  }

  /**
   * Query for version string.
   */

 public String getVersion() throws SQLException
  {
    s_logger.flowMessage( s_prefix + "getVersion()" );
    
    // Check status.
    checkStatus( "getVersion()" );
    // The version is read through the most recently registered connection, so at least one must be
    // open.
    if (m_AllConnections.isEmpty())
    {
      throw new SQLException( "getVersion() called without an open connection" );
    }
    return m_Jbdb_API.getPortingSetVersion( m_AllConnections.lastElement().getConnectionId() );
  }

  /**
   * Check that the driver has not been closed.
   */
  private void checkStatus( String operation ) throws SQLException
  {
    if (m_Closed)
    {
      SQLException e;
      e = new SQLException( operation + " called on closed driver" );
      s_logger.errorMessage( s_prefix + e.getMessage() );
      throw e;
    }
  }

  /**
   * Close all open connections currently opened on this driver.
   */
  private void closeAllConnections() throws SQLException
  {
    final int size = m_AllConnections.size();
    s_logger.flowMessage( s_prefix + "closeAllConnections, count: " + size );

    // This loop ends only because each connection's close() removes it from the list. If one close
    // throws, the rest stay open and the driver stays open.
    while (m_AllConnections.size() > 0)
    {
      // Closing a connection unregisters it from this driver.
      m_AllConnections.firstElement().close();
    }
  }

  /**
   * Registered connections are closed again when the driver is closed.
   * Registration is done by connect(), unregistration by the close method of
   * the connection.
   */
  private void registerConnection( DriverConnection connection )
  {
    // The connection is registered only after its constructor succeeded, so a failed connect
    // leaves nothing to unregister.
    m_AllConnections.addElement( connection );
    s_logger.flowMessage( s_prefix + "registerConnection, new count: " + m_AllConnections.size() );
  }

  public void unregisterConnection(DriverConnection connection)
  {
    m_AllConnections.removeElement( connection );
    s_logger.flowMessage( s_prefix + "unregisterConnection, new count: " + m_AllConnections.size() );
  }
}
