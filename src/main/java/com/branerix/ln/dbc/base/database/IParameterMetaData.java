/*
 * Describes each placeholder parameter of a prepared statement, following JDBC's
 * ParameterMetaData, with mode and nullability given as int codes; every query can fail with
 * DatabaseException.
 */
package com.branerix.ln.dbc.base.database;

/**
 * Parameter Meta Data
 */
public interface IParameterMetaData
{
	public int getParameterCount() throws DatabaseException;

	public int getParameterMode(int param) throws DatabaseException;
	
	public int getParameterType(int param) throws DatabaseException;
	
	public String getParameterTypeName(int param) throws DatabaseException;
	
	public int getPrecision(int param) throws DatabaseException;

	public int getScale(int param)  throws DatabaseException;

	public int isNullable(int param)  throws DatabaseException;

	public boolean isSigned(int param) throws DatabaseException;

}
