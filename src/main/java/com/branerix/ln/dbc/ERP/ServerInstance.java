package com.branerix.ln.dbc.ERP;

import com.branerix.base.server.DatabaseException;
import com.branerix.base.server.IDBInformation;
import com.branerix.base.server.IDBParameterMetaData;
import com.branerix.base.server.IDBRowSet;
import com.branerix.base.server.IDBRowSetMetaData;
import com.branerix.base.server.ServerException;
import com.branerix.base.server.ServerRuntimeInstance;
import com.branerix.base.server.ui.BaseServerUI;
import com.branerix.ln.dbc.ERP.DBDriver.Driver;
import com.branerix.ln.dbc.ERP.DBDriver.IConnection;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSetMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.IStatement;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.impl.database.ParameterMetaData;
import com.branerix.ln.dbc.impl.database.ResultSetMetaData;
import com.branerix.ln.dbc.impl.database.RowSet;

import java.util.HashMap;
import java.util.Map;

/**
 * The database instance of one client connection: it runs the DB_ calls on a connection of the
 * ERP DB driver. Statements are known to the client by the ids that DB_prepareStatement hands out.
 */
public class ServerInstance extends ServerRuntimeInstance
{
	private static final ILogger s_logger = LoggerFactory.createLogger(ServerInstance.class);

	public static final String LOG_PREFIX = "ERP DB (Instance): ";

	/**
	 * Prepare and execute run one at a time over all instances, as they share the driver.
	 */
	public static final Object SyncObject = new Object();

	public static final int API_TYPE_JDBC = com.branerix.ln.dbc.base.database.IConnection.API_TYPE_JDBC;

	private static final String PRODUCT_NAME = "LN ERP";

	/**
	 * A prepared statement with its column description and, once executed, its result.
	 */
	private static class PreparedStatement
	{
		IStatement m_statement;
		IResultSetMetaData m_metaData;
		IResultSet m_resultSet = null;
		boolean m_allRowsFetched = false;
	}

	private final ServerDialog m_dialog;
	private final Driver m_driver;
	private IConnection m_connection = null;
	private int m_apiType = API_TYPE_JDBC;
	private String m_productVersion = null;
	private int m_lastStatementNr = 0;
	private final Map<String, PreparedStatement> m_statements = new HashMap<String, PreparedStatement>();

	public ServerInstance(ServerDialog dialog, Driver driver)
	{
		m_dialog = dialog;
		m_driver = driver;
	}

	public BaseServerUI getServerDialog()
	{
		return m_dialog;
	}

	private static DatabaseException toServerException(SQLException e)
	{
		s_logger.errorException(e);
		return new DatabaseException(e.getReason(), e.getSQLState(), e.getErrorCode());
	}

	private PreparedStatement getStatement(String statementID) throws ServerException
	{
		PreparedStatement statement = m_statements.get(statementID);
		if (statement == null)
		{
			throw new ServerException(LOG_PREFIX + "unknown statementID '" + statementID + "'");
		}
		return statement;
	}

