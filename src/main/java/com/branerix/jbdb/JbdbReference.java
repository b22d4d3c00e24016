/*
 * Describes a reference to a named column of a named table, with update and delete modes fixed at
 * construction.
 */
package com.branerix.jbdb;

import java.io.IOException;
import java.sql.SQLException;

public class JbdbReference {

	private final JbdbConnection _connection;
	private final String _tableName;
	private final String _columnName;
	private final int _updateMode;
	private final int _deleteMode;

	JbdbReference(JbdbConnection connection, String tableName, String columnName, int updateMode, int deleteMode) {
		_connection = connection;
		_tableName = tableName;
		_columnName = columnName;
		_updateMode = updateMode;
		_deleteMode = deleteMode;
	}

	/**
	 * Resolves the column again on every call by looking up the table through the connection
	 * inside an SQLCommand, so no column is cached here.
	 */
	public JbdbColumn getReferenceColumn() throws SQLException  {
		return (JbdbColumn)new SQLCommand(_connection) {
			public Object runObject() throws SQLException, IOException {
				JbdbTable table = _connection.getTable(_tableName);
				return table.getColumn(_columnName);
			}
		}.executeObject();
	}

	public int getUpdateMode() throws SQLException  {
		return _updateMode;
	}

	public int getDeleteMode() throws SQLException  {
		return _deleteMode;
	}
}
