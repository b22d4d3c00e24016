package com.branerix.jbdb.datatypes;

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
        StringBuilder result = new StringBuilder();
        for (byte b : _value) {
            result.append(String.format("%02x", b & 0xff));
        }
        return result.toString();
    }
}
