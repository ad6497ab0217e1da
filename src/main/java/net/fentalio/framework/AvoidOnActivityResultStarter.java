/*
 * Routes a result-returning launch through one headless ResultFragment per activity, found by
 * FRAGMENT_TAG or added on first use. The fragment gives each call its own request code and keeps
 * the listener under it. When the result arrives, the fragment takes the listener out and calls
 * it.
 */
package net.fentalio.framework;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts an activity for a result and hands the result to a listener, through a headless fragment,
 * so the calling activity needs no onActivityResult of its own.
 */
public class AvoidOnActivityResultStarter {
    private static final String FRAGMENT_TAG = "AvoidOnActivityResultStarter";
    private final Activity activity;

    public AvoidOnActivityResultStarter(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void startActivityForResult(Intent intent, AvoidOnActivityResultListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before start calls
            // startActivityForResult on it, and a second call finds it by tag.
            fm.executePendingTransactions();
        }
        fragment.start(intent, listener);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<AvoidOnActivityResultListener> listeners = new SparseArray<>();
        /**
         * Codes start at 1 and rise with each call, so every pending launch has its own entry in
         * listeners.
         */
        private int nextRequestCode = 1;

        void start(Intent intent, AvoidOnActivityResultListener listener) {
            int requestCode = nextRequestCode++;
            listeners.put(requestCode, listener);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            AvoidOnActivityResultListener listener = listeners.get(requestCode);
            // Removing before the call means a listener runs at most once; a result whose code has
            // no entry is ignored.
            listeners.remove(requestCode);
            if (listener != null) {
                listener.onActivityResult(resultCode, data);
            }
        }
    }
}
