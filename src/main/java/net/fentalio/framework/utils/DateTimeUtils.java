/*
 * Parses text with a US-locale SimpleDateFormat of the given pattern into a Calendar in the
 * default zone; text that doesn't match throws ParseException.
 */
package net.fentalio.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeUtils {
    public static Calendar parseAsCalendar(String pattern, String text) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
        return cal;
    }
}
