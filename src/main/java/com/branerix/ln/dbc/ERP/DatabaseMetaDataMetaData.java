/*
 * Builds the column layouts (type, name and, where flagged, nullability) of the result sets
 * returned for database-metadata requests, without touching the database itself.
 * DB_getRowSetMetaData takes a request name such as "@getColumns" and an API type, picks one
 * private builder, and returns the IDBRowSetMetaData that builder filled. Each builder creates a
 * new ResultSetMetaData and adds one column description per addRowFromType call, so call order
 * fixes column positions. Several builders emit one layout when the API type equals
 * ServerInstance.API_TYPE_JDBC and another for any other value, and the three key-related requests
 * share one layout.
 */
package com.branerix.ln.dbc.ERP;

import java.sql.DatabaseMetaData;
import java.sql.Types;

import com.branerix.base.server.IDBRowSetMetaData;
import com.branerix.base.server.ServerException;
import com.branerix.ln.dbc.impl.database.ResultSetMetaData;

/**
 * Has only static methods and no fields; every call returns a newly built description.
 */
public class DatabaseMetaDataMetaData
{

    /* META DATA */
    public static IDBRowSetMetaData DB_getRowSetMetaData(String p_sDatabaseMetaData, int p_iAPIType) throws ServerException
    {
        IDBRowSetMetaData l_mdResultSet = null;

        // Names are matched exactly and case-sensitively, including the leading "@"; a null name
        // throws NullPointerException from equals before any branch is chosen.
        if(p_sDatabaseMetaData.equals("@getTables"))
        {
            l_mdResultSet = getTablesMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getColumns"))
        {
            l_mdResultSet = getColumnsMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getSpecialColumns"))
        {
            l_mdResultSet = getSpecialColumnsMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getCrossReference"))
        {
            l_mdResultSet = getCrossReferenceMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getExportedKeys"))
        {
            l_mdResultSet = getExportedKeysMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getImportedKeys"))
        {
            l_mdResultSet = getImportedKeysMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getPrimaryKeys"))
        {
            l_mdResultSet = getPrimaryKeysMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getIndexInfo"))
        {
            l_mdResultSet = getIndexInfoMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getTypeInfo"))
        {
            l_mdResultSet = getTypeInfoMetaData(p_iAPIType);
        }
        else if(p_sDatabaseMetaData.equals("@getTableTypes"))
        {
            l_mdResultSet = getTableTypesMetaData(p_iAPIType);
        }
        else
        {
            // Any other name, e.g. "@getSchemas" or "@gettables", ends here, so adding a request
            // means adding a branch above as well as a builder below.
            throw new ServerException("unknown sDatabaseMetaData '" + p_sDatabaseMetaData + "' in DB_GetRowSetMetaData");
        }

        return l_mdResultSet;
    }

    /**
     * Describes a table listing. For the JDBC API type it emits ten columns, where TABLE_NAME,
     * TABLE_TYPE and REMARKS use the two-argument addRowFromType and so are not passed the
     * typeNullable flag; for every other API type it emits only the first five, each passed
     * typeNullable.
     */
    private static IDBRowSetMetaData getTablesMetaData(int p_iAPIType)
    {
        // A new instance per call, so a caller that keeps or changes the result does not affect
        // later requests.
        IDBRowSetMetaData l_mdMetaData = new ResultSetMetaData();

        if(p_iAPIType == ServerInstance.API_TYPE_JDBC)
        {
            // The order of these calls is the column order callers see; inserting a call shifts
            // every later column, e.g. TABLE_NAME sits at position 3 in both branches.
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_CAT", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_NAME");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_TYPE");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "REMARKS");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TYPE_CAT", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TYPE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TYPE_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "SELF_REFERENCING_COL_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "REF_GENERATION", DatabaseMetaData.typeNullable);
        }
        else
        {
        	l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_CAT",  DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_TYPE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "REMARKS", DatabaseMetaData.typeNullable);
        }

        return l_mdMetaData;
    }

    /**
     * Describes the table-type listing as a single VARCHAR column; p_iAPIType is not read, so
     * every API type gets the same layout.
     */
    private static IDBRowSetMetaData getTableTypesMetaData(int p_iAPIType)
    {
        IDBRowSetMetaData l_mdMetaData = new ResultSetMetaData();

        l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_TYPE");

        return l_mdMetaData;
    }

    /**
     * Describes a column listing. The JDBC branch yields 22 columns, declares DATA_TYPE,
     * DECIMAL_DIGITS, NUM_PREC_RADIX, NULLABLE and SQL_DATA_TYPE as INTEGER, and ends with
     * SCOPE_CATALOG, SCOPE_SCHEMA, SCOPE_TABLE and SOURCE_DATA_TYPE; the other branch yields 18
     * columns, declares those codes SMALLINT and passes typeNullable for more of them.
     */
    private static IDBRowSetMetaData getColumnsMetaData(int p_iAPIType)
    {
        IDBRowSetMetaData l_mdMetaData = new ResultSetMetaData();

        if(p_iAPIType == ServerInstance.API_TYPE_JDBC)
        {
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_CAT", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_NAME");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "COLUMN_NAME");
            l_mdMetaData.addRowFromType(Types.INTEGER, "DATA_TYPE");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TYPE_NAME");
            l_mdMetaData.addRowFromType(Types.INTEGER, "COLUMN_SIZE");
            l_mdMetaData.addRowFromType(Types.INTEGER, "BUFFER_LENGTH");
            l_mdMetaData.addRowFromType(Types.INTEGER, "DECIMAL_DIGITS");
            l_mdMetaData.addRowFromType(Types.INTEGER, "NUM_PREC_RADIX");
            l_mdMetaData.addRowFromType(Types.INTEGER, "NULLABLE");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "REMARKS", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "COLUMN_DEF", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.INTEGER, "SQL_DATA_TYPE");
            l_mdMetaData.addRowFromType(Types.INTEGER, "SQL_DATETIME_SUB");
            l_mdMetaData.addRowFromType(Types.INTEGER, "CHAR_OCTET_LENGTH");
            l_mdMetaData.addRowFromType(Types.INTEGER, "ORDINAL_POSITION");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "IS_NULLABLE");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "SCOPE_CATALOG", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "SCOPE_SCHEMA", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "SCOPE_TABLE", DatabaseMetaData.typeNullable);
            // SOURCE_DATA_TYPE is the only SMALLINT column in the JDBC layout and its 22nd column.
            l_mdMetaData.addRowFromType(Types.SMALLINT, "SOURCE_DATA_TYPE", DatabaseMetaData.typeNullable);
        }
        else
        {
        	// The first four columns match the JDBC branch in name, type and nullability flag, so
        	// reading catalog, schema, table and column name by position gives the same result
        	// under either API type.
        	l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_CAT", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_NAME");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "COLUMN_NAME");
            // DATA_TYPE is SMALLINT here where the JDBC branch declares INTEGER; the two branches
            // are written out separately, so a change to one does not carry over to the other.
            l_mdMetaData.addRowFromType(Types.SMALLINT, "DATA_TYPE");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TYPE_NAME");
            l_mdMetaData.addRowFromType(Types.INTEGER, "COLUMN_SIZE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.INTEGER, "BUFFER_LENGTH", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "DECIMAL_DIGITS", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "NUM_PREC_RADIX", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "NULLABLE");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "REMARKS", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "COLUMN_DEF", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "SQL_DATA_TYPE");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "SQL_DATETIME_SUB", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.INTEGER, "CHAR_OCTET_LENGTH", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.INTEGER, "ORDINAL_POSITION");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "IS_NULLABLE", DatabaseMetaData.typeNullable);
        }

        return l_mdMetaData;
    }

    /**
     * Describes the special-column listing: eight columns, the same for every API type since
     * p_iAPIType is not read; only COLUMN_NAME, DATA_TYPE and TYPE_NAME go without the
     * typeNullable flag.
     */
    private static IDBRowSetMetaData getSpecialColumnsMetaData(int p_iAPIType)
    {
        IDBRowSetMetaData l_mdMetaData = new ResultSetMetaData();

        l_mdMetaData.addRowFromType(Types.SMALLINT, "SCOPE", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.VARCHAR, "COLUMN_NAME");
        l_mdMetaData.addRowFromType(Types.SMALLINT, "DATA_TYPE");
        l_mdMetaData.addRowFromType(Types.VARCHAR, "TYPE_NAME");
        l_mdMetaData.addRowFromType(Types.INTEGER, "COLUMN_SIZE", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.INTEGER, "BUFFER_LENGTH", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.SMALLINT, "DECIMAL_DIGITS", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.SMALLINT, "PSEUDO_COLUMN", DatabaseMetaData.typeNullable);

        return l_mdMetaData;
    }

    /**
     * Describes the primary-key listing with six columns for any API type; KEY_SEQ is SMALLINT and
     * only the catalog, schema and PK_NAME columns are passed typeNullable.
     */
    private static IDBRowSetMetaData getPrimaryKeysMetaData(int p_iAPIType)
    {
        IDBRowSetMetaData l_mdMetaData = new ResultSetMetaData();

        l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_CAT", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_SCHEM", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_NAME");
        l_mdMetaData.addRowFromType(Types.VARCHAR, "COLUMN_NAME");
        l_mdMetaData.addRowFromType(Types.SMALLINT, "KEY_SEQ");
        l_mdMetaData.addRowFromType(Types.VARCHAR, "PK_NAME", DatabaseMetaData.typeNullable);

        return l_mdMetaData;
    }

    /**
     * Describes index information in thirteen columns; the layout is the same for all API types
     * except NON_UNIQUE, which is BOOLEAN for JDBC and SMALLINT otherwise.
     */
    private static IDBRowSetMetaData getIndexInfoMetaData(int p_iAPIType)
    {
        IDBRowSetMetaData l_mdMetaData = new ResultSetMetaData();

        l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_CAT", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_SCHEM",  DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.VARCHAR, "TABLE_NAME");
        // The branch sits inside the sequence so that NON_UNIQUE stays at position 4 under both
        // API types.
        if(p_iAPIType == ServerInstance.API_TYPE_JDBC)
        {
            l_mdMetaData.addRowFromType(Types.BOOLEAN, "NON_UNIQUE");
        }
        else
        {
            l_mdMetaData.addRowFromType(Types.SMALLINT, "NON_UNIQUE");
        }
        l_mdMetaData.addRowFromType(Types.VARCHAR, "INDEX_QUALIFIER", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.VARCHAR, "INDEX_NAME", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.SMALLINT, "TYPE");
        l_mdMetaData.addRowFromType(Types.SMALLINT, "ORDINAL_POSITION");
        l_mdMetaData.addRowFromType(Types.VARCHAR, "COLUMN_NAME", DatabaseMetaData.typeNullable);
        l_mdMetaData.addRowFromType(Types.VARCHAR, "ASC_OR_DESC", DatabaseMetaData.typeNullable);
        // CARDINALITY and PAGES are INTEGER and are not passed typeNullable, whatever the API
        // type.
        l_mdMetaData.addRowFromType(Types.INTEGER, "CARDINALITY");
        l_mdMetaData.addRowFromType(Types.INTEGER, "PAGES");
        l_mdMetaData.addRowFromType(Types.VARCHAR, "FILTER_CONDITION", DatabaseMetaData.typeNullable);

        return l_mdMetaData;
    }

