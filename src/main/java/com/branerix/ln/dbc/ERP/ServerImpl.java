/*
 * Implements the server runtime that ServerDialog starts: the constructor obtains the driver once,
 * each createServerRuntimeInstance call passes it with the dialog to a new ServerInstance,
 * releaseServerRuntimeInstance closes that instance, and stopServerRuntime closes the driver. The
 * driver sits in a static field, so every ServerImpl and every instance shares one driver and a
 * second construction replaces it. The component, licence and wait methods return fixed values.
 */
package com.branerix.ln.dbc.ERP;

import com.branerix.base.server.IServerApplicationCallBack;
import com.branerix.base.server.IServerRuntime;
import com.branerix.base.server.ServerException;
import com.branerix.base.server.ServerRuntimeInstance;
import com.branerix.ln.dbc.ERP.DBDriver.Driver;
import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * This is the class doing the actual server implementation status handling.
 */
public class ServerImpl implements IServerRuntime
{
	private ServerDialog m_Dialog = null;
	public static String LOG_PREFIX = "ERP DB (Server): ";
	private static final ILogger s_logger = LoggerFactory.createLogger(ServerImpl.class);
	/**
	 * Static and reassigned by each constructor; closing it through StopServer affects every
	 * ServerInstance created from it.
	 */
	private static Driver m_baanDBDriver = null;
	
	/**
	 * This constructor is called by the Adapter GUI.
	 */
	ServerImpl(IServerApplicationCallBack CallBack, ServerDialog Dialog) throws Exception
	{
		m_Dialog = Dialog;
		
		s_logger.message(LOG_PREFIX+"Creating BaanERP DB Driver");
		/* Initializing the Baan DB driver */
		try{
			m_baanDBDriver = Driver.getDriver();
		}
		catch(SQLException e){
			s_logger.errorException(e);
			// Rewraps the driver's SQLException as a plain Exception carrying only its reason;
			// ServerDialog catches it and shows its text as an init error.
			throw new Exception("Cannot initialize BaanDBDriver, "+e.getReason());
		}		
	}
	
	
	/**
	 * Stops driver.
	 */
	public void StopServer()
	{
		
		try {
			s_logger.message(LOG_PREFIX+"Closing BaanERP DB Driver");
			// A SQLException from close is logged and not rethrown, so stopping the runtime does
			// not fail on it.
			m_baanDBDriver.close();
		} catch (SQLException e) {
			s_logger.errorException(e);
		}
	}

	/**
	 * Called by the Communication runtime to create instances for a new requesting process.
	 */
	public ServerRuntimeInstance createServerRuntimeInstance()
	{		
		s_logger.message(LOG_PREFIX+"createServerRuntimeInstance: Create new server instance");

		return new ServerInstance(m_Dialog, m_baanDBDriver);		
	}

	/**
	 * Called when communication finishes the instance, to release its resources.
	 */
	public void releaseServerRuntimeInstance(ServerRuntimeInstance Instance)
	{
		s_logger.message(LOG_PREFIX+"releaseServerRuntimeInstance: Close server instance");

		try {
			// A ServerException from close is logged and not rethrown, so the caller is not told
			// of it.
			Instance.close();
		} catch (ServerException e) {
			s_logger.errorMessage(LOG_PREFIX+"Error closing server instance");
		}
		
		
	}

	public void finishComponentInBackground(int createdIx)
	{
	}

	public void enableDeactivation()
	{
	}

	public boolean waitForFinish(int createdIx, long timeoutmillis)
	{
		return false;
	}

	public int startComponent(String vcxname)
	{
		// -1 here and false in stopComponent report that nothing was started or stopped; both
		// methods only log the request.
		int result = -1;
		s_logger.flowMessage("GENERIC SERVER: ServerRuntimeImpl: startComponent called for "+ vcxname);
		return result;
	}

	public boolean stopComponent(int compType)
	{
		boolean result = false;
		s_logger.flowMessage("GENERIC SERVER: ServerRuntimeImpl: stopComponent called for id "+ compType);
		return result;
	}

	public String getLicenseHost()
	{
		return null;
	}

	public String getLicenseExpirationDate()
	{
		return null;
	}

	public String getLicenseUser()
	{
		return null;
	}

	public boolean hasValidLicense()
	{
		// Reports no valid licence, matching the null host, user and expiry date and the zero days
		// left returned by the other licence methods.
		return false;
	}

	public int getLicenseDaysLeft()
	{
		return 0;
	}

	public void stopServerRuntime()
	{
		StopServer();
	}


}
