/*
 * Builds a date-only Calendar for the current day from Calendar.getInstance, which uses the
 * default time zone, by zeroing each time-of-day field.
 */
package net.fentalio.framework;

import java.util.Calendar;

public class InnerClock {
    /** Today, with the time of day at zero. */
    public static Calendar getCurrentCalendarAndOnlyDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
