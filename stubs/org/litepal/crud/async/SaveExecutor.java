/*
 * Stand-in for LitePal's SaveExecutor (org.litepal.crud.async.SaveExecutor), written for this
 * project: the result of LitePal.saveAllAsync; listen(...) gets true when the save went through.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<Boolean> {

    private SaveCallback callback;

    public SaveExecutor(Callable<Boolean> task) {
        super(task, false);
    }

    public void listen(SaveCallback callback) {
        this.callback = callback;
        startListening();
    }

    @Override
    void deliver(Boolean success) {
        callback.onFinish(success);
    }
}
