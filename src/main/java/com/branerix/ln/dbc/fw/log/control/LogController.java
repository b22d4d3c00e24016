/*
 * Builds the logging chain that source loggers write through and rebinds existing source loggers
 * once setup is done. The first getLogger call while status is LOADING creates a SourceLogger over
 * an InitLogger, records it in the init list and the static LoggerList, then calls initialize.
 * initialize loads LogConfig, picks the level, opens a FileLogger for the computed path and builds
 * an ActualLogger whose error, info and flow slots hold real level loggers or the shared
 * NullLogger. With an empty user it rebinds the init-list loggers; with a named user it rebinds
 * every logger in LoggerList. LogInitialize runs the empty-user setup on its own thread and flips
 * status to READY at the end.
 */
package com.branerix.ln.dbc.fw.log.control;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.fw.log.ActualLogger;
import com.branerix.ln.dbc.fw.log.ErrorLevelLogger;
import com.branerix.ln.dbc.fw.log.FileLogger;
import com.branerix.ln.dbc.fw.log.FlowLevelLogger;
import com.branerix.ln.dbc.fw.log.IFileLogger;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.ILoggerImpl;
import com.branerix.ln.dbc.fw.log.InfoLevelLogger;
import com.branerix.ln.dbc.fw.log.LogConfig;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.fw.log.NullLogger;
import com.branerix.ln.dbc.fw.log.SourceLogger;
import com.branerix.ln.dbc.fw.log.init.ActualInitLogger;
import com.branerix.ln.dbc.fw.log.init.ErrorLevelInitLogger;
import com.branerix.ln.dbc.fw.log.init.FlowLevelInitLogger;
import com.branerix.ln.dbc.fw.log.init.IInitLogger;
import com.branerix.ln.dbc.fw.log.init.InfoLevelInitLogger;
import com.branerix.ln.dbc.fw.log.init.InitLogger;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class LogController {
    
    /**
     * The first source logger made by getLogger; initialize and run send their setup messages
     * through it, so it must be set before either runs.
     */
    private ILogger m_logger = null;
    /**
     * Shared by every instance for disabled levels; the casts to IInitLogger below succeed only if
     * NullLogger also implements IInitLogger.
     */
    private static ILoggerImpl m_nullLogger = new NullLogger();
    /**
     * These three are rebuilt on every getSourceLogger and getNewActualLogger call, each wrapping
     * whatever m_fileLogger holds at that moment, which is null before setup.
     */
    private ILoggerImpl m_errorLevelLogger = null;
    private ILoggerImpl m_infoLevelLogger = null;
    private ILoggerImpl m_flowLevelLogger = null;
    private ILogger m_actualLogger = null;
    private IFileLogger m_fileLogger = null;
    /**
     * Static, so it collects source loggers from every instance; it gets the NullLogger as its
     * fallback for a null actual logger.
     */
    private static LoggerList m_loggerList = null;
    /**
     * Holds loggers created before setup so they can be rebound; run sets it to null once status
     * is READY.
     */
    private Vector<ILogger> m_sourceLoggersInitList = new Vector<ILogger>();
    private static final int LOADING = 0;
    private static final int READY = 2;
    /**
     * Static and only moves from LOADING to READY, so after any instance initializes, getLogger on
     * every instance takes the READY branch.
     */
    private static int status = LOADING;
    
    static {
        m_loggerList = new LoggerList(m_nullLogger);
    }
    
    /**
     * Return an ILogger object "normally" when a class is instantiated.
     * @param className
     * @param packagePath
     * @return the ILogger object per packagePath.className
     */
    public ILogger getLogger(String className, String packagePath) {
        // The class lock orders this check against the status change and list clearing in
        // LogInitialize.run.
        synchronized (LogController.class) {
            if (status == LOADING) {
                // first logger: register it and initialize the logging setup
                m_logger = new SourceLogger(new InitLogger(packagePath), className, packagePath);
                m_sourceLoggersInitList.addElement(m_logger);
                m_loggerList.addSourceLogger(m_logger);
                // Empty user selects the OS account log file and the empty override keeps the
                // configured level; initialize also sets status to READY, so only this first call
                // takes this branch.
                initialize("","");
            } else {
                // The logger goes into the static list as well, so a later initialize with a named
                // user can rebind it.
                ILogger sourceLogger = this.getSourceLogger(className, packagePath);
                m_loggerList.addSourceLogger(sourceLogger);
                return sourceLogger;
            }
        }
        return m_logger;
    }
    
    /**
     * Once initialized, a new logger writes through the actual logger of the configured level.
     * Before that, this method overwrites the shared level-logger fields, and it reads the level
     * from LogConfig rather than from a parameter. Any level other than INFO or FLOW falls back to
     * ERROR.
     */
    ILogger getSourceLogger(String className, String packagePath) {
        if (m_actualLogger != null) {
            return new SourceLogger(m_actualLogger, className, packagePath);
        }
        ILogger logger=null;
        m_errorLevelLogger = new ErrorLevelLogger(m_fileLogger);
        m_infoLevelLogger =  new InfoLevelLogger(m_fileLogger);
        m_flowLevelLogger =  new FlowLevelLogger(m_fileLogger);
        if (LogConfig.getLogLevel() == LogLevelEnum.INFO) {
            logger =  new SourceLogger(m_infoLevelLogger, className, packagePath);
        } else if (LogConfig.getLogLevel() == LogLevelEnum.FLOW) {
            logger =  new SourceLogger(m_flowLevelLogger, className, packagePath);
        } else {
            logger = new SourceLogger(m_errorLevelLogger, className, packagePath);
        }
        return logger;
    }
    
    /**
     * The enabled slots are cumulative: ERROR fills only the error slot, INFO error and info, FLOW
     * all three, and the rest get the NullLogger. Any other level returns null.
     */
    public ILogger getNewActualLogger(LogLevelEnum logLevel) {
        ILogger logger = null;
        m_errorLevelLogger = new ErrorLevelLogger(m_fileLogger);
        m_infoLevelLogger =  new InfoLevelLogger(m_fileLogger);
        m_flowLevelLogger =  new FlowLevelLogger(m_fileLogger);
        if (logLevel==LogLevelEnum.ERROR) {
            logger = new ActualLogger(m_errorLevelLogger, m_nullLogger, m_nullLogger);
        } else if (logLevel==LogLevelEnum.INFO) {
            logger = new ActualLogger(m_errorLevelLogger, m_infoLevelLogger, m_nullLogger);
        } else if (logLevel==LogLevelEnum.FLOW) {
            logger = new ActualLogger(m_errorLevelLogger, m_infoLevelLogger, m_flowLevelLogger);
        }
        return logger;
    }

    /**
     * userName must not be null. Example: with no LNDBC_USERHOME or LNDBC_LOGDIR set, user.home
     * "/home/ab", and userName "" with user.name "ab", the result on Unix is
     * "/home/ab/.lndbclog/ab.log".
     */
    public static String getLogFileName(String userName) {
        String userHome = System.getenv("LNDBC_USERHOME");
        if (userHome==null || userHome.isEmpty()) {
            userHome = System.getProperty("user.home");
        }
        // The LNDBC_LOGDIR system property wins over the environment variable of the same name;
        // the user home is used only when both are unset or empty.
        String logDir = System.getProperty("LNDBC_LOGDIR");
        if (logDir==null || logDir.isEmpty()) {
            logDir = System.getenv("LNDBC_LOGDIR");    
        }
        if (logDir==null || logDir.isEmpty()) {
            logDir = userHome;
        }
        String logLocalDir = File.separator + ".lndbclog";
        if (userName.isEmpty()) {
            userName = System.getProperty("user.name");
        }
        return logDir + logLocalDir + File.separator + userName + ".log";
    }
    
    /**
     * The configured log location, the log file of the OS account.
     */
    String getLogLocation() {
        return getLogFileName("");
    }

    /**
     * logLevelOverride overrides the configured level: "0" means ERROR, "1" means INFO, "2" means FLOW.
     * Any other value keeps the level from LogConfig. user and logLevelOverride must not be null.
     */
    public void initialize(String user, String logLevelOverride) {
        LogLevelEnum logLevel = LogLevelEnum.ERROR;
        boolean perProcess;
        // Set before LogConfig.load, so status is already READY even if loading fails.
        status = READY;
        LogConfig.load();
        logLevel = LogConfig.getLogLevel();
        // "2" is tested in its own if, but the strings are distinct, so at most one override
        // applies.
        if (logLevelOverride.equals("0"))
            logLevel = LogLevelEnum.ERROR;
        else if (logLevelOverride.equals("1"))
            logLevel = LogLevelEnum.INFO;
        if (logLevelOverride.equals("2"))
            logLevel = LogLevelEnum.FLOW;
        // m_logger still wraps the InitLogger here, since the file logger is only created a few
        // lines below.
        m_logger.message("Log Level           : " + logLevel.toString());
        perProcess=LogConfig.perProcess;
        m_logger.message("Log per process     : " + perProcess);
        String fileName = getLogFileName(user);
        m_logger.message("Log file to use     : '" + fileName + "'");
        m_fileLogger = new FileLogger(fileName, perProcess);
        // Null when logLevel is none of ERROR, INFO or FLOW.
        m_actualLogger = getNewActualLogger(logLevel);
        // An empty user means first-time setup of the init list; a named user instead stores the
        // level back into LogConfig, resets the file logger and rebinds all listed loggers.
        if(user.isEmpty()){
        	ActualInitLogger initLogger = null;
            ErrorLevelInitLogger errorInitLogger = new ErrorLevelInitLogger(m_fileLogger);
            if (logLevel==LogLevelEnum.ERROR) {
                initLogger = new ActualInitLogger(errorInitLogger, (IInitLogger) m_nullLogger, (IInitLogger) m_nullLogger);
            } else if (logLevel==LogLevelEnum.INFO) {
                initLogger = new ActualInitLogger(errorInitLogger, new InfoLevelInitLogger(m_fileLogger), (IInitLogger) m_nullLogger);
            } else if (logLevel==LogLevelEnum.FLOW) {
                initLogger = new ActualInitLogger(errorInitLogger, new InfoLevelInitLogger(m_fileLogger), new FlowLevelInitLogger(m_fileLogger));
            }
            Enumeration<ILogger> enumeration = m_sourceLoggersInitList.elements();
            while (enumeration.hasMoreElements()) {
                SourceLogger sourceLogger = (SourceLogger)enumeration.nextElement();
                // initLogger stays null only for an unrecognized level; then each logger falls
                // back to the error-level logger just built by getNewActualLogger.
                if (initLogger!=null) {
                    sourceLogger.setActualLogger(m_actualLogger, initLogger);
                } else {
                    sourceLogger.setActualLogger(m_errorLevelLogger, errorInitLogger);
                }
            }
        }else{
            LogConfig.setLogLevel(logLevel);
            m_fileLogger.resetInitialized();
            // If m_actualLogger is null, LoggerList binds each logger to its NullLogger fallback
            // instead.
            m_loggerList.reinitializeSourceLoggers(m_actualLogger);
          }
    }
    
    /**
     * Performs the empty-user setup of initialize on its own thread; unlike initialize it reads
     * the LogConfig.logLevel field, takes no override, and creates m_logger through LoggerFactory.
     */
    public class LogInitialize extends Thread {
        
        public LogInitialize() {
            super();
            this.setName("LogInitThread");
            // Registered in the constructor, so LoggerFactory sees this thread before start is
            // called.
            LoggerFactory.setInitThread(this);
        }
        
        public void run(){
            LogLevelEnum logLevel = LogLevelEnum.ERROR;
            boolean perProcess;
            LogConfig.load();
            m_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.fw.log.control","LogController");
            logLevel=LogConfig.logLevel;
            m_logger.message("Log Level           : " + logLevel.toString());
            perProcess=LogConfig.perProcess;
            m_logger.message("Log per process     : " + perProcess);
            // Both file-name lines log the same path here, since getLogLocation also calls
            // getLogFileName("").
            String configuredFileName = getLogLocation();
            m_logger.message("Log file configured : '" + configuredFileName + "'");
            String fileName = getLogFileName("");
            m_logger.message("Log file to use     : '" + fileName + "'");
            m_fileLogger = new FileLogger(fileName, perProcess);
            m_actualLogger = getNewActualLogger(logLevel);
            ActualInitLogger initLogger = null;
            ErrorLevelInitLogger errorInitLogger = new ErrorLevelInitLogger(m_fileLogger);
            if (logLevel==LogLevelEnum.ERROR) {
                initLogger = new ActualInitLogger(errorInitLogger, (IInitLogger) m_nullLogger, (IInitLogger) m_nullLogger);
            } else if (logLevel==LogLevelEnum.INFO) {
                initLogger = new ActualInitLogger(errorInitLogger, new InfoLevelInitLogger(m_fileLogger), (IInitLogger) m_nullLogger);
            } else if (logLevel==LogLevelEnum.FLOW) {
                initLogger = new ActualInitLogger(errorInitLogger, new InfoLevelInitLogger(m_fileLogger), new FlowLevelInitLogger(m_fileLogger));
            }
            Enumeration<ILogger> enumeration = m_sourceLoggersInitList.elements();
            while (enumeration.hasMoreElements()) {
                SourceLogger sourceLogger = (SourceLogger)enumeration.nextElement();
                if (initLogger!=null) {
                    sourceLogger.setActualLogger(m_actualLogger, initLogger);
                } else {
                    sourceLogger.setActualLogger(m_errorLevelLogger, errorInitLogger);
                }
            }
            // READY and the null list are set together under the class lock, so getLogger's
            // LOADING branch never adds to the cleared list.
            synchronized (LogController.class) {
                status = READY;
                m_sourceLoggersInitList = null;
            }
            // Cleared only after the rebinding above has finished.
            LoggerFactory.setInitThread(null);
        }
        
    }
}
