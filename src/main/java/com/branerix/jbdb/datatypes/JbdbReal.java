/*
 * Wraps a double; no typed getter is overridden, so only toASCIIString exposes it, for example
 * 1.0E10.
 */
package com.branerix.jbdb.datatypes;

public class JbdbReal extends JbdbValue {

    private final double _value;

    public JbdbReal(double value) {
        _value = value;
    }
    
    @Override
    public String getTypeName() {
        return "real";
    }
    
    @Override
    public String toASCIIString() {
        return Double.toString(_value);
    }
}
