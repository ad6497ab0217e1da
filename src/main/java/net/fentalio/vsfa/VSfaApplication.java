/*
 * Runs when the process starts, keeping itself as the instance and calling ActivityTracker.init,
 * so the static helpers that need a context work from then on.
 */
package net.fentalio.vsfa;

import android.app.Application;

import net.fentalio.framework.ActivityTracker;

public class VSfaApplication extends Application {
    private static VSfaApplication instance;

    public static VSfaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityTracker.init(this);
    }
}
