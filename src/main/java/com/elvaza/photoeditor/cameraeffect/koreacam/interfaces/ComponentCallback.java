/*
 * Receives editor component events: full edit mode, the filter manager, the 3x4 lock and hiding by
 * type.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

public interface ComponentCallback {

    void onEditFull(boolean isFull, boolean isFirst);
    void onFilterManager();
    void lockSize3X4(boolean isLock);
    void handleHideComponent(String type);
}
