/*
 * Subclasses put their handling in onClickEx. onClick is final, so the time check always runs
 * first. Buttons that share one instance also share one timer, so a quick press on another button
 * is dropped too.
 */
package net.fentalio.framework.listener;

import android.content.DialogInterface;
import android.os.SystemClock;

/**
 * A dialog button listener that ignores a second click coming within
 * OnNoRepeatClickListener.MIN_INTERVAL_MS of the last one handled.
 */
public abstract class OnNoRepeatDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Starts one interval in the past so the first click always passes.
     */
    private long lastClickTime = -OnNoRepeatClickListener.MIN_INTERVAL_MS;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < OnNoRepeatClickListener.MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onClickEx(dialog, which);
    }

    protected abstract void onClickEx(DialogInterface dialog, int which);
}
