/*
 * Collects values sharing one type name into an ordered list, the first added element fixing that
 * name for the rest. Elements are read back by index, and an array has no ASCII form.
 */
package com.branerix.jbdb.datatypes;

import com.branerix.jbdb.JbdbConnection;
import com.branerix.jbdb.JbdbDatabase;

import java.util.ArrayList;
import java.util.List;

public final class JbdbArray extends JbdbValue {
    private final List<JbdbValue> _values = new ArrayList<>();
    
    public void add(JbdbValue value) {
        // Type names are compared as strings, so a long added after an integer is rejected with a
        // protocol exception, while an empty array accepts any first value.
        if (_values.size() > 0 && _values.get(0).getTypeName().compareTo(value.getTypeName()) != 0)
            throw new JbdbConnection.JbdbProtocolException("mixed types in array value");
        
        _values.add(value);
    }

    @Override
    public String getTypeName() {
        return "array of " + _values.get(0).getTypeName();
    }

    @Override
    public String toASCIIString() {
        JbdbDatabase.apiError("array value");
        return null;
    }
    
    public int getDepth() {
        return _values.size();
    }
    
    public JbdbValue getElement(int i) {
        return _values.get(i);
    }
}
