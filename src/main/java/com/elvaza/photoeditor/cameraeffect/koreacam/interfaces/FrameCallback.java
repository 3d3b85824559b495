/*
 * Reports a chosen frame, and the position and name of a selected frame group.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Frame;

public interface FrameCallback {

    void frameCallback(Frame frame);
    void onGroupCallback(int position, String group);
}
