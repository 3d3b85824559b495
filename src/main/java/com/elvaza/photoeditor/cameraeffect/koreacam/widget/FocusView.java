/*
 * Draws a white stroked circle centred on the last touch point. A caller passes the point to
 * setHaveTouch, then drives the radius through OUTER_CIRCLE_RADIUS_PROGRESS, for example with an
 * ObjectAnimator. Each change of either one invalidates the view, so the ring redraws every
 * animation frame.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The focus ring drawn where the camera preview was tapped. Its radius is animated through
 * OUTER_CIRCLE_RADIUS_PROGRESS, in pixels; nothing is drawn before the first touch.
 */
public class FocusView extends View {
    /**
     * Setting the value both stores the radius and requests a redraw, so each animated value
     * appears on screen.
     */
    public static final Property<FocusView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<FocusView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(FocusView view) {
                    return view.outerCircleRadius;
                }

                @Override
                public void set(FocusView view, Float value) {
                    view.outerCircleRadius = value;
                    view.invalidate();
                }
            };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 72 dp in pixels.
     */
    private final int circleSize;
    private float outerCircleRadius;
    private boolean haveTouch;
    private float touchX, touchY;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, density 3 gives 216 px; the int cast drops any fraction.
        circleSize = (int) (72 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke stays 2 dp, which is 6 px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public int getCircleSize() {
        return circleSize;
    }

    /**
     * Passing false hides the ring on the next draw and keeps the current radius.
     */
    public void setHaveTouch(boolean haveTouch, float x, float y) {
        this.haveTouch = haveTouch;
        this.touchX = x;
        this.touchY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (haveTouch) {
            // The radius is never reset, so a new touch shows the previous radius until the
            // animation sets a new one.
            canvas.drawCircle(touchX, touchY, outerCircleRadius, paint);
        }
    }
}
