/*
 * Holds the Application passed to init so that static helpers can reach a context without an
 * activity; requireContext throws IllegalStateException until init has run, so init must come
 * first.
 */
package net.fentalio.framework;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Keeps the running application so that code outside activities has a context.
 */
public class ActivityTracker {
    private static Application application;

    public static void init(@NonNull Application app) {
        application = app;
    }

    @NonNull
    public static Context requireContext() {
        if (application == null) {
            throw new IllegalStateException("ActivityTracker.init has not run");
        }
        return application;
    }
}