	/**
	 * Connects to the backend.
	 * @param apiType the API the client uses, IConnection.API_TYPE_*
	 * @param options the connect string, with its passwords still encrypted
	 */
	public void DB_initialize(int apiType, String options) throws ServerException
	{
		m_apiType = apiType;
		try
		{
			m_connection = m_driver.connect(options, LOG_PREFIX);
			m_productVersion = m_connection.getIJbdb_api().getPortingSetVersion(m_connection.getConnectionId());
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
	}

	public String DB_productName()
	{
		return PRODUCT_NAME;
	}

	public String DB_productVersion()
	{
		return m_productVersion;
	}

	public IDBInformation DB_getDatabaseInformation() throws ServerException
	{
		try
		{
			return DatabaseInformation.fillOWDBInformation(m_connection.getDatabaseInformation());
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
	}

	public String DB_prepareStatement(String sql) throws ServerException
	{
		PreparedStatement statement = new PreparedStatement();
		try
		{
			statement.m_statement = m_connection.createStatement();
			statement.m_metaData = statement.m_statement.prepare(sql);
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
		// Every prepare gets an id of its own, never starting with '@'.
		String statementID = "S" + ++m_lastStatementNr;
		m_statements.put(statementID, statement);
		return statementID;
	}

	/**
	 * Binds the parameters that are set, numbered from 1, and executes the statement; a result
	 * still open from an earlier execution is closed first.
	 */
	public String DB_executeStatement(String statementID, String[] params) throws ServerException
	{
		PreparedStatement statement = getStatement(statementID);
		try
		{
			if (statement.m_resultSet != null)
			{
				statement.m_resultSet.close();
			}
			for (int i = 0; params != null && i < params.length; i++)
			{
				if (params[i] != null)
				{
					statement.m_statement.setString(i + 1, params[i]);
				}
			}
			statement.m_resultSet = statement.m_statement.execute();
			statement.m_allRowsFetched = false;
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
		return statementID;
	}

	/**
	 * Fetches up to numRecords rows, one field per column; an empty set once all rows are read.
	 */
	public IDBRowSet DB_fetchSet(String statementID, int numRecords, int maxLen) throws ServerException
	{
		PreparedStatement statement = getStatement(statementID);
		IDBRowSet rowSet = new RowSet();
		try
		{
			int columns = statement.m_metaData.numResultCols();
			for (int row = 0; row < numRecords && !statement.m_allRowsFetched; row++)
			{
				if (statement.m_resultSet.next())
				{
					rowSet.addRow();
					for (int col = 1; col <= columns; col++)
					{
						rowSet.addField("C" + col, statement.m_resultSet.getString(col));
					}
				}
				else
				{
					statement.m_allRowsFetched = true;
				}
			}
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
		return rowSet;
	}

	public String DB_resetStatement(String statementID) throws ServerException
	{
		PreparedStatement statement = getStatement(statementID);
		try
		{
			if (statement.m_resultSet != null)
			{
				statement.m_resultSet.close();
				statement.m_resultSet = null;
			}
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
		return statementID;
	}

	/**
	 * Closes the statement; an id that is null or unknown, as for a statement that never ran,
	 * is ignored.
	 */
	public String DB_closeStatement(String statementID) throws ServerException
	{
		PreparedStatement statement = m_statements.remove(statementID);
		if (statement != null)
		{
			try
			{
				statement.m_statement.close();
			}
			catch (SQLException e)
			{
				throw toServerException(e);
			}
		}
		return statementID;
	}

	public IDBRowSetMetaData DB_getRowSetMetaData(String statementID) throws ServerException
	{
		if (statementID.startsWith("@"))
		{
			return DatabaseMetaDataMetaData.DB_getRowSetMetaData(statementID, m_apiType);
		}
		IResultSetMetaData metaData = getStatement(statementID).m_metaData;
		ResultSetMetaData rowSetMetaData = new ResultSetMetaData();
		try
		{
			for (int col = 1; col <= metaData.numResultCols(); col++)
			{
				rowSetMetaData.addRowFromType(Datatypes.FromBaanDBtoJDBC(metaData.getColumnType(col)), metaData.getColumnName(col),
						"", metaData.getColumnLength(col), metaData.getColumnNullable(col));
			}
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
		return rowSetMetaData;
	}

	public IDBParameterMetaData DB_getParameterMetaData(String statementID) throws ServerException
	{
		IStatement statement = getStatement(statementID).m_statement;
		ParameterMetaData parameterMetaData = new ParameterMetaData();
		try
		{
			for (int i = 1; i <= statement.numParameters(); i++)
			{
				int type = statement.getParameterType(i);
				parameterMetaData.addParameterMetaDataRow(java.sql.ParameterMetaData.parameterModeIn, Datatypes.FromBaanDBtoJDBC(type),
						Datatypes.FromBaanDBtoJDBCString(type), 0, 0, java.sql.ParameterMetaData.parameterNullableUnknown, false);
			}
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
		return parameterMetaData;
	}

	/**
	 * Closes the driver connection with all its statements.
	 */
	public void close() throws ServerException
	{
		m_statements.clear();
		try
		{
			m_connection.close();
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
	}
}
