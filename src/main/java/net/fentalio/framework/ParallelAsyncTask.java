/*
 * Runs doInBackground on a shared cached thread pool, which adds threads when all are busy, and
 * posts progress and the result to the main looper through each task's Handler. execute calls
 * onPreExecute on the caller's thread before submitting, so it must be called from the main thread
 * for that hook to run there.
 */
package net.fentalio.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Like AsyncTask, but every task runs at once on a shared pool instead of waiting in one queue.
 * onPreExecute, onProgressUpdate and onPostExecute run on the main thread.
 */
public abstract class ParallelAsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SafeVarargs
    public final void execute(final Params... params) {
        onPreExecute();
        EXECUTOR.execute(() -> {
            // An exception thrown here ends the pool task, and onPostExecute is never posted.
            final Result result = doInBackground(params);
            mainHandler.post(() -> onPostExecute(result));
        });
    }

    protected void onPreExecute() {
    }

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        mainHandler.post(() -> onProgressUpdate(values));
    }

    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }
}
