/*
 * Holds a calendar date as separate year, month and day integers and renders it in the JDBC date
 * escape form {d 'yyyy-mm-dd'}, zero-padding each part.
 */
package com.branerix.jbdb.datatypes;

import java.text.DecimalFormat;

public final class JbdbDate extends JbdbValue {

    private static final DecimalFormat F4 = new DecimalFormat("0000");
    private static final DecimalFormat F2 = new DecimalFormat("00");

    private final int _year;
    private final int _day;
    private final int _month;

    public JbdbDate(int year, int month, int day) {
        _year = year;
        _month = month;
        _day = day;
    }

    @Override
    public String getTypeName() {
        return "date";
    }

    @Override
    public String toASCIIString() {
        StringBuffer result = new StringBuffer();
        // Both formatters are static and DecimalFormat is not thread-safe, so formatting runs
        // under the class lock; a year of 5 pads to 0005.
        synchronized (JbdbDate.class) {
            result.append("{d '").append(F4.format(_year)).append('-').append(F2.format(_month)).append('-').append(F2.format(_day)).append("'}");
        }
        return result.toString();
    }
}
