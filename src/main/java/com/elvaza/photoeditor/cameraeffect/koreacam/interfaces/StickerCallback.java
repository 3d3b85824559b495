/*
 * Delivers a chosen sticker, identified only by its URL string.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.interfaces;

public interface StickerCallback {

    void chooseSticker(String url);
}
