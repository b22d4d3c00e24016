/*
 * Fills the inherited m_xmlData either with an empty DatabaseInformation element or with XML
 * fetched from the server, logging any fetch failure and rethrowing it as a DatabaseException.
 */
package com.branerix.ln.dbc.impl.database;

import com.branerix.ln.dbc.ERP.ServerInstance;
import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.xml.dom.ElementImpl;

/**
 * This class represents an implementation of the interface IDatabaseInformation.
 * 
 */
public class Information extends com.branerix.ln.dbc.base.database.Information
{
	/**
	* Default constructor
	*/
	public Information()
	{
		m_xmlData = new ElementImpl("DatabaseInformation");
	}

	/**
	* Constructor
	*/
	public Information(ServerInstance serverInstance)
		throws DatabaseException
	{
		try
		{
			m_xmlData = serverInstance.DB_getDatabaseInformation().getXMLData();
		}
		catch (Exception e)
		{
			s_logger.errorMessage(e.getMessage());
			// Every failure type maps to SQL state 08S01 and error code 0, keeping the original
			// message.
			throw new DatabaseException("DB getInformation Error, " + e.getMessage(), "08S01", 0);
		}
	}
}
