/*
 * Implements the JbdbLogger callback so messages from JBDB are written to the LNDBC log;
 * Jbdb2_async registers an instance each time it is constructed.
 */
package com.branerix.ln.dbc.ERP.DBDriver.jni;

import com.branerix.jbdb.JbdbLogger;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

/**
 * Passes JBDB logging messages to the LNDBC log
 */
public class LNDBCJbdbLogger implements JbdbLogger
{
    private static final ILogger s_logger = LoggerFactory.createLogger(LNDBCJbdbLogger.class);
    private static final String PREFIX = "[JBDB]: ";
    private static final String CONN_ID = "ConnId '";

    public void logConnectionLine(int connId, String message)
    {
        // Goes through logLine, so connection 42 with the message "opened" is logged as [JBDB]:
        // ConnId '42', opened.
        logLine(CONN_ID + connId + "', " + message);
    }

    public void logLine(String message)
    {
        s_logger.message(PREFIX + message);
    }

    public void logError(String message)
    {
        // Errors are logged without the [JBDB] prefix, unlike the other two methods.
        s_logger.errorMessage(message);
    }
}
