/*
 * Gives default bodies for the IDatabaseInstance operations. close and every DB_ method call
 * error(), which logs LOG_ERROR and then throws a ServerException carrying EXCEPTION_ERROR, so an
 * operation a concrete server does not override fails at its first call. getServerDialog is the
 * one method that does not throw; it returns null. The class keeps no state beyond the shared
 * static logger and the two message strings.
 */
package com.branerix.base.server;

import com.branerix.base.server.ui.BaseServerUI;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public class ServerRuntimeInstance implements IDatabaseInstance {

	private static final ILogger s_logger = LoggerFactory.createLogger ("com.branerix.base.server", "ServerRuntimeInstance");
	private static String LOG_ERROR = "GENERIC SERVER: ServerRuntimeImpl: Default implementation of function called, make sure you implement it in your server specific code";
	private static String EXCEPTION_ERROR = "GENERIC SERVER: ServerRuntimeImpl: Default implementation of function called, function not implemented in this Server";
	
	public void close() throws ServerException {
		error();
	}

	public BaseServerUI getServerDialog() {
		// Returns null instead of throwing, so callers get no dialog unless a subclass overrides
		// this.
		return null;
	}

	/**
	 * Never returns normally, since it always throws after logging. The Object return type only
	 * lets it stand where a value is expected.
	 */
	public Object error() throws ServerException {
		s_logger.errorMessage(LOG_ERROR);
		throw new ServerException(EXCEPTION_ERROR);
	}

	public void DB_initialize(int apiType, String options)
			throws ServerException {
		error();
	}

	public String DB_productName() throws ServerException {
		error();
		// Unreachable because error() always throws; the return only satisfies the compiler, as
		// does every later return null after error().
		return null;
	}

	public String DB_productVersion() throws ServerException {
		error();
		return null;
	}

	public IDBInformation DB_getDatabaseInformation() throws ServerException {
		error();
		return null;
	}

	public String DB_prepareStatement(String sqlText) throws ServerException {
		error();
		return null;
	}

	public String DB_executeStatement(String statementID, String[] buffer)
			throws ServerException {
		error();
		return null;
	}

	public IDBRowSet DB_fetchSet(String statementID, int numRecords, int maxLen)
			throws ServerException {
		error();
		return null;
	}

	public IDBRowSet DB_getDataBaseMeta(String name, String[] params)
			throws ServerException {
		error();
		return null;
	}

	public IDBRowSetMetaData DB_getRowSetMetaData(String statementID)
			throws ServerException {
		error();
		return null;
	}

	public String DB_resetStatement(String statementID) throws ServerException {
		error();
		return null;
	}

	public String DB_closeStatement(String statementID) throws ServerException {
		error();
		return null;
	}

	public IDBParameterMetaData DB_getParameterMetaData(String statementID)
			throws ServerException {
		error();
		return null;
	}
}
