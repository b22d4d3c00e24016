/*
 * Accumulates one row per statement parameter, in JDBC ParameterMetaData terms, and renders the
 * rows as XML through getXMLData.
 */
package com.branerix.base.server;

import com.branerix.base.dom.Element;

public interface IDBParameterMetaData
{
    public abstract void addParameterMetaDataRow(
        int ordinal,
        int sqlDatatype,
        String paramtypeName,
        int precision,
        int scale,
        int parameterMode,
        boolean isNullable);

    /**
     * 
     * @return the parameter metadata as an xml element
     */
    public abstract Element getXMLData();

}
