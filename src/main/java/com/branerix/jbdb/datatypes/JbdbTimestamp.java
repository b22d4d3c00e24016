/*
 * Holds a point in time as whole seconds since the epoch and renders it in GMT in the JDBC
 * timestamp escape form {ts 'yyyy-mm-dd hh:mm:ss'}. Each field is read from one shared calendar
 * that is reset for every call.
 */
package com.branerix.jbdb.datatypes;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class JbdbTimestamp extends JbdbValue {

    /**
     * A single shared calendar fixed to GMT, so output never depends on the local zone;
     * toASCIIString mutates it, so it renders under the calendar's lock.
     */
    private static final Calendar CALENDAR = new GregorianCalendar(TimeZone.getTimeZone("GMT+0"), Locale.getDefault());
    private static final DecimalFormat F4 = new DecimalFormat("0000");
    private static final DecimalFormat F2 = new DecimalFormat("00");

    private final long _seconds;
    
    public JbdbTimestamp(long seconds) {
        _seconds = seconds;
    }

    @Override
    public String getTypeName() {
        return "timestamp";
    }
    
    @Override
    public String toASCIIString() {
        // The same lock also covers the static DecimalFormat objects, which are not thread-safe.
        synchronized (CALENDAR) {
            // The calendar takes milliseconds, so seconds are scaled by 1000; 90061 seconds is one
            // day plus 3661 seconds, rendered as 01:01:01 on the day after the epoch.
            CALENDAR.setTimeInMillis(_seconds * 1000);
            StringBuffer result = new StringBuffer();
            result.append("{ts '").append(F4.format(CALENDAR.get(Calendar.YEAR))).append('-')
                    .append(F2.format(CALENDAR.get(Calendar.MONTH) + 1)).append('-')
                    .append(F2.format(CALENDAR.get(Calendar.DAY_OF_MONTH))).append(' ')
                    .append(F2.format(CALENDAR.get(Calendar.HOUR_OF_DAY))).append(':')
                    .append(F2.format(CALENDAR.get(Calendar.MINUTE))).append(':')
                    .append(F2.format(CALENDAR.get(Calendar.SECOND)))
                    .append("'}");
            return result.toString();
        }
    }
}
