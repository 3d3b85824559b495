/*
 * Camera tool events: directional filter slides, the filter manager, tool selection and progress
 * by position, hiding tools, and removing configs.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;

public interface ToolCameraCallback {

    void slideFilter(boolean toLeft, Filter filter);
    void onFilterManager();
    void toolSelected(int position, String filter, float value);
    void toolProcessing(float percent, int position);
    void hideTool();
    void removeConfig(int position);
}
