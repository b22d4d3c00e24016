/*
 * Receives driver output as per-connection lines, plain lines and error messages.
 */
package com.branerix.jbdb;

public interface JbdbLogger {
    public void logConnectionLine(int connectionId, String line);
    public void logLine(String line);
    public void logError(String message);
}
