/*
 * Stand-in for LitePal's SaveCallback (org.litepal.crud.callback.SaveCallback), written for this
 * project: told on the main thread whether LitePal.saveAllAsync succeeded.
 */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
