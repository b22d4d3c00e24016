/*
 * Maps the driver's native DataType codes to JDBC type codes, either as int values or as type-name
 * strings; both methods test the same seven codes in the same order and keep no state.
 */
package com.branerix.ln.dbc.ERP;

import com.branerix.ln.dbc.ERP.DBDriver.DataType;

public class Datatypes {
	
	/* Converts BAAN Native TYPES to JDBC TYPES */
	public static int FromBaanDBtoJDBC(int p_iDataType){
		    // Stays 0 for any code outside the seven tested below, and 0 is also the value of
		    // java.sql.Types.NULL, so a caller cannot tell the two apart.
		    int l_iDataType = 0;

	        if(p_iDataType == DataType.SQL_INTEGER){
	            l_iDataType = java.sql.Types.INTEGER;
	        }
	        else if(p_iDataType == DataType.SQL_REAL){
	            l_iDataType = java.sql.Types.DOUBLE;
	        }
	        else if(p_iDataType == DataType.SQL_DATE){
	            l_iDataType = java.sql.Types.DATE;
	        }
	        else if(p_iDataType == DataType.SQL_TIMESTAMP){
	            l_iDataType = java.sql.Types.TIMESTAMP;
	        }
	        else if(p_iDataType == DataType.SQL_INTERVAL_DAYS){
	            // Both interval kinds return literal numbers rather than java.sql.Types constants.
	            l_iDataType = 103;
	        }
	        else if(p_iDataType == DataType.SQL_INTERVAL_SECONDS){
	            l_iDataType = 106;
	        }
	        else if(p_iDataType == DataType.SQL_STRING){
	            l_iDataType = java.sql.Types.VARCHAR;
	        }
	        else{
	            l_iDataType = 0;
	        }

	        return l_iDataType;
	}
	
	
	/* Converts BAAN Native TYPES to JDBC TYPES but as a STRING */
	public static String FromBaanDBtoJDBCString(int p_iDataType){
	    String l_sDataType = null;

        if(p_iDataType == DataType.SQL_INTEGER){
            l_sDataType = "INTEGER";
        }
        else if(p_iDataType == DataType.SQL_REAL){
            l_sDataType = "DOUBLE";
        }
        else if(p_iDataType == DataType.SQL_DATE){
            l_sDataType = "DATE";
        }
        else if(p_iDataType == DataType.SQL_TIMESTAMP){
            l_sDataType = "TIMESTAMP";
        }
        else if(p_iDataType == DataType.SQL_INTERVAL_DAYS){
            // Both interval kinds are named INTEGER here, while the int method returns a separate
            // literal code for each.
            l_sDataType = "INTEGER";
        }
        else if(p_iDataType == DataType.SQL_INTERVAL_SECONDS){
            l_sDataType = "INTEGER";
        }
        else if(p_iDataType == DataType.SQL_STRING){
            l_sDataType = "VARCHAR";
        }
        else{
            // Unrecognised codes yield "UnknownType", so this method never returns null.
            l_sDataType = "UnknownType";
        }

        return l_sDataType;
	}	
}
