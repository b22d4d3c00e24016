/*
 * Abstract base for IDatabaseMetaData implementations. It implements none of the interface methods
 * itself, but adds a shared logger and an @-prefixed name for each metadata call from getTables to
 * getTypeInfo.
 */
package com.branerix.ln.dbc.base.database;

import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;

public abstract class DatabaseMetaData implements IDatabaseMetaData
{
    /**
     * Static, so one logger serves every subclass instance.
     */
    protected static final ILogger s_logger = LoggerFactory.createLogger("com.branerix.ln.dbc.impl.database", "DatabaseMetaData");

    public static final String GET_TABLES = "@getTables";
    public static final String GET_TABLE_TYPES = "@getTableTypes";
    public static final String GET_COLUMNS = "@getColumns";
    public static final String GET_SPECIAL_COLUMNS = "@getSpecialColumns";
    public static final String GET_PRIMARY_KEYS = "@getPrimaryKeys";
    public static final String GET_INDEX_INFO = "@getIndexInfo";
    public static final String GET_IMPORTED_KEYS = "@getImportedKeys";
    public static final String GET_EXPORTED_KEYS = "@getExportedKeys";
    public static final String GET_CROSS_REFERENCE = "@getCrossReference";
    public static final String GET_TYPE_INFO = "@getTypeInfo";
}
