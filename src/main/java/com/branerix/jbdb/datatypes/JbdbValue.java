/*
 * Base of all value wrappers: each typed getter throws a protocol exception naming the expected
 * type and the actual getTypeName unless a subclass overrides it, and isNull is false unless
 * overridden.
 */
package com.branerix.jbdb.datatypes;

import com.branerix.jbdb.JbdbConnection;

public abstract class JbdbValue {
    
    public String getString() {
        throwExpected("string");
        // Never reached, since throwExpected always throws; it only gives the method a return
        // value.
        return null;
    }

    public int getInteger() {
        throwExpected("integer");
        return -1;
    }
    
    public boolean getBoolean() {
        throwExpected("boolean");
        return false;
    }
    
    public long getLong() {
        throwExpected("long");
        return -1;
    }

    public boolean isNull() {
        return false;
    }
    
    private void throwExpected(String typeName) {
        throw new JbdbConnection.JbdbProtocolException("expected value of type " + typeName + " but got " + getTypeName());
    }
    
    public abstract String getTypeName();
    public abstract String toASCIIString();
}
