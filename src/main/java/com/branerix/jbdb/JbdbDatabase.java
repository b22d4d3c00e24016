/*
 * Acts as the process-wide front end of the driver. Callers hold only integer ids, and each public
 * method resolves an id to a connection, session or statement through one of two synchronized
 * maps. It then does the work inside an anonymous SQLCommand built on that object and started with
 * the execute variant that matches its result type. Connections are created through the injected
 * process factory and kept in _connections, while sessions and statements are looked up in
 * _jbdbObjects. A lookup of an unknown id goes through apiError, which logs and always throws, so
 * no lookup returns null to its caller.
 */
package com.branerix.jbdb;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

public final class JbdbDatabase implements SQLCommand.EntryPoint {
	/**
	 * Created lazily by getSingleton and replaced by initialize; it is volatile so the unlocked
	 * first check in getSingleton sees a fully built instance.
	 */
	private static volatile JbdbDatabase _Singleton = null;
	/**
	 * Shared do-nothing logger that setLogger installs in place of null, so _logger never becomes
	 * null.
	 */
	private static final JbdbLogger NULL_LOGGER = new JbdbNullLogger();
	private JbdbLogger _logger = new JbdbStdLogger();

	public JbdbDatabase(JbdbProcessFactory processFactory) {
		_processFactory = processFactory;
	}

	public JbdbLogger getLogger() {
		return _logger;
	}

	public void setLogger(JbdbLogger logger) {
		_logger = logger == null ? NULL_LOGGER : logger;
	}

	/**
	 * Double-checked creation: the fast path returns without locking, and the second check under
	 * the class lock keeps two racing threads from each building an instance; initialize is
	 * synchronized on the same class lock, so the nested call reenters it.
	 */
	public static JbdbDatabase getSingleton() {
		if (_Singleton != null) {
			return _Singleton;
		}
		synchronized (JbdbDatabase.class) {
			if (_Singleton == null) {
				initialize(new RemoteJbdbProcessFactory());
			}
			return _Singleton;
		}
	}

	/**
	 * Replaces any existing singleton under the class lock; call it before the first getSingleton
	 * if a factory other than the remote one is wanted.
	 */
	public static synchronized void initialize(JbdbProcessFactory processFactory) {
		_Singleton = new JbdbDatabase(processFactory);
	}
	
	private final JbdbProcessFactory _processFactory;
	/**
	 * Numbers from this counter never repeat, so the ids taken from it for connections here and
	 * for statements in JbdbSession stay distinct from each other.
	 */
	private int _nextId = 0;

	public int getNextId() {
		// Locks the class rather than the instance, the same lock that initialize and getSingleton
		// use; post-increment returns the current value, so the first call yields 0 and the next
		// 1.
		synchronized (JbdbDatabase.class) {
			return _nextId++;
		}
	}

	{
		// This instance initializer runs before the constructor body, and Java allows it to assign
		// these final maps even though they are declared further down.
		_connections = Collections.synchronizedMap(new HashMap<Integer, JbdbConnection>());
		_jbdbObjects = Collections.synchronizedMap(new HashMap<Integer, Object>());
	}

	private final Map<Integer, JbdbConnection> _connections;

	/**
	 * Values are typed Object, so getSession and getStatement cast them, and an id that names an
	 * object of the other kind fails that cast rather than reaching apiError.
	 */
	private final Map<Integer, Object> _jbdbObjects;

	public final void addJbdbObject(int id, Object jbdbObject) {
		_jbdbObjects.put(new Integer(id), jbdbObject);
	}

	/**
	 * Boxes the id so it matches the Integer keys; removing an absent id leaves the map unchanged.
	 */
	public final void unlinkJbdbObject(int id) {
		_jbdbObjects.remove(new Integer(id));
	}

	public final void unlinkJbdbObject(Integer id) {
		_jbdbObjects.remove(id);
	}

	/**
	 * Resolves the connection before any command is built, so an unknown id fails through apiError
	 * first; the connection then creates the session inside the command, and its int result is
	 * returned.
	 */
	public int createSession(int connectionId, final String sessionName, final String sessionOptions)
			throws SQLException {
		final JbdbConnection connection = getConnection(connectionId);
		return new SQLCommand(connection) {
			public int runInt() throws SQLException, IOException {
				return createSession(connection, sessionName, sessionOptions);
			}
		}.executeInt();
	}

