/*
 * Wraps a 64-bit long; getLong returns it and toASCIIString gives its decimal text, while the
 * other typed getters inherited from JbdbValue still throw.
 */
package com.branerix.jbdb.datatypes;

public class JbdbLong extends JbdbValue {

    private final long _value;

    public JbdbLong(long value) {
        _value = value;
    }
    
    @Override
    public String getTypeName() {
        return "long";
    }

    @Override
    public long getLong() {
        return _value;
    }
    
    @Override
    public String toASCIIString() {
        return Long.toString(_value);
    }
}