    /**
     * Describes foreign-key listings in fourteen columns. The two branches declare the same names
     * and types in the same order and differ only in that UPDATE_RULE and DELETE_RULE are passed
     * typeNullable for non-JDBC API types. The exported-keys and cross-reference requests reuse
     * this method, so any change here alters all three layouts.
     */
    private static IDBRowSetMetaData getImportedKeysMetaData(int p_iAPIType)
    {
        IDBRowSetMetaData l_mdMetaData = new ResultSetMetaData();

        if(p_iAPIType == ServerInstance.API_TYPE_JDBC)
        {
            l_mdMetaData.addRowFromType(Types.VARCHAR, "PKTABLE_CAT", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "PKTABLE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "PKTABLE_NAME");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "PKCOLUMN_NAME");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FKTABLE_CAT", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FKTABLE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FKTABLE_NAME");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FKCOLUMN_NAME");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "KEY_SEQ");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "UPDATE_RULE");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "DELETE_RULE");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FK_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "PK_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "DEFERRABILITY", DatabaseMetaData.typeNullable);
        }
        else
        {
        	l_mdMetaData.addRowFromType(Types.VARCHAR, "PKTABLE_CAT", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "PKTABLE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "PKTABLE_NAME");
            l_mdMetaData. addRowFromType(Types.VARCHAR, "PKCOLUMN_NAME");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FKTABLE_CAT", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FKTABLE_SCHEM", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FKTABLE_NAME");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FKCOLUMN_NAME");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "KEY_SEQ");
            // These two calls are the only place where the branches diverge; without the third
            // argument this branch would match the JDBC one.
            l_mdMetaData.addRowFromType(Types.SMALLINT, "UPDATE_RULE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "DELETE_RULE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "FK_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "PK_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "DEFERRABILITY", DatabaseMetaData.typeNullable);
        }

        return l_mdMetaData;
    }

    /**
     * Returns the imported-keys layout unchanged, including its API-type branch.
     */
    private static IDBRowSetMetaData getExportedKeysMetaData(int p_iAPIType)
    {
        return getImportedKeysMetaData(p_iAPIType);
    }

    private static IDBRowSetMetaData getCrossReferenceMetaData(int p_iAPIType)
    {
        // A cross-reference result therefore has the same fourteen columns, in the same order, as
        // an imported-keys result.
        return getImportedKeysMetaData(p_iAPIType);
    }

    /**
     * Describes a type listing. The JDBC branch gives 18 columns with PRECISION in third place,
     * BOOLEAN for CASE_SENSITIVE, UNSIGNED_ATTRIBUTE, FIXED_PREC_SCALE and AUTO_INCREMENT, and
     * INTEGER for the closing SQL_DATA_TYPE, SQL_DATETIME_SUB and NUM_PREC_RADIX. The other branch
     * gives 19 columns: COLUMN_SIZE in place of PRECISION, SMALLINT for those flags,
     * AUTO_UNIQUE_VALUE in place of AUTO_INCREMENT, and a final INTERVAL_PRECISION.
     */
    private static IDBRowSetMetaData getTypeInfoMetaData(int p_iAPIType)
    {
        IDBRowSetMetaData l_mdMetaData = new ResultSetMetaData();

        if(p_iAPIType == ServerInstance.API_TYPE_JDBC)
        {
            l_mdMetaData.addRowFromType(Types.VARCHAR, "TYPE_NAME");
            l_mdMetaData.addRowFromType(Types.INTEGER, "DATA_TYPE");
            l_mdMetaData.addRowFromType(Types.INTEGER, "PRECISION");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "LITERAL_PREFIX", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "LITERAL_SUFFIX", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "CREATE_PARAMS", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "NULLABLE");
            l_mdMetaData.addRowFromType(Types.BOOLEAN, "CASE_SENSITIVE");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "SEARCHABLE");
            l_mdMetaData.addRowFromType(Types.BOOLEAN, "UNSIGNED_ATTRIBUTE");
            l_mdMetaData.addRowFromType(Types.BOOLEAN, "FIXED_PREC_SCALE");
            l_mdMetaData.addRowFromType(Types.BOOLEAN, "AUTO_INCREMENT");
            l_mdMetaData.addRowFromType(Types.VARCHAR, "LOCAL_TYPE_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "MINIMUM_SCALE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "MAXIMUM_SCALE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.INTEGER, "SQL_DATA_TYPE");
            l_mdMetaData.addRowFromType(Types.INTEGER, "SQL_DATETIME_SUB");
            l_mdMetaData.addRowFromType(Types.INTEGER, "NUM_PREC_RADIX");
        }
        else
        {
        	l_mdMetaData.addRowFromType(Types.VARCHAR, "TYPE_NAME");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "DATA_TYPE");
            // Position 3 is COLUMN_SIZE here and PRECISION in the JDBC branch; both are INTEGER,
            // but only this one is passed typeNullable.
            l_mdMetaData.addRowFromType(Types.INTEGER, "COLUMN_SIZE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "LITERAL_PREFIX", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "LITERAL_SUFFIX", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "CREATE_PARAMS", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "NULLABLE");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "CASE_SENSITIVE");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "SEARCHABLE");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "UNSIGNED_ATTRIBUTE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "FIXED_PREC_SCALE");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "AUTO_UNIQUE_VALUE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.VARCHAR, "LOCAL_TYPE_NAME", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "MINIMUM_SCALE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "MAXIMUM_SCALE", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.SMALLINT, "SQL_DATA_TYPE");
            l_mdMetaData.addRowFromType(Types.SMALLINT, "SQL_DATETIME_SUB", DatabaseMetaData.typeNullable);
            l_mdMetaData.addRowFromType(Types.INTEGER, "NUM_PREC_RADIX", DatabaseMetaData.typeNullable);
            // INTERVAL_PRECISION exists only in this branch, which makes it one column longer than
            // the JDBC layout.
            l_mdMetaData.addRowFromType(Types.SMALLINT, "INTERVAL_PRECISION", DatabaseMetaData.typeNullable);
        }

        return l_mdMetaData;
    }

}
