/*
 * Stand-in for LitePal's UpdateOrDeleteExecutor (org.litepal.crud.async.UpdateOrDeleteExecutor),
 * written for this project: the result of LitePal.updateAllAsync; listen(...) gets the number of
 * rows changed.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer> {

    private UpdateOrDeleteCallback callback;

    public UpdateOrDeleteExecutor(Callable<Integer> task) {
        super(task, 0);
    }

    public void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
        startListening();
    }

    @Override
    void deliver(Integer rowsAffected) {
        callback.onFinish(rowsAffected);
    }
}
