/*
 * Every public method ends in showToast with a short or long duration. The resource overloads read
 * their text first, on the calling thread. makeTextAndShowLong behaves exactly like showLong.
 */
package net.fentalio.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.fentalio.framework.ActivityTracker;

/** Toasts through the application context; a call from a background thread is posted to the main thread. */
public class ToastEx {
    public static void show(int resId) {
        show(TextUtils.getString(resId));
    }

    public static void show(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        showLong(TextUtils.getString(resId));
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void makeTextAndShowLong(CharSequence text) {
        showLong(text);
    }

    private static void showToast(final CharSequence text, final int duration) {
        // The context is looked up when the runnable runs, which is always on the main thread.
        Runnable show = () -> Toast.makeText(ActivityTracker.requireContext(), text, duration).show();
        // Comparing loopers tells whether this is the main thread; a thread without a looper gets
        // null here, so its toast is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
