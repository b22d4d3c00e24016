package com.branerix.ln.dbc.impl.database;

import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IResultSet;
import com.branerix.ln.dbc.co.SQLError;

//
// Class : Statement
//
// Purpose : Represents the Statement class
//

public class Statement extends com.branerix.ln.dbc.base.database.Statement {

	// ======================= instance fields =======================
	protected ServerInstance m_serverInstance = null;

	// constructor(s)
	public Statement(final ServerInstance serverInstance) throws DatabaseException {
		// Only keeps the reference; no server call is made until a query is prepared.
		m_serverInstance = serverInstance;
	}

	public void close() throws DatabaseException {
		checkClosed();
		// The flag is set before the server call, so a failed server close still leaves this
		// statement closed and a second close fails in checkClosed.
		bClosed = true;

		try {
			// Ask the server to execute the close
			String result = m_serverInstance.DB_closeStatement(m_statementID);
			s_logger.message(m_serverInstance.LOG_PREFIX + "Close Statement with statementID='" + m_statementID + "' returned " + result);
		} catch (com.branerix.base.server.DatabaseException ex) {
			// Server errors keep their SQL state and error code; any other exception is rethrown
			// with the message only.
			SQLError exError = ex.getSQLError();
			s_logger.errorMessage("Error, Close Statement, " + exError.getMessage());
			throw new DatabaseException("Error, Close Statement, " + exError.getMessage(), exError.getState(), exError.getErrorCode());
		} catch (Exception ex) {
			s_logger.errorMessage("Error close Statement with statementID='" + m_statementID + "' : " + ex.getMessage());
			throw new DatabaseException("Error closing statement, " + ex.getMessage());
		}
	}

	public IResultSet executeQuery(final String sql) throws DatabaseException {
		checkClosed();

		// Prepare the statement at the server.
		try {
			// Preparing is serialized across all instances through the shared
			// ServerInstance.SyncObject, and so is closing the statement prepared before;
			// close() is not.
			synchronized (ServerInstance.SyncObject) {
				m_serverInstance.DB_closeStatement(m_statementID);
				m_statementID = m_serverInstance.DB_prepareStatement(sql);
			}
			s_logger.message(m_serverInstance.LOG_PREFIX + "Prepare statement OK, statementID = '" + m_statementID + "'");
		} catch (com.branerix.base.server.DatabaseException prepEx) {
			SQLError sqlerr = prepEx.getSQLError();
			String dscr = "Error preparing statement, " + sqlerr.getMessage();
			s_logger.errorMessage(dscr);
			throw new DatabaseException(dscr, sqlerr.getState(), sqlerr.getErrorCode());
		} catch (Exception ex) {
			String dscr = "Error preparing statement, " + ex.getMessage();
			s_logger.errorMessage(dscr);
			throw new DatabaseException(dscr);
		}
		// Each call closes the statement prepared before, with its result set, so close releases
		// the one prepared last.
		return new ResultSet(m_serverInstance, m_statementID, null);
	}

	public int getQueryTimeout() throws DatabaseException {
		checkClosed();
		// Always returns 0, and setQueryTimeout ignores its value.
		return 0; // not implemented
	}

	public void setQueryTimeout(int seconds) throws DatabaseException {
		checkClosed();
		// not implemented
	}
}
