/*
 * Represents one server-side session on a connection. The constructor sends the create request and
 * stores the number the server returns. createStatement registers each new statement both here and
 * in the database's object map. stop destroys those statements, unlinks the session and asks the
 * server to end it. Commands run against a session use its connection as their lock object.
 */
package com.branerix.jbdb;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

class JbdbSession implements
		com.branerix.jbdb.SQLCommand.EntryPoint {
	private final JbdbConnection _connection;

	private final int _id;
	private final int _nr;

	public final void printObjectTree() {
		Iterator<Integer> i = _statements.keySet().iterator();
		SortedSet<Integer> oset = new TreeSet<Integer>();
		while (i.hasNext())
			oset.add(i.next());
		i = oset.iterator();
		while (i.hasNext())
			{
			JbdbStatement stmt = _statements.get(i.next());
			System.out.println("      stmt id: " + stmt.getId());
			
			}
		
		}
	
	private final Map<Integer, JbdbStatement> _statements;

	/**
	 * Request and response follow a fixed order: request name S, session name, comma, options, end
	 * and flush, then check byte S; when the server reports an SQLException, _nr is set to -1
	 * instead of reading a number, and the end of the response is read in both cases.
	 */
	public JbdbSession(int id, JbdbConnection connection, String sessionName,
			String sessionOptions) throws SQLException, IOException {
		_statements = new HashMap<Integer, JbdbStatement>();
		_id = id;
		_connection = connection;
		_connection.sendRequestName('S');
		_connection.sendString(sessionName);
		_connection.sendComma();
		_connection.sendString(sessionOptions);
		_connection.sendEndOfRequest();
		_connection.flush();
		_connection.receiveCheckByte('S');
		if (_connection.receiveSQLException() == null) {
			_nr = _connection.receiveTypedInt();
		} else
			_nr = -1;

		_connection.receiveEndOfResponse();
	}

	public void stop() throws SQLException, IOException {
		// Works on a snapshot array taken before any statement is destroyed, and each destroy
		// failure is swallowed so the remaining statements and the stop request still run.
		Object[] array = _statements.values().toArray();
		for (int i = 0; i < array.length; i++) {
			JbdbStatement stmt = (JbdbStatement) array[i];
			try {
			stmt.destroy();
			}
			catch (Exception ex) {
				// failures while destroying statements are ignored so the session still stops
			}
		}
		JbdbDatabase.getSingleton().unlinkJbdbObject(getId());

		_connection.unlinkSession(getId());
		_connection.sendRequestName('$');
		// The server is addressed by its own session number _nr, not by the driver id.
		_connection.sendInt(getNr());
		_connection.sendEndOfRequest();
		_connection.flush();
		_connection.receiveCheckByte('$');
		if (_connection.receiveSQLException() == null) {
		}
		_connection.receiveEndOfResponse();

	}

	public int createStatement() throws SQLException {
		int newStatementId = JbdbDatabase.getSingleton().getNextId();

		JbdbStatement statement = new JbdbStatement(this, newStatementId);
		_statements.put(new Integer(newStatementId), statement);

		JbdbDatabase.getSingleton().addJbdbObject(newStatementId, statement);

		return newStatementId;
	}

	public void unlinkStatement(int statementId) {
		_statements.remove(new Integer(statementId));
	}

	public JbdbConnection getConnection() {
		return _connection;
	}

	public Object getSynchronizationObject() {
		return getConnection();
	}

	public int getId() {
		return _id;
	}

	public int getNr() {
		return _nr;
	}

	public String getEntryPointDescription() {
		return "session id " + _id;
	}
}
