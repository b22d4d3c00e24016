package com.branerix.ln.dbc.impl.database;

import com.branerix.base.dom.Element;
import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;

/**
 * An implementation of the interface IResultSetMetaData.
 * 
 * The required data is retrieved from the database and stored in an XML structure.
 */
public class ResultSetMetaData extends com.branerix.ln.dbc.base.database.ResultSetMetaData
{
	/**
	* Constructor
	*/
	public ResultSetMetaData()
	{
		super();
	}
	/**
	* Constructor
	* @param data XML structure holding the meta data
	* @exception DatabaseException In event of errors
	*/
	public ResultSetMetaData(Element data)
		throws DatabaseException
	{
		super();
		setXMLData(data);
	}

    public ResultSetMetaData(ServerInstance serverInstance, String statementID) throws DatabaseException
    {
		super();
		try
		{
			s_logger.message(serverInstance.LOG_PREFIX + "GetResultSetMetaData with statementID='" + statementID + "'");
			// The column description is taken from the server by statement id and kept as XML.
			setXMLData(serverInstance.DB_getRowSetMetaData(statementID).getXMLData());
		}
		catch (Exception e)
		{
			String msg = "Error GetResultSetMetaData with statementID='" + statementID + "' : " + e.getMessage();
			s_logger.errorMessage(msg);
			// Every failure, whatever its cause, becomes SQL state 08S01 with error code 0.
			throw new DatabaseException(msg, "08S01", 0);
		}
    }
    
}
