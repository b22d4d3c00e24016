package com.branerix.ln.dbc.jdbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.Options;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

public class JDBCDriver implements Driver {

    /**
     * The prefix for JDBC URLs accepted by this driver.<br>
     * The text following <code>jdbc:infor://</code> is passed on as
     * connection parameters. The user and password are supplied in the
     * Properties object, using the properties <code>user</code>
     * and <code>password</code>.
     */
    public static final String URL = "jdbc:infor://"; //$NON-NLS-1$

	private static final ILogger s_logger;
    
    static {
    	// The application name is set before the logger is created, so the logger is created under
    	// the JDBC driver application.
    	LoggerFactory.setApplicationName(LoggerFactory.APP_JDBC_DRIVER);
    	s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.jdbc", "JDBCDriver.class")  ;

		// Register this driver in the driver manager.
		try {
			// Registration runs once per class load; if it fails, the class cannot initialize and
			// later uses of it fail.
			DriverManager.registerDriver(new JDBCDriver());
		} catch (SQLException e) {
			/*
			 * Throw an ExceptionInInitializerError when fail.
			 * This block runs when the class is loaded.
			 */
			throw new ExceptionInInitializerError(e.getMessage());
		}
	}
    
	private static final int MAJOR_VERSION = 2;

	private static final int MINOR_VERSION = 0;

	/**
	 * jdbcCompliant reports false, so tools must not assume full JDBC behaviour from this driver.
	 */
	private static final boolean JDBC_COMPLIANT = false;

	private static final String PARAMETER_BSE_HOST = "BSE_HOST";

	private static final String PARAMETER_COMPANYNUMBER = "COMPNR";

	private static final String PARAMETER_SINGLE_COMP_MODE = "SINGLECOMPMODE";

	private static final String PARAMETER_VARIABLES = "variables";

	private static final String PARAMETER_USER = "user";

	private static final String PARAMETER_PASSWORD = "password";

     /**
     * Attempts to make a database connection to the given URL.
     * The URL starts with <i>jdbc:infor://</i>; the rest of it
     * holds the connection parameters.
     * @param	url	The URL with the connection parameters.
     * @param	properties	The connection properties, for example <code>user</code> and <code>password</code>.
     * @return	A JDBC connection, or null if the URL is not accepted
     */
    public Connection connect(String url, Properties properties) throws SQLException {
        // Returns null for a foreign URL, as the Driver contract asks, so the DriverManager can
        // try other drivers.
        if (acceptsURL(url)) {
        	String newUrl = url.substring(URL.length());
            return connectWithURLParams(newUrl, properties);
        }
        return null;
    }

    /**
     * Merges the variables property with the URL parameters and builds a JDBCConnection; the
     * caller's properties object is modified.
     */
    protected Connection connectWithURLParams(String urlParams, Properties properties) throws SQLException {
        // Add variables keyword from properties
    	
    	// variables must be the first in the string, before any other parameters
        String vars = properties.getProperty(PARAMETER_VARIABLES, "");
        // Properties variables are placed before the URL parameters; with no variables property
        // only the URL text remains.
        vars += urlParams;
        // Remove the variables entry from properties
        properties.remove(PARAMETER_VARIABLES);
        
    	// Catch order matters: SQLExceptions are already converted and are rethrown unchanged,
    	// while all other exceptions are logged and wrapped.
    	try {
    		// Create the connection with the merged options
    		Options options = Options.mergeProperties(properties, vars);
    		return new JDBCConnection(options);
    		
    		/*
    		 * Catch and rethrow the JDBCSQLException that is already 
    		 * converted, log the exception 
    		 */
    	} catch (SQLException se) {
    		s_logger.errorException(se);
        	throw se;
    	} catch (Exception e) {
    		/* 
    		 * Catch all other exceptions and convert it into a JDBCSQLException, 
    		 * log the exception 
    		 */
    		s_logger.errorException(e);
		    // Only the message of the original exception is kept; its type and stack trace are not
		    // carried into the new exception.
		    throw new JDBCSQLException(new DatabaseException(e.getMessage()));
		}
    }

    public boolean acceptsURL(String url) throws SQLException {
        // A null url throws a NullPointerException here instead of returning false.
        return url.startsWith(URL);
    }

    /**
     * Describes the five supported properties, all optional, with their current values taken from
     * the given properties; url is not used.
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties) throws SQLException {
        Vector<DriverPropertyInfo> propertyInfos = new Vector<DriverPropertyInfo>();
        DriverPropertyInfo propertyInfo;

        // BSE_HOST
        propertyInfo = new DriverPropertyInfo(PARAMETER_BSE_HOST, properties.getProperty(PARAMETER_BSE_HOST));
        propertyInfo.required = false;
        propertyInfo.description = "Hostname of ERP System";
        propertyInfos.add(propertyInfo);

        // COMPANY NUMBER
        propertyInfo = new DriverPropertyInfo(PARAMETER_COMPANYNUMBER, properties.getProperty(PARAMETER_COMPANYNUMBER));
        propertyInfo.required = false;
        propertyInfo.description = "Company number, overruling default user company, The company number must be a whole number in the range 0 - 9999.";
        propertyInfos.add(propertyInfo);

        // SINGLECOMPMODE
        propertyInfo = new DriverPropertyInfo(PARAMETER_SINGLE_COMP_MODE, properties.getProperty(PARAMETER_SINGLE_COMP_MODE));
        propertyInfo.required = false;
        propertyInfo.description = "The property SINGLE_COMP_MODE indicates that the Column Company number Key is not added to the metadata methods PrimaryKeys, ImportedKeys and ExportedKeys, default the Driver runs in multi company mode.";
        propertyInfos.add(propertyInfo);

        // PASSWORD
        propertyInfo = new DriverPropertyInfo(PARAMETER_PASSWORD, properties.getProperty(PARAMETER_PASSWORD));
        propertyInfo.required = false;
        propertyInfo.description = "The 'user' and 'password' property are used (together with a BusComponent) to connect (activate) a specific BaanDB Driver. " +
        		"In case of a LOCALPROCESS setup these properties are not used.";
        propertyInfos.add(propertyInfo);

        // USER
        propertyInfo = new DriverPropertyInfo(PARAMETER_USER, properties.getProperty(PARAMETER_USER));
        propertyInfo.required = false;
        propertyInfo.description = "The 'user' and 'password' property are used (together with a BusComponent) to connect (activate) a specific BaanDB Driver. " +
        		"In case of a LOCALPROCESS setup these properties are not used.";
        propertyInfos.add(propertyInfo);

        // The list is copied into an array because the Driver interface returns
        // DriverPropertyInfo[].
        DriverPropertyInfo[] propertyInfoArray = new DriverPropertyInfo[propertyInfos.size()];
        propertyInfos.copyInto(propertyInfoArray);
        return propertyInfoArray;
    }

    public int getMajorVersion() {
        return MAJOR_VERSION;
    }

    public int getMinorVersion() {
        return MINOR_VERSION;
    }

    public boolean jdbcCompliant() {
        return JDBC_COMPLIANT;
    }

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// No java.util.logging parent logger is returned; this driver logs through ILogger.
		return null;
	}
}
