/*
 * Wraps a View.OnClickListener and measures time with elapsedRealtime, which wall-clock changes
 * don't affect. Only a click that is passed on resets the timer.
 */
package net.fentalio.framework.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the wrapped listener, ignoring a second click that comes within
 * MIN_INTERVAL_MS of the last one passed on.
 */
public class OnNoRepeatClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500;
    private final View.OnClickListener listener;
    /**
     * Starting one interval in the past lets the first click through even when elapsedRealtime is
     * still below 500 just after boot: now minus -500 is at least 500.
     */
    private long lastClickTime = -MIN_INTERVAL_MS;

    public OnNoRepeatClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
