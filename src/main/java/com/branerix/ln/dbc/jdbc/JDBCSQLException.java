/*
 * Converts a DatabaseException into a java.sql.SQLException with the same message, SQLState and
 * vendor error code.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;

import java.sql.SQLException;

public class JDBCSQLException extends SQLException {

	private static final long serialVersionUID = 1L;

	public JDBCSQLException( DatabaseException e) {
		super(e.getMessage(), e.getSQLState(), e.getErrorCode());		
	}
}
