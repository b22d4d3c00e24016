package com.branerix.ln.dbc.impl.database;

import com.branerix.base.server.IDBParameterMetaData;
import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;

/**
 * This class represents a parameter meta data object of a prepared statement.
 *
 */

public class ParameterMetaData extends com.branerix.ln.dbc.base.database.ParameterMetaData
{
	/**
	*  Default constructor
	*/
	public ParameterMetaData()
	{
		super();
	}

	/**
	* Constructor
	* @param serverInstance The server instance to query
	* @param statementID Identifier of the prepared statement
	* @exception DatabaseException In event of errors
	*/
	public ParameterMetaData(ServerInstance serverInstance, String statementID)
		throws DatabaseException
	{
		try
		{
			s_logger.message("Get Parameter MetaData with statementID='" + statementID + "'");

			// The statement id is the one the server returned when the statement was prepared.
			IDBParameterMetaData psMetaData = serverInstance.DB_getParameterMetaData(statementID);
			psMetaData.getXMLData();
			setXMLData(psMetaData.getXMLData());
		}
		catch (Exception e)
		{
			String msg = "Error, Get Parameter MetaData with statementID='" + statementID + "' : " + e.getMessage();
			s_logger.errorMessage(msg);
			throw new DatabaseException(msg, "08S01", 0);
		}
	}
}
