/*
 * Hands a chosen ConfigFilter from the wysaid library to its listener.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import org.wysaid.models.ConfigFilter;

public interface ConfigCallback {

    void onChooseMapConfig(ConfigFilter configFilter);
}
