/*
 * One shared instance stands for a null value: isNull reports true and each typed getter inherited
 * from JbdbValue throws.
 */
package com.branerix.jbdb.datatypes;

import com.branerix.jbdb.JbdbDatabase;

public class JbdbNull extends JbdbValue {

    public static final JbdbValue INSTANCE = new JbdbNull();
    
    private JbdbNull() {}

    @Override
    public String getTypeName() {
        return "null";
    }

    @Override
    public String toASCIIString() {
        // Null has no ASCII form; the null result is returned only if apiError returns normally.
        JbdbDatabase.apiError("null value");
        return null;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
