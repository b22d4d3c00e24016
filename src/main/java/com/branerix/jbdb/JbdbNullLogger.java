/*
 * Logger that discards every line and error passed to it.
 */
package com.branerix.jbdb;

class JbdbNullLogger implements JbdbLogger {
    public void logConnectionLine(int id, String line) {}
    public void logError(String line) {}
    public void logLine(String line) {}
}
