/*
 * Shared constants for database metadata: nullability and foreign-key rule codes, searchability
 * levels, type names with sizes and precisions, table type names, SQL type codes with ODBC 2
 * equivalents, and datetime subcodes. Classes that implement the interface can use them by simple
 * name, since interface fields are implicitly public, static and final.
 */
package com.branerix.ln.dbc.base.database;

/**
 * Constants 
 */
public interface IConstants
{
    /**
     * ODBC's value for a data length that cannot be determined.
     */
    static final int SQL_NO_TOTAL                     = -4;

    static final int COLUMN_NO_NULLS                  = 0;
    static final int COLUMN_NULLABLE                  = 1;
    static final int COLUMN_NULLABLE_UNKNOWN          = 2;
    
    /**
     * Foreign-key rule codes use JDBC's numbering (cascade 0, restrict 1, set null 2, no action 3,
     * set default 4), so the values are not in declaration order.
     */
    static final int IMPORTEDKEY_NO_ACTION            = 3;
    static final int IMPORTEDKEY_CASCADE              = 0;
    static final int IMPORTEDKEY_SET_NULL             = 2;
    static final int IMPORTEDKEY_RESTRICT             = 1;
    static final int IMPORTEDKEY_SET_DEFAULT          = 4;
    /**
     * Deferrability codes continue that numbering at 5 to 7 but are typed short.
     */
    static final short IMPORTEDKEY_INITIALLY_DEFERRED  = 5;
    static final short IMPORTEDKEY_INITIALLY_IMMEDIATE = 6;
    static final short IMPORTEDKEY_NOT_DEFERRABLE      = 7;
    
    static final short SEARCHABLE_TYPEPREDNONE    = 0;
    static final short SEARCHABLE_TYPEPREDCHAR    = 1;
    static final short SEARCHABLE_TYPEPREDBASIC   = 2;
    static final short SEARCHABLE_TYPESEARCHABLE  = 3;
    
    static final short NULLABLE_TYPENONULLS        = 0;
    static final short NULLABLE_TYPENULLABLE       = 1;
    static final short NULLABLE_TYPENULLABLEUNKNOWN= 2;
    
    static final String INTEGER_TYPE_NAME                    = "INTEGER";
    static final String DOUBLE_TYPE_NAME                     = "DOUBLE";
    static final String VARCHAR_TYPE_NAME                    = "VARCHAR";
    static final String DATE_TYPE_NAME                       = "DATE";
    static final String TIMESTAMP_TYPE_NAME                  = "TIMESTAMP";
    static final String BOOLEAN_TYPE_NAME                    = "BOOLEAN";
    static final String SMALLINT_TYPE_NAME                   = "SMALLINT";
    static final String INTERVAL_SECOND_TYPE_NAME            = "INTERVAL_SECOND";
    static final String INTERVAL_DAY_TYPE_NAME               = "INTERVAL_DAY";
    
    /**
     * Display sizes in characters: DATE's 10 fits yyyy-mm-dd, and TIMESTAMP's 19 fits yyyy-mm-dd
     * hh:mm:ss.
     */
    static final int INTEGER_TYPE_SIZE                    = 10;
    static final int DOUBLE_TYPE_SIZE                     = 15;
    static final int VARCHAR_TYPE_SIZE                    = 3092;
    static final int DATE_TYPE_SIZE                       = 10;
    static final int TIMESTAMP_TYPE_SIZE                  = 19; 
    static final int BOOLEAN_TYPE_SIZE                    = 1; 
    static final int SMALLINT_TYPE_SIZE                   = 5; 
    

    static final int INTEGER_PRECISION                     = 4;
    static final int DOUBLE_PRECISION                      = 8;
    static final int VARCHAR_PRECISION                     = 3092;
    static final int DATE_PRECISION                        = 6;
    static final int TIMESTAMP_PRECISION                   = 16; 
    static final int BOOLEAN_PRECISION                     = 1; 
    static final int SMALLINT_PRECISION                    = 2; 
    
    static final String TABLE_TYPE_TABLE            = "TABLE";
    static final String TABLE_TYPE_SYSTEMTABLE      = "SYSTEM TABLE";
  
    /**
     * INTEGER through SMALLINT equal the java.sql.Types values. The interval codes follow ODBC 3,
     * where an interval code is 100 plus its subcode, so DAY is 103 = 100 + 3 and SECOND is 106 =
     * 100 + 6.
     */
    static final int INTEGER     = 4;
    static final int DOUBLE      = 8;
    static final int VARCHAR     = 12;
    static final int DATE        = 91;
    static final int TIMESTAMP   = 93;
    static final int BOOLEAN     = 16;
    static final int SMALLINT    = 5;
    static final int INTERVAL_SECOND    = 106;
    static final int INTERVAL_DAY       = 103;
    
    static final int ODBC2_INTERVAL_SECOND = -86;    
    static final int ODBC2_INTERVAL_DAY    = -83;    

    /**
     * ODBC 2 codes for date and timestamp, used in place of 91 and 93.
     */
    static final short ODBC2_DATE      = 9;
    static final short ODBC2_TIMESTAMP = 11;
    
    /**
     * Datetime subcodes (date, timestamp) and interval subcodes (day, second) come from separate
     * ODBC lists, so DAY and TIMESTAMP sharing 3 is no clash.
     */
    static final short SQL_CODE_DATE      = 1;
    static final short SQL_CODE_TIMESTAMP = 3;
    static final short SQL_CODE_DAY       = 3; // same as timestamp
    static final short SQL_CODE_SECOND    = 6;
    
}
