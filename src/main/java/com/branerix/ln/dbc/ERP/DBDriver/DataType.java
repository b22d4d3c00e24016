/*
 * Wraps an integer SQL type code so it can be printed by name. The eight known codes run from 1 to
 * 8. Any other value, including 0, prints as SQL_UNKNOWN.
 */
package com.branerix.ln.dbc.ERP.DBDriver;

public class DataType
{
    public static final int SQL_INTEGER = 1;
    public static final int SQL_REAL = 2;
    public static final int SQL_DATE = 3;
    public static final int SQL_TIMESTAMP = 4;
    public static final int SQL_INTERVAL_DAYS = 5;
    public static final int SQL_INTERVAL_SECONDS = 6;
    public static final int SQL_STRING = 7;
    public static final int SQL_RAW = 8;
    
    /**
     * Holds the code exactly as the constructor received it. No range check is made, so an unknown
     * code only shows up when toString is called.
     */
    private int intValue = 0;
    
    public DataType(int p_iType)    
    {
        intValue = p_iType;
    }
    
    public String toString()
    {
        // This default stays when no case matches. For example, new DataType(9).toString() yields
        // "SQL_UNKNOWN".
        String result = "SQL_UNKNOWN";       
        switch (intValue)
        {
            case SQL_INTEGER:
                result = "SQL_INTEGER";
                break;         
            case SQL_REAL:
                result = "SQL_REAL";
                break;         
            case SQL_DATE:
                result = "SQL_DATE";
                break;         
            case SQL_TIMESTAMP:
                result = "SQL_TIMESTAMP";
                break;         
            case SQL_INTERVAL_DAYS:
                result = "SQL_INTERVAL_DAYS";
                break;         
            case SQL_INTERVAL_SECONDS:
                result = "SQL_INTERVAL_SECONDS";
                break;         
            case SQL_STRING:
                result = "SQL_STRING";
                break;         
            case SQL_RAW:
                result = "SQL_RAW";
                break;         
        }
        return result;                
    }
}
