/*
 * Represents an interval as a long amount tagged as days or seconds; the private constructor
 * leaves the two factory methods as the only way to build one.
 */
package com.branerix.jbdb.datatypes;

public final class JbdbInterval extends JbdbValue {

    private static final int DAYS = 1;
    private static final int SECONDS = 2;

    public static JbdbInterval createDays(int days) {
        return new JbdbInterval(days, DAYS);
    }

    public static JbdbInterval createSeconds(long seconds) {
        return new JbdbInterval(seconds, SECONDS);
    }

    private final long _amount;

    private final int _type;
    
    private JbdbInterval(long amount, int type) {
        _amount = amount;
        _type = type;
    }

    @Override
    public String getTypeName() {
        // Any tag other than DAYS reads as seconds; the ASCII form holds only the amount, so the
        // unit shows only in the type name.
        return "interval " + (_type == DAYS ? "days" : "seconds");
    }

    @Override
    public String toASCIIString() {
        return Long.toString(_amount);
    }
}
