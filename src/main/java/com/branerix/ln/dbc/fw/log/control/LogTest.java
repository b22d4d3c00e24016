/*
 * Starts 20 threads that each log "test 0" to "test 99" through their own logger, sleeping 4 ms
 * between messages, to exercise concurrent logging.
 */
package com.branerix.ln.dbc.fw.log.control;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public class LogTest {
    
    static {
        // Runs before main, so the application name is set before any logger is created.
        LoggerFactory.setApplicationName("LoggingTest");
    }

    public LogTest(){
        int count = 20;
        ILogger[] logger = new ILogger[count];
        LogTestT[] logt = new LogTestT[count];
        // All entries stay null, so every LogTestT creates its own logger through LoggerFactory.
        for (int i=0;i<logger.length;i++) {
            logger[i] = null;
        }
        for (int i=0;i<logt.length;i++) {
            // All loggers are created one by one on the main thread before any thread is started.
            logt[i] = new LogTestT(logger[i]);
        }
        for (int i=0;i<logt.length;i++) {
            logt[i].start();
        }
    }
    
    public static void main(String[] args) {
        new LogTest();
    }
    
    public class LogTestT extends Thread {
        ILogger m_logger = null;
        
        public LogTestT(ILogger logger){
            if (logger!=null)
                m_logger = logger;
            else
                m_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.fw", "LogTest");
        }
        
        public void run(){
            for (int i=0;i<100;i++) {
                m_logger.message("test " + i);
                try {
                    // sleep is static and acts on the calling thread; an interrupt is ignored and
                    // the loop continues.
                    Thread.currentThread().sleep(4);
                } catch (InterruptedException e) {
                }
            }
        }
        
    }
    
}
