/*
 * Stand-in for LitePal's UpdateOrDeleteCallback (org.litepal.crud.callback.UpdateOrDeleteCallback),
 * written for this project: given on the main thread the number of rows LitePal.updateAllAsync
 * changed.
 */
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
