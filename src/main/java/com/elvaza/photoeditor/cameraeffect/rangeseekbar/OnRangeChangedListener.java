package com.elvaza.photoeditor.cameraeffect.rangeseekbar;

/**
 * Hears a {@link RangeSeekBar}: every value change, and the start and end of a drag. The bar has
 * one thumb, so leftValue is its value and isLeft is always true.
 */
public interface OnRangeChangedListener {
    /**
     * rightValue is always the bar's maximum, not a second thumb.
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * Called before the first onRangeChanged of the drag.
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
