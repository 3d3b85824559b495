/*
 * Stand-in for LitePal's AsyncExecutor (org.litepal.crud.async.AsyncExecutor), written for this
 * project: runs one database task on LitePal's background thread (one thread, so tasks keep their
 * order) and hands its result to the subclass's callback on the main thread once listen(...) was
 * called, whichever of the two happens first.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncExecutor<R> {

    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LitePal");
        thread.setDaemon(true);
        return thread;
    });

    private boolean done;
    private boolean listening;
    private R result;

    /** failed is the result handed on when the task throws. */
    AsyncExecutor(Callable<R> task, R failed) {
        // The task runs at once on one shared thread, whereas LitePal starts it on its own thread
        // only when listen is called.
        THREAD.execute(() -> {
            R value;
            try {
                value = task.call();
            } catch (Exception e) {
                Log.e("LitePal", "async task failed", e);
                value = failed;
            }
            finish(value);
        });
    }

    abstract void deliver(R result);

    synchronized void startListening() {
        listening = true;
        if (done) {
            post();
        }
    }

    private synchronized void finish(R value) {
        result = value;
        done = true;
        if (listening) {
            post();
        }
    }

    private void post() {
        final R value = result;
        new Handler(Looper.getMainLooper()).post(() -> deliver(value));
    }
}
