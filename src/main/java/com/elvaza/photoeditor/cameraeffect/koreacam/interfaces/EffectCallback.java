/*
 * Reports a chosen effect, plus selections of a blend type and an effect group by position.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

import com.elvaza.photoeditor.cameraeffect.koreacam.models.Effect;

public interface EffectCallback {

    void effectCallback(Effect effect);
    void onTypeCallback(int position, int distance, String blend);
    void onGroupCallback(int position, String group);
}