	private int createSession(JbdbConnection connection, String sessionName, String sessionOptions) throws SQLException,
			IOException {
		return connection.createSession(sessionName, sessionOptions);
	}

	/**
	 * apiError always throws, so a missing id never hands a null session back to a caller.
	 */
	private JbdbSession getSession(int sessionId) {
		JbdbSession result = (JbdbSession)_jbdbObjects.get(new Integer(sessionId));
		if (result == null) {
			apiError("session id " + sessionId + ": session does not exist");
		}
		return result;
	}

	public void stopSession(int sessionId) throws SQLException {
		final JbdbSession session = getSession(sessionId);
		new SQLCommand(session) {
			public void run() throws SQLException, IOException {
				session.stop();
			}
		}.execute();
	}

	public int createStatement(int sessionId) throws SQLException {
		final JbdbSession session = getSession(sessionId);
		return new SQLCommand(session) {
			public int runInt() throws SQLException, IOException {
				return session.createStatement();
			}
		}.executeInt();
	}

	/**
	 * Uses the two-argument apiError, which puts the unknown id in the exception description
	 * instead of in the message.
	 */
	private JbdbStatement getStatement(int statementId) {
		JbdbStatement result = (JbdbStatement)_jbdbObjects.get(new Integer(statementId));
		if (result == null) {
			apiError("statement does not exist", statementId);
		}
		return result;
	}

