/*
 * Wraps a 32-bit int; getInteger returns it directly and its ASCII form is the decimal text from
 * Integer.toString, for example -42.
 */
package com.branerix.jbdb.datatypes;

public final class JbdbInteger extends JbdbValue {
    private final int _value;
    
    public JbdbInteger(int value) {
        _value = value;
    }

    @Override
    public String getTypeName() {
        return "integer";
    }

    @Override
    public int getInteger() {
        return _value;
    }

    @Override
    public String toASCIIString() {
        return Integer.toString(_value);
    }
}
