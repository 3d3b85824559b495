package com.elvaza.photoeditor.cameraeffect.rangeseekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same slider standing upright: the minimum is at the bottom and the maximum at the top.
 */
public class VerticalRangeSeekBar extends RangeSeekBar {

    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The only override in this class, so all other slider behaviour is inherited from
     * RangeSeekBar unchanged.
     */
    @Override
    protected boolean isVertical() {
        return true;
    }
}
