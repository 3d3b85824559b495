package com.elvaza.photoeditor.cameraeffect.koreacam.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The Square tool's background behind the photo. The photo sits centred inside it, inset by the
 * horizontal and vertical padding kept here. That padding is only recorded, not applied to the
 * view, so the background image still fills the whole view; the square tool sizes the photo
 * itself.
 */
public class PhotoSave extends AppCompatImageView {
    /**
     * Both are 0 until set. Setting them requests no layout or redraw.
     */
    private float paddingHorizontal;
    private float paddingVertical;

    public PhotoSave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaddingHorizontal(float paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    public void setPaddingVertical(float paddingVertical) {
        this.paddingVertical = paddingVertical;
    }
}
