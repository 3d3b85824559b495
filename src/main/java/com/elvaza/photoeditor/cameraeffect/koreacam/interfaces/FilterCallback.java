package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;

public interface FilterCallback {

    /**
     * Both the group and item positions come with the filter, along with the visibility flag.
     */
    void filterCallback(boolean isVisible, int groupPosition, int position, Filter filter);
    void onGroupCallback(int type, String group);
}
