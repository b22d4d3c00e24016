/*
 * Holds one fetched row as an ordered list of values addressed by a zero-based column number. It
 * gives checked access to whole columns and to the elements of array columns. The string accessors
 * turn an SQL null into a Java null.
 */
package com.branerix.jbdb;

import com.branerix.jbdb.datatypes.JbdbArray;
import com.branerix.jbdb.datatypes.JbdbValue;

import java.util.ArrayList;
import java.util.List;

class JbdbRow {
    private final List<JbdbValue> _columns = new ArrayList<JbdbValue>();

    public JbdbRow() {
    }

    public String getColumnAsString(int column) {
        JbdbValue value = getColumn(column);
        return value.isNull() ? null : value.toASCIIString();
    }

    /**
     * apiError always throws, so for a three-column row getColumn(3) or getColumn(-1) never
     * reaches the list.
     */
    public JbdbValue getColumn(int column) {
        if (column < 0 || column >= _columns.size()) {
            JbdbDatabase.apiError("incorrect column number");
        }
        return _columns.get(column);
    }

    public void add(JbdbValue value) {
        _columns.add(value);
    }

    public String getColumnElementAsString(int column, int arrayIndex) {
        JbdbValue elementValue = getColumnElement(column, arrayIndex);
        return elementValue.isNull() ? null : elementValue.toASCIIString();
    }

    /**
     * The checks run in order: column range, then array type, then an index from 0 to depth minus
     * 1.
     */
    public JbdbValue getColumnElement(int column, int arrayIndex) {
        if (column < 0 || column >= _columns.size()) {
            JbdbDatabase.apiError("incorrect column number");
        }
        JbdbValue value = _columns.get(column);
        if (value instanceof JbdbArray == false) {
            JbdbDatabase.apiError("not an array column");
        }
        JbdbArray array = (JbdbArray) value;
        if (arrayIndex < 0 || arrayIndex >= array.getDepth()) {
            JbdbDatabase.apiError("incorrect array index");
        }

        return array.getElement(arrayIndex);
    }
}
