/*
 * Each level method builds one message with join and hands it to the matching android.util.Log
 * call. Inside join, null becomes "null" through String.valueOf and a Throwable becomes its full
 * stack trace.
 */
package net.fentalio.framework.exception;

import android.util.Log;

/**
 * Logs a tag and any values, joined by spaces. A Throwable among the values is logged with its
 * stack trace.
 */
public class LogEx {
    public static void i(String tag, Object... values) {
        Log.i(tag, join(values));
    }

    public static void d(String tag, Object... values) {
        Log.d(tag, join(values));
    }

    public static void w(String tag, Object... values) {
        Log.w(tag, join(values));
    }

    public static void e(String tag, Object... values) {
        Log.e(tag, join(values));
    }

    private static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            // The test is on length, so an empty first value gets no space after it: ("", "b")
            // gives "b", while ("a", 3) gives "a 3".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value instanceof Throwable ? Log.getStackTraceString((Throwable) value) : String.valueOf(value));
        }
        return sb.toString();
    }
}
