/*
 * Exposes the library as static methods that take and return plain int handles, and each method
 * forwards straight to the JbdbDatabase singleton returned by getDatabase. A caller gets a
 * connection id from createConnection and passes it to connectionCreateSession to get a session
 * id. That session id goes to createStatement for a statement id, and the statement is then driven
 * through the prepare, bind, execute, fetch and value methods. No state is held in this class, so
 * every method acts on the same shared database object and the singleton resolves each handle.
 */
package com.branerix.jbdb;

import java.sql.SQLException;

public final class Jbdb2 {

	private Jbdb2() {
		// prevent instantiation
	}

	public static void printAllObjects() {
		getDatabase().printAllObjects();
	}

    public static void printObjectTree() {
        getDatabase().printObjectTree();
    }
	
	public static void printVersion() {
		// Reuses the version class's command-line entry point, passing null instead of an argument
		// array.
		JbdbVersion.main(null);
	}

    public static int createConnection(String connectionOptions) throws SQLException {
        // Delegates with a null argument array, so it behaves like the two-argument overload
        // called with no jbdb arguments.
        return getDatabase().createConnection(connectionOptions, null);
    }

    public static int createConnection(String connectionOptions, String[] jbdbArgs) throws SQLException {
        return getDatabase().createConnection(connectionOptions, jbdbArgs);
    }

    public static void connectionClose(int connectionId) throws SQLException {
		getDatabase().connectionClose(connectionId);
	}

	public static int connectionCreateSession(int connectionId, String sessionName,
			String sessionOptions) throws SQLException {
        return getDatabase().createSession(connectionId, sessionName, sessionOptions);
    }

    public static void sessionStop(int iSession) throws SQLException {
		getDatabase().stopSession(iSession);
	}

    public static String getPortingSetVersion(int connectionId) throws SQLException {
        return getDatabase().getPortingSetVersion(connectionId);
    }
    
    public static String connectionGetApplicationUserName(int connectionId) {
        // Reads a value the connection stored from the reply to its init request, so it is null if
        // that request never got a correct answer.
        return getDatabase().getConnection(connectionId).getApplicationUserName();
    }
    
    public static String connectionGetPackageCombination(int connectionId) {
        return getDatabase().getConnection(connectionId).getPackageCombination();
    }

    public static char connectionGetLanguage( int connectionId ) {
        // Reads the language the connection took from its init reply; it is (char) 0 until that
        // reply succeeds, since the field starts at that value.
        return getDatabase().getConnection(connectionId).getLanguage();
    }

    public static int createStatement(int sessionId) {
        // Unlike the other delegating methods, this one catches the SQLException and signals
        // failure with -1, so callers must check for that value before using the result as a
        // statement id, and the exception's detail is lost.
        try {
            return getDatabase().createStatement(sessionId);
        } catch (SQLException e) {
            return -1;
        }
    }

	public static void statementClose(int iStatement) throws SQLException {
		getDatabase().destroyStatement(iStatement);
	}

    public static void statementSetQueryTimeout(int iStatement, int iTimeOut) throws SQLException {
        getDatabase().setQueryTimeOut(iStatement, iTimeOut);
    }

    public static void statementPrepare(int iStatement, String sSQL) throws SQLException {
        getDatabase().prepareStatement(iStatement, sSQL);
    }

    public static void statementExecute(int iStatement, int iCompanyNr) throws SQLException {
        getDatabase().executeStatement(iStatement, iCompanyNr);
    }

    public static void statementBreak(int iStatement) throws SQLException {
        getDatabase().breakStatement(iStatement);
    }

    public static int statementNumParameters(int iStatement) throws SQLException {
        return getDatabase().statementGetNumParameters(iStatement);
    }

    public static int statementGetParameterType(int iStatement, final int iParameterIndex) throws SQLException {
        return getDatabase().statementGetParameterType(iStatement, iParameterIndex);
    }

    public static void statementBindParameter(int iStatement, final int iParameterIndex, final String sParameterValue) throws SQLException {
        getDatabase().statementBindParameter(iStatement, iParameterIndex, sParameterValue);
    }
    
    public static int statementNumResultCols(int iStatement) throws SQLException {
        return getDatabase().statementGetNumResultCols(iStatement);
    }

    public static int statementGetColumnDepth(int iStatement, int iColumn) throws SQLException {
        return getDatabase().statementGetColumnDepth(iStatement, iColumn);
    }

    public static String statementGetColumnName(int iStatement, int iColumn) throws SQLException {
        return getDatabase().statementGetColumnName(iStatement, iColumn);
    }

    public static int statementGetColumnType(int iStatement, int iColumn) throws SQLException {
        return getDatabase().statementGetColumnType(iStatement, iColumn);
    }

    public static int statementGetColumnLength(int iStatement, int iColumn) throws SQLException {
        return getDatabase().statementGetColumnLength(iStatement, iColumn);
    }

    public static int statementGetColumnNullable(int iStatement, int iColumn) throws SQLException {
        return getDatabase().statementGetColumnNullable(iStatement, iColumn);
    }

    public static boolean statementFetch(int iStatement) throws SQLException {
        return getDatabase().fetchOnStatement(iStatement);
    }

    public static String statementGetValue(int iStatement, final int iColumn) throws SQLException {
        return getDatabase().getColumnValue(iStatement, iColumn);
    }

    public static String statementGetArrayValue(int iStatement, final int iColumn, final int iArrayIndex) throws SQLException {
        // Column and array indexes are forwarded unchanged, so whether they start at zero or one
        // is decided by the database layer.
        return getDatabase().getColumnArrayValue(iStatement, iColumn, iArrayIndex);
    }

    public static JbdbTable connectionGetTable( int connectionId, String tableName) throws SQLException {
        return getDatabase().connectionGetTable( connectionId, tableName );
    }

	/**
	 * Looked up on every call instead of being cached in a field, so each method sees whatever
	 * instance getSingleton returns at that moment.
	 */
	private static JbdbDatabase getDatabase() {
		return JbdbDatabase.getSingleton();
	}

    public static void setLogger(final JbdbLogger logger) {
        // Sets the logger on the shared singleton, not on a single connection or session.
        getDatabase().setLogger(logger);
    }

}
