/*
 * Builds column metadata for a result set and returns it as XML through getXMLData. The
 * single-field setters mirror java.sql.ResultSetMetaData properties. addRow with arguments
 * supplies a whole column at once, and addRowFromType builds a column from a SQL type code and a
 * type name.
 */
package com.branerix.base.server;

import com.branerix.base.dom.Element;

public interface IDBRowSetMetaData
{
    public abstract void setAutoIncrement(boolean isautoincrement);
    public abstract void setCaseSensitive(boolean iscasesensitive);
    public abstract void setSearchable(boolean issearchable);
    public abstract void setCurrency(boolean iscurrency);
    /**
     * Takes an int because JDBC reports nullability as one of three codes: no nulls, nullable or
     * unknown.
     */
    public abstract void setNullable(int isnullable);
    public abstract void setSigned(boolean issigned);
    public abstract void setColumnDisplaySize(int columnDisplaysize);
    public abstract void setColumnLabel(String columnlabel);
    public abstract void setColumnName(String columnname);
    public abstract void setSchemaName(String SchemaName);
    public abstract void setPrecision(int precision);
    public abstract void setScale(int scale);
    public abstract void setTableName(String tableName);
    public abstract void setCatalogName(String Catalogname);
    /**
     * A java.sql.Types code, while setColumnTypeName takes the database-specific type name.
     */
    public abstract void setColumnType(int sqltype);
    public abstract void setColumnTypeName(String columntypename);
    public abstract void setReadOnly(boolean isreadonly);
    public abstract void setWritable(boolean iswritable);
    public abstract void setDefinitelyWritable(boolean isdefinitelywritable);
    public abstract void addRow();
    /**
     * Unlike the setters, this form takes no schema or catalog name.
     */
    public abstract void addRow(
        boolean isautoincrement,
        boolean iscasesensitive,
        boolean issearchable,
        boolean iscurrency,
        int nullable,
        boolean issigned,
        int columnDisplaySize,
        String columnlabel,
        String columnName,
        int precision,
        int scale,
        String tablename,
        int columntype,
        String columntypeName,
        boolean isreadonly,
        boolean iswriteable,
        boolean isdefinitelywriteable);
    public abstract void addRowFromType(int sqlDataType, String typeName);
    public abstract void addRowFromType(int sqlDataType, String typeName, int precision);
    /**
     * Here nullable is a String, unlike the int taken by setNullable.
     */
    public abstract void addRowFromType(
        int sqlDataType,
        String typeName,
        String nullable,
        int argCount,
        int scale);
    public abstract Element getXMLData();

}
