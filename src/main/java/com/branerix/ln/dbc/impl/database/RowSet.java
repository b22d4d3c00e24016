package com.branerix.ln.dbc.impl.database;

import com.branerix.base.dom.Element;
import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;

/**
 * A batch of rows, fetched from the server for an executed statement or built on the server side.
 */
public class RowSet extends com.branerix.ln.dbc.base.database.RowSet
{
	/** Rows fetched from the server at a time. */
	private static final int FETCH_SIZE = 100;

	/**
	* Constructor for the server side, which adds the rows
	*/
	public RowSet()
	{
		super();
	}

	/**
	* Constructor
	* @param data XML structure holding the rows
	*/
	public RowSet(Element data)
	{
		super(data);
	}

	/**
	* Constructor, fetches the next batch of rows of an executed statement
	* @param serverInstance The server instance to fetch from
	* @param statementID Identifier of the executed statement
	* @param firstRowNo Number of the first row of this batch, from 1
	* @exception DatabaseException In event of errors
	*/
	public RowSet(ServerInstance serverInstance, String statementID, int firstRowNo)
		throws DatabaseException
	{
		super();
		try
		{
			s_logger.message(serverInstance.LOG_PREFIX + "Fetch from row " + firstRowNo + " with statementID='" + statementID + "'");
			// Always asks for FETCH_SIZE rows, with 0 as the last argument. firstRowNo is used
			// only in the log message.
			setXMLData(serverInstance.DB_fetchSet(statementID, FETCH_SIZE, 0).getXMLData());
		}
		catch (Exception e)
		{
			// Runtime exceptions also end up here. Only the message is kept, not the cause.
			String msg = "Error, Fetch with statementID='" + statementID + "' : " + e.getMessage();
			s_logger.errorMessage(msg);
			// SQL state 08S01 marks a communication link failure. The vendor code is 0.
			throw new DatabaseException(msg, "08S01", 0);
		}
	}
}
