/*
 * Declares a SQL statement contract: run SQL with execute or executeQuery, fetch results through
 * getResultSet, tune timeout and fetch size, then close.
 */
package com.branerix.ln.dbc.base.database;

public interface IStatement {

	void close() throws DatabaseException;

	boolean execute(String sSql) throws DatabaseException;

	IResultSet getResultSet() throws DatabaseException;

	IResultSet executeQuery(String sSql) throws DatabaseException;

	int getQueryTimeout() throws DatabaseException;
	void setQueryTimeout(int seconds) throws DatabaseException;

	void setFetchSize(int nFetchSize) throws DatabaseException;
	int getFetchSize() throws DatabaseException;
}
