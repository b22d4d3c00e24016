package com.branerix.ln.dbc.ERP;

import com.branerix.base.server.DatabaseException;
import com.branerix.base.server.IDBInformation;
import com.branerix.base.server.IDBParameterMetaData;
import com.branerix.base.server.IDBRowSet;
import com.branerix.base.server.IDBRowSetMetaData;
import com.branerix.base.server.IDatabaseInstance;
import com.branerix.base.server.ServerException;
import com.branerix.base.server.ServerRuntimeInstance;
import com.branerix.base.server.ui.BaseServerUI;
import com.branerix.ln.dbc.ERP.DBDriver.Driver;
import com.branerix.ln.dbc.ERP.DBDriver.IConnection;
import com.branerix.ln.dbc.ERP.DBDriver.IDatabaseMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSet;
import com.branerix.ln.dbc.ERP.DBDriver.IResultSetMetaData;
import com.branerix.ln.dbc.ERP.DBDriver.IStatement;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.base.database.IConstants;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.impl.database.ParameterMetaData;
import com.branerix.ln.dbc.impl.database.ResultSetMetaData;
import com.branerix.ln.dbc.impl.database.RowSet;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * The database instance of one client connection: it runs the DB_ calls on a connection of the
 * ERP DB driver. Statements are known to the client by the ids that DB_prepareStatement hands out.
 */
public class ServerInstance extends ServerRuntimeInstance
{
	private static final ILogger s_logger = LoggerFactory.createLogger(ServerInstance.class);

