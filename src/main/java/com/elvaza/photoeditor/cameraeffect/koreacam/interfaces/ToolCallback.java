/*
 * Reports a chosen edit tool with its group index and its position within that group.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.ToolEdit;

public interface ToolCallback {

    void chooseTool(int groupPosition, int position, ToolEdit toolEdit);
}
