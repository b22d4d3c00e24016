/*
 * Command-line check of the driver's DatabaseMetaData support. It loads JDBCDriver by name, opens
 * a connection built from the connect string given as the first argument, and prints product and
 * driver details. It then prints each metadata result set through TestQuery.displayResultSet. The
 * two table names drive column, primary-key, imported-key, exported-key and cross-reference
 * queries for each table, with the cross-reference asked in both directions. A final loop lists
 * tables matching ever-longer prefixes of the first name.
 */
package com.branerix.ln.dbc.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TestDBMeta {
    private static final String DRIVER = "com.branerix.ln.dbc.jdbc.JDBCDriver";
	
    public static void main(String[] args) {
        Connection connection = null;

        // Exactly three arguments are needed: the connect string and two table names. Any other
        // count only prints the usage line and the program ends.
        if (args.length < 3 || args.length > 3) {
			// Tell user how to use program
			System.err.println("Arguments: <Connect string> <tableName11> <tableName12>");
        }
        else {
			// Load the driver
			try {
				// Loading the class runs its static initialisation, which is where a JDBC driver
				// conventionally registers itself with DriverManager. A missing class is reported
				// but does not stop the run.
				Class.forName(DRIVER);
			}
			catch ( ClassNotFoundException e )
			{
				System.err.println("Class " + DRIVER +" could not be found");
				System.err.println(e.toString());
            }
			try {
				String prefix = "jdbc:infor://";
				String connect 		= args[0];
				// The URL is the fixed scheme prefix followed by the first argument unchanged,
				// with no separator added.
				String url 			= prefix+connect;
				String tableName11 	= args[1];
				String tableName12 	= args[2];
				
				// User name and password are sent as empty strings.
				connection = DriverManager.getConnection(url, "", "");
				DatabaseMetaData meta = connection.getMetaData();
				
				System.out.println("DatabaseProductName = " + meta.getDatabaseProductName());
				System.out.println("DatabaseProductVersion = " + meta.getDatabaseProductVersion());
				System.out.println("DriverMajorVersion = " + meta.getDriverMajorVersion());
				System.out.println("DriverMinorVersion = " + meta.getDriverMinorVersion());
				
				System.out.println("ANSI92EntryLevelSQL = " + meta.supportsANSI92EntryLevelSQL());
				
				ResultSet result = null;
				System.out.println("getTableTypes from DB");
				result = meta.getTableTypes();
				TestQuery.displayResultSet(result);
				System.out.println();
				System.out.println("getTypeInfo from DB");
				result = meta.getTypeInfo();
				TestQuery.displayResultSet(result);
				System.out.println();
				System.out.println("getColumns from '" + tableName11 + "'");
				// Under JDBC, an empty catalog or schema string selects objects that have none,
				// whereas null removes that filter; the getTables loop below passes null.
				result = meta.getColumns("", "", tableName11, "");
				TestQuery.displayResultSet(result);
				System.out.println();
				System.out.println("getPrimaryKeys from '" + tableName11 + "'");
				result = meta.getPrimaryKeys("", "", tableName11);
				TestQuery.displayResultSet(result);
				System.out.println();	
				System.out.println("getImportedKeys from '" + tableName11 + "'");
				result = meta.getImportedKeys("", "", tableName11);
				TestQuery.displayResultSet(result);
				System.out.println();	
				System.out.println("getExportedKeys from '" + tableName11 + "'");
				result = meta.getExportedKeys("", "", tableName11);
				TestQuery.displayResultSet(result);
				System.out.println();	
				
    	        System.out.println("getCrossReference from '" + tableName11 + "' ,'" + tableName12 + "'");
        	    // The first table is treated as the parent (primary-key) side and the second as
        	    // the foreign-key side. The later call swaps them to show references the other
        	    // way.
        	    result = meta.getCrossReference("", "", tableName11, "", "", tableName12);
            	TestQuery.displayResultSet(result);
    	        System.out.println();	
				
				
				System.out.println("getColumns from '" + tableName12 + "'");
				result = meta.getColumns("", "", tableName12, "");
				TestQuery.displayResultSet(result);
				System.out.println();
				System.out.println("getPrimaryKeys from '" + tableName12 + "'");
				result = meta.getPrimaryKeys("", "", tableName12);
				TestQuery.displayResultSet(result);
				System.out.println();	
				System.out.println("getImportedKeys from '" + tableName12 + "'");
				result = meta.getImportedKeys("", "", tableName12);
				TestQuery.displayResultSet(result);
				System.out.println();	
				System.out.println("getExportedKeys from '" + tableName12 + "'");
				result = meta.getExportedKeys("", "", tableName12);
				TestQuery.displayResultSet(result);
				System.out.println();	
				
    	        System.out.println("getCrossReference from '" + tableName12 + "' ,'" + tableName11 + "'");
        	    result = meta.getCrossReference("", "", tableName12, "", "", tableName11);
            	TestQuery.displayResultSet(result);
    	        System.out.println();	
				
				System.out.println("getTables using '" + tableName11 + "'");
				String tableName;
				// For a first table name of ABC, the loop requests A%, AB% and ABC%. The % is the
				// LIKE wildcard for any run of characters, so each later pattern can only narrow
				// the match.
				for (int tbl = 0; tbl < tableName11.length(); tbl++) {
				    tableName = tableName11.substring(0,tbl+1) + "%";
					System.out.println("getTables : " + tableName);
				    result = meta.getTables(null, null, tableName, null);
	    	        TestQuery.displayResultSet(result);
	    	        System.out.println();	
				}

			
				// Closing here on success means the finally block closes the same connection a
				// second time. JDBC defines close on an already closed connection as a no-op.
				connection.close();
			}	
			catch (SQLException e) {
				System.err.println("SQLException occurred");
				System.err.println(e.toString());
			}
			finally {
			    // The variable is null only when getConnection itself threw, in which case there
			    // is nothing to close.
			    if (connection != null) {
	        		try {
		        		connection.close();        			
	        		}
	        		catch (SQLException e) {
						System.out.println(e.toString());
	        		}
	        	}
			}
        }
    }
}