	/**
	 * Put in front of the ServerException texts and handed to the driver on connect.
	 */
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
	/**
	 * Last number used in an id. Ids run S1, S2, ... and are not reused while the instance lives.
	 */
	private int m_lastStatementNr = 0;
	/**
	 * Open statements by id; an id leaves only through DB_closeStatement or close.
	 */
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
		// Logs the driver error, then carries its reason, SQL state and error code over to the
		// client.
		s_logger.errorException(e);
		return new DatabaseException(e.getReason(), e.getSQLState(), e.getErrorCode());
	}

	/**
	 * Closed ids and ids never issued both end in a ServerException naming the id.
	 */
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
		// Set before connecting, so the API type holds even when the connect fails.
		m_apiType = apiType;
		try
		{
			m_connection = m_driver.connect(options, LOG_PREFIX);
			// The product version is known only after a successful connect; until then
			// DB_productVersion gives null.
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
		// When create or prepare fails, no id is taken and the counter stays unchanged.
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
	 * Binds the parameters, numbered from 1, a null one as SQL NULL, and executes the statement; a
	 * result still open from an earlier execution is closed first.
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
			// A null params array binds nothing; entry i of the array is bound as parameter number
			// i + 1.
			for (int i = 0; params != null && i < params.length; i++)
			{
				statement.m_statement.setString(i + 1, params[i]);
			}
			statement.m_resultSet = statement.m_statement.execute();
			// The new result can be fetched, even after the earlier one was read to the end.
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
		// Must follow DB_executeStatement, since the rows come from the result set it stored.
		PreparedStatement statement = getStatement(statementID);
		IDBRowSet rowSet = new RowSet();
		try
		{
			int columns = statement.m_metaData.numResultCols();
			// A pass where next() returns false still counts toward numRecords. With 3 rows left
			// and numRecords 5, this returns 3 rows and sets the flag; the next call returns an
			// empty set without calling next() again.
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
				// The statement stays prepared under its id and can be executed again.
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
		// Removed before closing, so the id is gone even when the driver's close throws.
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

	/**
	 * The types the driver delivers: name, type, size, literal prefix and suffix, datetime subcode.
	 */
	private static final Object[][] TYPE_INFO = {
		{ IConstants.INTEGER_TYPE_NAME, IConstants.INTEGER, IConstants.INTEGER_TYPE_SIZE, null, null, null },
		{ IConstants.DOUBLE_TYPE_NAME, IConstants.DOUBLE, IConstants.DOUBLE_TYPE_SIZE, null, null, null },
		{ IConstants.VARCHAR_TYPE_NAME, IConstants.VARCHAR, IConstants.VARCHAR_TYPE_SIZE, "'", "'", null },
		{ IConstants.DATE_TYPE_NAME, IConstants.DATE, IConstants.DATE_TYPE_SIZE, "{d '", "'}", IConstants.SQL_CODE_DATE },
		{ IConstants.TIMESTAMP_TYPE_NAME, IConstants.TIMESTAMP, IConstants.TIMESTAMP_TYPE_SIZE, "{ts '", "'}", IConstants.SQL_CODE_TIMESTAMP },
		{ IConstants.INTERVAL_DAY_TYPE_NAME, IConstants.INTERVAL_DAY, IConstants.INTEGER_TYPE_SIZE, null, null, IConstants.SQL_CODE_DAY },
		{ IConstants.INTERVAL_SECOND_TYPE_NAME, IConstants.INTERVAL_SECOND, IConstants.INTEGER_TYPE_SIZE, null, null, IConstants.SQL_CODE_SECOND },
	};

	/**
	 * The type code for the client's API: ODBC 2 has codes of its own for dates and intervals.
	 */
	private int toApiType(int jdbcType)
	{
		// Every other API, and every other type, keeps the JDBC code.
		if (m_apiType == com.branerix.ln.dbc.base.database.IConnection.API_TYPE_ODBC2)
		{
			switch (jdbcType)
			{
				case IConstants.DATE:
					return IConstants.ODBC2_DATE;
				case IConstants.TIMESTAMP:
					return IConstants.ODBC2_TIMESTAMP;
				case IConstants.INTERVAL_DAY:
					return IConstants.ODBC2_INTERVAL_DAY;
				case IConstants.INTERVAL_SECOND:
					return IConstants.ODBC2_INTERVAL_SECOND;
			}
		}
		return jdbcType;
	}

	/**
	 * Whether a name matches a pattern with the wildcards % and _; an empty or null pattern
	 * matches all.
	 */
	private static boolean matches(String name, String pattern)
	{
		if (pattern == null || pattern.isEmpty())
		{
			return true;
		}
		StringBuilder regex = new StringBuilder();
		for (char ch : pattern.toCharArray())
		{
			// Other characters are quoted so that regex symbols in names match literally. The
			// whole name must match, case-sensitively: "ab_%" matches "abc" and "abcd" but not
			// "ab" or "ABC".
			regex.append(ch == '%' ? ".*" : ch == '_' ? "." : java.util.regex.Pattern.quote("" + ch));
		}
		return name.matches(regex.toString());
	}

	/**
	 * Adds a row in the column order of the layout, each value taken by column name; a driver
	 * column named COL_ plus the name serves too. A boolean in a SMALLINT column is 1 or 0.
	 */
	private static void addRow(IDBRowSet rowSet, ResultSetMetaData layout, Map<String, String> values)
			throws com.branerix.ln.dbc.base.database.DatabaseException
	{
		rowSet.addRow();
		for (int col = 1; col <= layout.getColumnCount(); col++)
		{
			String name = layout.getColumnName(col);
			// A key present with a null value is used as null and does not fall back to COL_; a
			// name missing under both keys gives SQL NULL.
			String value = values.containsKey(name) ? values.get(name) : values.get("COL_" + name);
			if (layout.getColumnType(col) == Types.SMALLINT && ("true".equals(value) || "false".equals(value)))
			{
				// For example "true" becomes "1"; any other value in a SMALLINT column passes
				// unchanged.
				value = "true".equals(value) ? "1" : "0";
			}
			rowSet.addField("C" + col, value);
		}
	}

	/**
	 * Answers a database metadata request, named as in IDatabaseInstance, in the column layout of
	 * DatabaseMetaDataMetaData for the client's API. The parameters come by position: the table
	 * pattern and the comma separated table types for @getTables, the table and the column pattern
	 * for @getColumns, the table for the key requests, the parent and the foreign table for
	 * @getCrossReference, and the type, 0 for all, for @getTypeInfo.
	 */
	public IDBRowSet DB_getDataBaseMeta(String name, String[] params) throws ServerException
	{
		// The layout fixes the columns and their order; addRow ignores any key in values that the
		// layout lacks.
		ResultSetMetaData layout = (ResultSetMetaData) DatabaseMetaDataMetaData.DB_getRowSetMetaData(name, m_apiType);
		IDBRowSet rowSet = new RowSet();
		try
		{
			if (name.equals(IDatabaseInstance.GET_TABLE_TYPES))
			{
				// Two rows: the system table type first, then the plain table type.
				for (String type : new String[] { IConstants.TABLE_TYPE_SYSTEMTABLE, IConstants.TABLE_TYPE_TABLE })
				{
					Map<String, String> values = new HashMap<String, String>();
					values.put("TABLE_TYPE", type);
					addRow(rowSet, layout, values);
				}
				return rowSet;
			}
			if (name.equals(IDatabaseInstance.GET_TYPE_INFO))
			{
				for (Object[] type : TYPE_INFO)
				{
					// The filter compares with the JDBC code in TYPE_INFO, before toApiType. An
					// ODBC 2 client therefore asks for dates by the JDBC code.
					if (!params[0].equals("0") && !params[0].equals("" + type[1]))
					{
						continue;
					}
					Map<String, String> values = new HashMap<String, String>();
					values.put("TYPE_NAME", (String) type[0]);
					values.put("DATA_TYPE", "" + toApiType((Integer) type[1]));
					values.put("SQL_DATA_TYPE", "" + toApiType((Integer) type[1]));
					values.put("PRECISION", "" + type[2]);
					values.put("COLUMN_SIZE", "" + type[2]);
					values.put("LITERAL_PREFIX", (String) type[3]);
					values.put("LITERAL_SUFFIX", (String) type[4]);
					values.put("SQL_DATETIME_SUB", type[5] == null ? null : "" + type[5]);
					values.put("NULLABLE", "" + IConstants.NULLABLE_TYPENULLABLE);
					values.put("CASE_SENSITIVE", "" + type[0].equals(IConstants.VARCHAR_TYPE_NAME));
					values.put("SEARCHABLE", "" + IConstants.SEARCHABLE_TYPESEARCHABLE);
					values.put("UNSIGNED_ATTRIBUTE", "false");
					values.put("FIXED_PREC_SCALE", "false");
					values.put("AUTO_INCREMENT", "false");
					values.put("AUTO_UNIQUE_VALUE", "false");
					values.put("MINIMUM_SCALE", "0");
					values.put("MAXIMUM_SCALE", "0");
					// Radix 10 only for types without a literal prefix: the integer, double and
					// interval rows.
					values.put("NUM_PREC_RADIX", type[3] == null ? "10" : null);
					addRow(rowSet, layout, values);
				}
				return rowSet;
			}
			IDatabaseMetaData metaData = m_connection.getDatabaseMetaData();
			IResultSet result;
			if (name.equals(IDatabaseInstance.GET_TABLES))
			{
				String types = params[1];
				// A null table pattern becomes "". Types are split at commas, with the spaces
				// around them dropped: " A , B" gives A and B. If no types are given, null is
				// passed.
				result = metaData.getTables(params[0] == null ? "" : params[0],
						types == null || types.isEmpty() ? null : types.trim().split("\\s*,\\s*"));
			}
			else if (name.equals(IDatabaseInstance.GET_COLUMNS))
			{
				try
				{
					m_connection.getTableMetadata(params[0]);
				}
				catch (SQLException e)
				{
					// A table that the backend does not know has no columns.
					return rowSet;
				}
				// The column pattern is applied here, row by row, through matches(), not by the
				// driver.
				result = metaData.getColumns(params[0]);
			}
			else if (name.equals(IDatabaseInstance.GET_PRIMARY_KEYS))
			{
				result = metaData.getPrimaryKeys(params[0]);
			}
			else if (name.equals(IDatabaseInstance.GET_IMPORTED_KEYS))
			{
				result = metaData.getImportedKeys(params[0]);
			}
			else if (name.equals(IDatabaseInstance.GET_EXPORTED_KEYS))
			{
				result = metaData.getExportedKeys(params[0]);
			}
			else if (name.equals(IDatabaseInstance.GET_CROSS_REFERENCE))
			{
				result = metaData.getCrossReference(params[0], params[1]);
			}
			else
			{
				// @getSpecialColumns and @getIndexInfo: the driver has no such data.
				return rowSet;
			}
			try
			{
				while (result.next())
				{
					Map<String, String> values = new HashMap<String, String>();
					for (int col = 1; col <= result.getMetaData().numResultCols(); col++)
					{
						values.put(result.getMetaData().getColumnName(col), result.getString(col));
					}
					// Put into every row; addRow ignores it wherever the layout has no such
					// column.
					values.put("DEFERRABILITY", "" + IConstants.IMPORTEDKEY_NOT_DEFERRABLE);
					if (name.equals(IDatabaseInstance.GET_COLUMNS))
					{
						if (!matches(values.get("COLUMN_NAME"), params[1]))
						{
							continue;
						}
						// The driver reports backend type codes. They are mapped to JDBC and then
						// to the client's API, and the backend code is kept for TYPE_NAME.
						int type = Integer.parseInt(values.get("DATA_TYPE"));
						values.put("DATA_TYPE", "" + toApiType(Datatypes.FromBaanDBtoJDBC(type)));
						values.put("SQL_DATA_TYPE", values.get("DATA_TYPE"));
						values.put("TYPE_NAME", Datatypes.FromBaanDBtoJDBCString(type));
						values.put("CHAR_OCTET_LENGTH", values.get("COLUMN_SIZE"));
						values.put("NUM_PREC_RADIX", "10");
						values.put("DECIMAL_DIGITS", "0");
						values.put("NULLABLE", "" + IConstants.COLUMN_NULLABLE_UNKNOWN);
						values.put("IS_NULLABLE", "");
					}
					addRow(rowSet, layout, values);
				}
			}
			finally
			{
				// Closed as well when reading or building a row throws.
				result.close();
			}
		}
		catch (SQLException e)
		{
			throw toServerException(e);
		}
		catch (com.branerix.ln.dbc.base.database.DatabaseException e)
		{
			// Errors from the layout are carried over with message, state and code, but are not
			// logged the way driver errors are.
			throw new DatabaseException(e.getMessage(), e.getSQLState(), e.getErrorCode());
		}
		return rowSet;
	}

	public IDBRowSetMetaData DB_getRowSetMetaData(String statementID) throws ServerException
	{
		// Ids starting with "@" are metadata request names, which prepared ids never are.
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
				// Every parameter is reported as input only, with precision and scale 0 and
				// nullability unknown.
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
		// Cleared first, so every id is unknown afterwards even when closing the connection fails.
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
