package com.branerix.ln.dbc.impl.database;

import com.branerix.ln.dbc.ERP.DBDriver.Driver;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConnection;
import com.branerix.ln.dbc.base.database.IDatabaseInformation;
import com.branerix.ln.dbc.base.database.IDatabaseMetaData;
import com.branerix.ln.dbc.base.database.IPreparedStatement;
import com.branerix.ln.dbc.base.database.IStatement;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * The actual implementation of a DB-connection.
 * This class manages a database driver connection.
 * 
 */

public class DBConnection implements IConnection
{

	protected static final ILogger s_logger;
	protected static final String LOG_PREFIX = "DB Client: ";

	protected String m_productName = null;
	protected String m_productVersion = null;
	private ServerInstance m_serverInstance = null;

	/**
	 * Runs once when the class loads, before any connection is built, so every connection shares
	 * this logger.
	 */
	static
	{
		// The application name must be set before the logger is created.
		LoggerFactory.setApplicationName("DB_client");
		s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.impl.database", "DBConnection.class");
	}


	/**
	* Constructor which establishes the db connection
	* @param serverName Name of the server to connect to
	* @param initMode Initialization mode passed to the driver
	* @exception DatabaseException In event of errors
	 */
	public DBConnection(String serverName, int initMode) throws DatabaseException
	{
		s_logger.message(LOG_PREFIX + "Creating BaanERP DB driver connection");
		try
		{
			Driver driver = Driver.getDriver();
			m_serverInstance = new ServerInstance(null, driver);
			m_serverInstance.DB_initialize(initMode, serverName);
			s_logger.message(LOG_PREFIX + "Version = " + driver.getVersion());
		}
		catch (SQLException e)
		{
			s_logger.errorException(e);
			// Driver errors keep their own reason, SQL state and error code.
			throw new DatabaseException(e.getReason(), e.getSQLState(), e.getErrorCode());
		}
		catch (Exception e)
		{
			s_logger.errorException(e);
			// Any other failure is reported with SQL state 08001 and error code 0.
			throw new DatabaseException(e.getMessage(), "08001", 0);
		}
	}

	/**
	* Prepare statement
	* @param sql SQL text of the statement
	* @return IPreparedStatement
	* @exception DatabaseException In event of errors
	*/
	public IPreparedStatement prepareStatement(String sql)
		throws DatabaseException
	{
		return new PreparedStatement(m_serverInstance, sql);
	}

	/**
	* Create statement
	* @return IStatement
	* @exception DatabaseException In event of errors
	*/
	public IStatement createStatement()
		throws DatabaseException
	{
		return new Statement(m_serverInstance);
	}

	/**
	* Returns Databasemetada
	*/
	public IDatabaseMetaData getDatabaseMetaData()
	{
		return new DatabaseMetaData(m_serverInstance);
	}

	/**
	* Returns DatabaseInformation
	* @exception DatabaseException In event of errors
	*/
	public IDatabaseInformation getInformation()
		throws DatabaseException
	{
		return new Information(m_serverInstance);
	}

	/**
	* Returns Database productname
	* @return String with Database productname
	* @exception DatabaseException In event of errors
	*/
	public String getDatabaseProductName()
		throws DatabaseException
	{
		// Name and version are fetched together on first use and then cached; a null result from
		// the server is fetched again on the next call.
		if (m_productName == null)
			identifyBackend();

		return m_productName;
	}

	/**
	* Returns Database product version
	* @return String conntaining Database product version
	* @exception DatabaseException In event of errors
	*/
	public String getDatabaseProductVersion()
		throws DatabaseException
	{
		if (m_productVersion == null)
			identifyBackend();

		return m_productVersion;
	}

	/**
	* Called by both of the above methods
	* @exception DatabaseException If backend identification fails
	*/
	private void identifyBackend()
		throws DatabaseException
	{
		m_productName = m_serverInstance.DB_productName();
		m_productVersion = m_serverInstance.DB_productVersion();
	}

	/**
	* Close connection with the server
	* @exception DatabaseException In event of errors
	*/
	public void close()
		throws DatabaseException
	{
		try
		{
			// Any failure while closing is wrapped, and its SQL state and error code are not kept.
			m_serverInstance.close();
		}
		catch (Exception e)
		{
			throw new DatabaseException(e.getMessage());
		}
	}
}
