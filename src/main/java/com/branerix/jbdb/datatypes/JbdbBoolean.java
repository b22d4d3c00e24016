/*
 * Boolean value kept as two shared constants; the private constructor leaves TRUE and FALSE as the
 * only instances, and getBoolean returns the stored flag.
 */
package com.branerix.jbdb.datatypes;

public final class JbdbBoolean extends JbdbValue {

    public static final JbdbBoolean TRUE = new JbdbBoolean(true);
    public static final JbdbBoolean FALSE = new JbdbBoolean(false);

    private final boolean _value;

    private JbdbBoolean(boolean value) {
        _value = value;
    }
    
    @Override
    public String getTypeName() {
        return "boolean";
    }

    @Override
    public boolean getBoolean() {
        return _value;
    }

    @Override
    public String toASCIIString() {
        return "UNREACHED";
    }
}
