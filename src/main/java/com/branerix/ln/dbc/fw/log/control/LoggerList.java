/*
 * Collects the source loggers handed to it and rebinds them all to a new actual logger, using the
 * error-level logger from construction when that is null.
 */
package com.branerix.ln.dbc.fw.log.control;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.ILoggerImpl;
import com.branerix.ln.dbc.fw.log.SourceLogger;

import java.util.Enumeration;
import java.util.Vector;

public class LoggerList {

    /**
     * Entries are only added, never removed, so every registered logger is rebound on each call.
     */
    Vector<ILogger> m_sourceLoggerList = new Vector<ILogger>();
    ILoggerImpl m_errorLevelLogger = null;
    
    
    public LoggerList(ILoggerImpl errorLevelLogger){
        m_errorLevelLogger = errorLevelLogger;
    }
    
    public void addSourceLogger(ILogger logger) {
        m_sourceLoggerList.addElement(logger);
    }

    /**
     * Each element must be a SourceLogger or the cast throws; the init logger is always passed as
     * null.
     */
    public void reinitializeSourceLoggers(ILogger actualLogger) {
        Enumeration<ILogger> enumeration = m_sourceLoggerList.elements();
        while (enumeration.hasMoreElements()) {
            SourceLogger sourceLogger = (SourceLogger)enumeration.nextElement();
            if (actualLogger!=null) {
                sourceLogger.setActualLogger(actualLogger, null);
            } else {
                sourceLogger.setActualLogger(m_errorLevelLogger, null);
            }
        }
    }
}
