/*
 * Wraps a byte array as a value of type raw, whose text form is its bytes as lowercase hex, two
 * digits per byte.
 */
package com.branerix.jbdb.datatypes;

import java.util.HexFormat;

public final class JbdbRaw extends JbdbValue {

    private final byte[] _value;

    public JbdbRaw(byte[] value) {
        _value = value;
    }

    @Override
    public String getTypeName() {
        return "raw";
    }

    @Override
    public String toASCIIString() {
        return HexFormat.of().formatHex(_value);
    }
}
