/*
 * Null-tolerant text checks, plus a string-resource lookup through ActivityTracker's application
 * context, which needs ActivityTracker.init to have run.
 */
package net.fentalio.framework.utils;

import androidx.annotation.NonNull;

import net.fentalio.framework.ActivityTracker;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyOrOnlyWhiteSpace(CharSequence text) {
        // trim removes only characters up to U+0020, so "  \t" counts as blank but a lone
        // non-breaking space does not.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotEmptyAndNotOnlyWhiteSpace(CharSequence text) {
        return !isEmptyOrOnlyWhiteSpace(text);
    }

    @NonNull
    public static String valueOfNoNull(String text) {
        return text == null ? "" : text;
    }

    /** A string resource, read through the application context. */
    public static String getString(int resId) {
        return ActivityTracker.requireContext().getString(resId);
    }
}
