/*
 * Reports text-tool choices: the font, and the text, shadow and background colors passed as
 * strings.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Font;

public interface TextToolCallback {

    void chooseFont(Font font);
    void chooseColor(String color);
    void setColorShadow(String color);
    void setColorBackground(String color);
}