	public void prepareStatement(int statementId, final String statementText) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		new SQLCommand(statement) {
			public void run() throws SQLException, IOException {
				statement.prepare(statementText);
			}
		}.execute();
	}

	public void executeStatement(int statementId, final int defaultCompanyNr) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		new SQLCommand(statement) {
			public void run() throws SQLException, IOException {
				statement.execute(defaultCompanyNr);
			}
		}.execute();
	}

	public void destroyStatement(int statementId) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		new SQLCommand(statement) {
			public void run() throws SQLException, IOException {
				statement.destroy();
			}
		}.execute();
	}

	/**
	 * Logs through the singleton's logger rather than the logger of the instance that hit the
	 * error, and creates the singleton with the remote factory if none exists yet; it always ends
	 * by throwing.
	 */
	public static void apiError(String message) throws JbdbAPIException {
		getSingleton()._logger.logError(message);
		throw new JbdbAPIException(message, null);
	}

	/**
	 * For id 7 the log line reads "statement does not exist, unknown statement id 7", while the
	 * exception keeps the bare message and carries the id text as its description.
	 */
	public static void apiError(String message, int statementId) throws JbdbAPIException {
		getSingleton()._logger.logError(message + ", unknown statement id " + statementId);
		JbdbAPIException jbdbAPIException = new JbdbAPIException(message, null);
		jbdbAPIException.setDescription("unknown statement id " + statementId);
		throw jbdbAPIException;
	}

	/**
	 * Lock object for commands built on the database itself; a session returns its connection
	 * instead.
	 */
	public Object getSynchronizationObject() {
		return this;
	}

	public void setQueryTimeOut(int statementId, final int timeOut) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		new SQLCommand(statement) {
			public void run() throws SQLException, IOException {
				statement.setTimeOut(timeOut);
			}
		}.execute();
	}

	public boolean fetchOnStatement(int statementId) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public boolean runBoolean() throws SQLException, IOException {
				return statement.fetch();
			}
		}.executeBoolean();
	}

	/**
	 * JbdbRow checks the column number against the current row, and an SQL null comes back as a
	 * Java null string.
	 */
	public String getColumnValue(int statementId, final int column) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public String runString() throws SQLException, IOException {
				return statement.getCurrentRow().getColumnAsString(column);
			}
		}.executeString();
	}

	public String getEntryPointDescription() {
		return null;
	}

	public void breakStatement(int statementId) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		new SQLCommand(statement) {
			public void run() throws SQLException, IOException {
				statement.breek();
			}
		}.execute();
	}

	public int statementGetNumParameters(int statementId) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public int runInt() throws SQLException, IOException {
				return statement.getMetadata().getNumParameters();
			}
		}.executeInt();
	}

	/**
	 * Parameter and column types are converted with toJbdbType before they are returned as an int.
	 */
	public int statementGetParameterType(int statementId, final int parameter) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public int runInt() throws SQLException, IOException {
				return statement.getMetadata().getParameter(parameter).getType().toJbdbType();
			}
		}.executeInt();
	}

	public int statementGetNumResultCols(int statementId) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public int runInt() throws SQLException, IOException {
				return statement.getMetadata().getNumResultColumns();
			}
		}.executeInt();
	}

	public int statementGetColumnDepth(int statementId, final int column) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public int runInt() throws SQLException, IOException {
				return statement.getMetadata().getColumn(column).getDepth();
			}
		}.executeInt();
	}

	public String statementGetColumnName(int statementId, final int column) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public String runString() throws SQLException, IOException {
				return statement.getMetadata().getColumn(column).getName();
			}
		}.executeString();
	}

	public int statementGetColumnType(int statementId, final int column) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public int runInt() throws SQLException, IOException {
				return statement.getMetadata().getColumn(column).getType().toJbdbType();
			}
		}.executeInt();
	}

	public int statementGetColumnLength(int statementId, final int column) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public int runInt() throws SQLException, IOException {
				return statement.getMetadata().getColumn(column).getType().getMaxLength();
			}
		}.executeInt();
	}

	public int statementGetColumnNullable(int statementId, final int column) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public int runInt() throws SQLException, IOException {
				return statement.getMetadata().getColumn(column).isNullable();
			}
		}.executeInt();
	}

	/**
	 * Fails through apiError when the column is not an array or arrayIndex lies outside 0 to depth
	 * minus 1; a null element returns null.
	 */
	public String getColumnArrayValue(int statementId, final int column, final int arrayIndex) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public String runString() throws SQLException, IOException {
				return statement.getCurrentRow().getColumnElementAsString(column, arrayIndex);
			}
		}.executeString();
	}

	/**
	 * Takes a fresh id, starts the connection through the process factory and initializes it
	 * before registering it, so a connection whose initialize throws IOException never enters
	 * _connections; that IOException is rethrown as an SQLException.
	 */
	private JbdbConnection createJbdbConnection(
			 Properties options,
			 String[] jbdbArgs) throws SQLException {
		try {
			int newConnectionId = getNextId();
			JbdbConnection connection = _processFactory.exec(newConnectionId, options, jbdbArgs);

			connection.initialize();

			_connections.put(new Integer(newConnectionId), connection);
			return connection;
		}
		catch (IOException ex) {
			throw Util.ToSQLException("could not create connection", ex);
		}
	}

	public JbdbConnection getConnection(int connectionId) {
		JbdbConnection result = _connections.get(new Integer(connectionId));
		if (result == null) {
			apiError("connection id " + connectionId + ": connection does not exist");
		}
		return result;
	}

	/**
	 * Parses a semicolon-separated key=value string into Properties, opens and registers a
	 * connection, then calls init with the options; if init throws, the connection is closed again
	 * and the original exception is rethrown, with any close failure attached to it as suppressed.
	 */
	public int createConnection(String optionsString, String[] jbdbArgs) throws SQLException {
		Properties options = null;
		// apiError throws here, so a null options string always fails and options is never null
		// further down.
		if (optionsString == null) {
			JbdbDatabase.apiError("No options provided, required to setup a connection");
		} else {
			options = new Properties();

			// For " user=a ; pw=x=y;" the pieces give user=a and pw=x=y, while blank pieces
			// between or after semicolons are skipped rather than rejected.
			String[] opts = optionsString.split(";");
			for (int i = 0; i < opts.length; i++) {
				if (opts[i].trim().length() > 0) {
					String[] elts = opts[i].split("=", 2);
					// The value is all after the first "=", so a password may hold "="; a pair with
					// no "=", an empty key such as "=x" or an empty value such as "k=" is rejected.
					if (elts.length == 2 && elts[0].trim().length() > 0 && elts[1].length() > 0) {
						String param = elts[0].trim();
						// The length check above runs before trimming, so a value made only of
						// spaces, such as "k= ", passes it and is stored as an empty string.
						String value = elts[1].trim();

						options.setProperty(param, value);
					} else {
						JbdbDatabase.apiError("Empty option key or value provided");
					}
				}
			}
		}

		final JbdbConnection connection = createJbdbConnection(options, jbdbArgs);
		// The id is read back from the connection so that the cleanup below can find it in
		// _connections.
		final int connectionId = connection.getId();
		try {
			connection.init(options);
			return connectionId;
		}
		catch (SQLException ex) {
			try {
				connectionClose(connectionId);
			}
			catch (SQLException closeEx) {
				ex.addSuppressed(closeEx);
			}
			throw ex;
		}
	}

	/**
	 * Removes the map entry before exit, so the id is gone even if exit fails, and later calls
	 * with that id fail through apiError.
	 */
	public void connectionClose(final int connectionId) throws SQLException {
		final JbdbConnection connection = getConnection(connectionId);
		new SQLCommand(connection) {
			public void run() throws SQLException, IOException, InterruptedException {
				_connections.remove(new Integer(connectionId));
				connection.exit();
			}
		}.execute();
	}

	public void statementBindParameter(int statementId, final int parameterNumber, final String parameterValue)
			throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		new SQLCommand(statement) {
			public void run() throws SQLException, IOException {
				statement.bindParameter(parameterNumber, parameterValue);
			}
		}.execute();
	}

	/**
	 * The connection is looked up inside a command built on the database, so an unknown id raises
	 * apiError from within the command.
	 */
	public String getPortingSetVersion(final int connectionId) throws SQLException {
		return new SQLCommand(this) {
			public String runString() throws SQLException, IOException, InterruptedException {
				JbdbConnection connection = getConnection(connectionId);
				return connection.getPortingSetVersion();
			}
		}.executeString();
	}

	public boolean getColumnValueIsNull(int statementId, final int column) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public boolean runBoolean() throws SQLException, IOException {
				return statement.getCurrentRow().getColumn(column).isNull();
			}
		}.executeBoolean();
	}

	public boolean getColumnArrayValueIsNull(int statementId, final int column, final int element) throws SQLException {
		final JbdbStatement statement = getStatement(statementId);
		return new SQLCommand(statement) {
			public boolean runBoolean() throws SQLException, IOException {
				return statement.getCurrentRow().getColumnElement(column, element).isNull();
			}
		}.executeBoolean();
	}

	/**
	 * Follows the same pattern as getPortingSetVersion, and the command's Object result is cast to
	 * JbdbTable.
	 */
	public JbdbTable connectionGetTable(final int connectionId, final String tableName) throws SQLException {
		return (JbdbTable)new SQLCommand(this) {
			public Object runObject() throws SQLException, IOException, InterruptedException {
				return getConnection(connectionId).getTable(tableName);
			}
		}.executeObject();
	}

	/**
	 * Copies the ids into a TreeSet so they print in ascending order; an object of any other type
	 * prints only its id.
	 */
	public final void printAllObjects() {
		System.out.println("All objects:");

		Iterator<Integer> i = _jbdbObjects.keySet().iterator();
		SortedSet<Integer> oset = new TreeSet<Integer>();
		while (i.hasNext())
			oset.add(i.next());
		i = oset.iterator();
		while (i.hasNext()) {
			Integer key = i.next();
			System.out.print("  " + key + "  ");
			Object jbdbObject = _jbdbObjects.get(key);
			if (JbdbStatement.class.isInstance(jbdbObject))
				System.out.print("statement");
			else if (JbdbSession.class.isInstance(jbdbObject))
				System.out.print("session");
			else if (JbdbConnection.class.isInstance(jbdbObject))
				System.out.print("connection");

			System.out.println("");

		}
	}

	/**
	 * Prints each connection id in ascending order, then lets that connection print its own tree.
	 */
	public final void printObjectTree() {
		System.out.println("Connections/sessions/statements:");

		Iterator<Integer> i = _connections.keySet().iterator();
		SortedSet<Integer> oset = new TreeSet<Integer>();
		while (i.hasNext())
			oset.add(i.next());
		i = oset.iterator();
		while (i.hasNext()) {
			JbdbConnection proc = getConnection(i.next());
			System.out.println("  connection id: " + proc.getId());

			proc.printObjectTree();

		}
	}
}
