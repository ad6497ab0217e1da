/*
 * Converts a value to int leniently: a Number is narrowed by intValue, and any other value is
 * trimmed and parsed as text.
 */
package net.fentalio.framework.utils;

public class Utils {
    /** The value as an int, or defaultValue when it is null or not a whole number. */
    public static int obj2int(Object value, int defaultValue) {
        if (value instanceof Number) {
            // For example, 3.9 as a Double gives 3, but the text "3.9" fails parseInt and gives
            // the default.
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
