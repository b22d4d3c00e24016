/*
 * Supplies the driver's IJbdb implementation after first making the JVM load and initialize the
 * Jbdb2 class. getLatestJbdbAPI returns a new Jbdb2_async unless that loading fails with an
 * UnsatisfiedLinkError, which is logged and turned into an SQLException.
 */
package com.branerix.ln.dbc.ERP.DBDriver.jni;

import com.branerix.ln.dbc.ERP.DBDriver.SQLException;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * Provides the IJbdb implementation backed by the JBDB2 API.
 */
public class JbdbFactory
{
    private static final ILogger s_logger = LoggerFactory.createLogger(JbdbFactory.class);

    /**
     * Public prefix put before every message this factory logs.
     */
    public static final String s_prefix = "DB Driver: ";
    static final String JBDB2_CLASS = "com.branerix.jbdb.Jbdb2";

    public static IJbdb getLatestJbdbAPI() throws SQLException
    {
        try
        {
            try
            {
                s_logger.message(s_prefix + "Try to load the JBDB2 API");
                // Class.forName also initializes Jbdb2, and an Error such as UnsatisfiedLinkError
                // thrown then is not wrapped, so it passes the inner catch and reaches the outer
                // one.
                Class.forName(JBDB2_CLASS);
                s_logger.message(s_prefix + "using JBDB2 API");
            }
            catch (ClassNotFoundException cne)
            {
                // A missing class is only logged; control falls through and a Jbdb2_async is still
                // returned.
                s_logger.message(s_prefix + "JBDB2 API not found, trying to load 'old' JBDB API.");
            }
        }
        catch (UnsatisfiedLinkError ule)
        {
            SQLException ex = new SQLException("Jbdb shared library not found (" + ule.getMessage() + ")");
            s_logger.errorMessage(s_prefix + ex.getMessage());
            throw ex;
        }

        return new Jbdb2_async();
    }

}
