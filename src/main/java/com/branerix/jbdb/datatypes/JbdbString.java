/*
 * Wraps a Java string that getString and toASCIIString both return unchanged, so the ASCII form
 * carries no quoting or escaping.
 */
package com.branerix.jbdb.datatypes;

public class JbdbString extends JbdbValue {
    
    private final String _value;
    
    public JbdbString(String value) {
        _value = value;
    }

    @Override
    public String getTypeName() {
        return "string";
    }

    @Override
    public String getString() {
        return _value;
    }

    @Override
    public String toASCIIString() {
        return _value;
    }
}
