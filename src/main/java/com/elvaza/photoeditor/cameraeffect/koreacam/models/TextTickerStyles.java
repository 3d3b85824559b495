/*
 * Holds the editable style of one text sticker: background drawable, font, typeface, text colour,
 * alpha, size, shadow and alignment. The setters store values as given, with no checks. Unset ints
 * stay 0 and unset references stay null.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.models;

import android.graphics.Typeface;
import android.text.Layout;

import nt.sticker.BackgroundDrawable;

/**
 * The style of one text sticker, cached by sticker key so the text can be edited again. Colours
 * are hex strings; the text size is stored as the caller gives it.
 */
public class TextTickerStyles {
    private BackgroundDrawable drawable;
    /**
     * Only set here; this class has no getter for it.
     */
    private Font font;
    /**
     * Kept beside the font because a Font read back from a parcel has a null typeface.
     */
    private Typeface typeface;
    /**
     * Not parsed here, so a malformed hex string only fails where a caller parses it.
     */
    private String textColor;
    /**
     * Stored unchecked; the valid range depends on the caller.
     */
    private int alphaText;
    private int textSize;
    private String shadowColor;
    private int shadowDxDy;
    private int shadowRadius;
    /**
     * Null until set, so readers must supply their own default alignment.
     */
    private Layout.Alignment alignment;

    public BackgroundDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(BackgroundDrawable drawable) {
        this.drawable = drawable;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getAlphaText() {
        return alphaText;
    }

    public void setAlphaText(int alphaText) {
        this.alphaText = alphaText;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowDxDy() {
        return shadowDxDy;
    }

    public void setShadowDxDy(int shadowDxDy) {
        this.shadowDxDy = shadowDxDy;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }
}
