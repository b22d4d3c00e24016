package com.branerix.base.server;

import com.branerix.base.dom.Element;

/**
 * Rows of a result, built on the server side as XML: addRow starts a row, addField adds its next
 * value, a null value meaning SQL NULL.
 */
public interface IDBRowSet
{
    public abstract void addRow();

    /**
     * The field goes to the row last started by addRow, so addRow must come first.
     */
    public abstract void addField(String name, String value);

    public abstract Element getXMLData();
}
