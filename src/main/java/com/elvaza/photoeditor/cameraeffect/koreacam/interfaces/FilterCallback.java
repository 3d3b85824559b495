package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;

public interface FilterCallback {

    /**
     * The item position and its distance from the previous selection come with the filter, along
     * with the direction flag.
     */
    void filterCallback(boolean toLeft, int position, int distance, Filter filter);
    void onGroupCallback(int position, String group);
}
