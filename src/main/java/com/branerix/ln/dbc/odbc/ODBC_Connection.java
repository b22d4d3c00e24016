/*
 * Turns an ODBC connection string into an IConnection. Options parses the string and supplies the
 * option text, the name and the log level. Logging is started with that name and level, and then
 * odbcType picks the API type of the DBConnection built from the option text. Only types 2, 3 and
 * 380 are accepted.
 */
package com.branerix.ln.dbc.odbc;

import com.branerix.ln.dbc.base.database.DatabaseException;
import com.branerix.ln.dbc.base.database.IConnection;
import com.branerix.ln.dbc.base.database.Options;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.impl.database.DBConnection;

public class ODBC_Connection {

    public static IConnection create(String connectionString, int odbcType)
            throws DatabaseException {
        Options option = new Options(connectionString, "ODBC-Java: ");
        option.encryptPasswords();
        String connectionStr = option.GetOptions(false);
        String name = option.getNameUsed();
        String logLevel = option.getLogLevel();
        // Initiate the logging
        LoggerFactory.getLogController().initialize(name, logLevel);

        if (odbcType == 2) {
            return new DBConnection(connectionStr, IConnection.API_TYPE_ODBC2);
        } else if (odbcType == 3) {
            return new DBConnection(connectionStr, IConnection.API_TYPE_ODBC3);
        } else if (odbcType == 380) {
            return new DBConnection(connectionStr, IConnection.API_TYPE_ODBC380);
        } else {
            // Any other type fails with state 08001 and no connection is made, but logging has
            // already been started by then.
            throw new DatabaseException("Wrong ODBC type specified (" + odbcType + ")", "08001", 0);
        }

    }

    public static DatabaseException createException() {
        return new DatabaseException("");
    }

}
