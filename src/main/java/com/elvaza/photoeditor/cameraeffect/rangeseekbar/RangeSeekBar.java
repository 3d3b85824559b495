package com.elvaza.photoeditor.cameraeffect.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.text.DecimalFormat;

/**
 * A slider with one thumb over a float range, 0..100 unless the layout gives android:min /
 * android:max. Dragging the thumb reports each new value to the listener (isFromUser true) and
 * shows it above the thumb in the indicator's decimal format; setProgress only moves the thumb.
 * In subtract mode the track is split at its middle: the filled part runs from the centre to the
 * thumb, so values below the middle read as one side and values above as the other.
 * setValueMarks puts a mark at a fraction of the track (0 shows none).
 */
public class RangeSeekBar extends View {
    /**
     * max must be greater than min, since positionOf and moveTo scale by their difference.
     */
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float progress;
    private boolean subtract;
    private float valueMarks;
    private String indicatorTextDecimalFormat = "0";
    /**
     * setIndicatorTextDecimalFormat replaces it together with the pattern, so the shown text
     * follows getIndicatorTextDecimalFormat.
     */
    private DecimalFormat indicatorFormat = new DecimalFormat(indicatorTextDecimalFormat);
    private OnRangeChangedListener listener;
    private boolean tracking;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float gap;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Sorted by attribute id, as obtainStyledAttributes requires.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
            // Index 0 is max and 1 is min, following the order of the array above.
            maxProgress = a.getFloat(0, maxProgress);
            minProgress = a.getFloat(1, minProgress);
            a.recycle();
        }
        // The thumb starts at the minimum, including a minimum from the layout.
        progress = minProgress;
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 9 * density;
        gap = 4 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0xFF9E9E9E);
        // progressPaint and markPaint copy the track's stroke style, cap and width before setting
        // their own colour and width.
        progressPaint.set(trackPaint);
        progressPaint.setColor(0xFFFA902C);
        markPaint.set(trackPaint);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(0xFFFFC107);
        thumbPaint.setColor(0xFFFA902C);
        thumbPaint.setShadowLayer(2 * density, 0, density, 0x66000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    /** True when the track runs from bottom (minimum) to top (maximum). */
    protected boolean isVertical() {
        return false;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        // Out-of-range values land on the nearest end; 130 on a 0..100 bar becomes 100.
        progress = clamp(value);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorTextDecimalFormat = pattern;
        // DecimalFormat throws IllegalArgumentException for a malformed pattern.
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public String getIndicatorTextDecimalFormat() {
        return indicatorTextDecimalFormat;
    }

    /** Marks a position on the track as a fraction of its length, e.g. 0.5 for the middle. */
    public void setValueMarks(float fraction) {
        // Not clamped. 0 or less hides the mark, and a value above 1 draws it past the track end.
        valueMarks = fraction;
        invalidate();
    }

    public void setSubtract(boolean subtract) {
        this.subtract = subtract;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float trackStart() {
        // The track begins one thumb radius in, so the thumb at the minimum stays inside the
        // padding.
        return (isVertical() ? getPaddingBottom() : getPaddingLeft()) + thumbRadius;
    }

    private float trackLength() {
        float room = isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        // At least 1 px, so moveTo never divides by zero, whether before layout or in a view
        // narrower than the thumb.
        return Math.max(1f, room - 2 * thumbRadius);
    }

    private float positionOf(float value) {
        // On 0..100 with start 30 and length 600, value 25 maps to 30 + 0.25 * 600 = 180.
        return trackStart() + (value - minProgress) / (maxProgress - minProgress) * trackLength();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Across the track there is room for the thumb and the indicator text on either side.
        int thickness = (int) Math.ceil(2 * (thumbRadius + 2 * gap + textPaint.getTextSize()));
        if (isVertical()) {
            setMeasuredDimension(resolveSize(thickness, widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        } else {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(thickness, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn along x in track coordinates; the vertical bar turns them so x runs bottom to top.
        canvas.save();
        if (isVertical()) {
            // Together these map track x to view y = height - x and track y to view x, so the
            // minimum sits at the bottom.
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        }
        // The middle of the view across the track.
        float cross = (isVertical() ? getWidth() : getHeight()) / 2f;
        float start = trackStart();
        float end = start + trackLength();
        float thumb = positionOf(progress);
        canvas.drawLine(start, cross, end, cross, trackPaint);
        // The line may run backwards. On 0..100 in subtract mode, a thumb at 20 fills from 50 down
        // to 20.
        float from = subtract ? positionOf((minProgress + maxProgress) / 2f) : start;
        canvas.drawLine(from, cross, thumb, cross, progressPaint);
        if (valueMarks > 0) {
            // Placed by fraction of the track, not by value, so 0.5 is the middle whatever min and
            // max are.
            float mark = start + valueMarks * trackLength();
            canvas.drawLine(mark, cross - thumbRadius * 0.7f, mark, cross + thumbRadius * 0.7f, markPaint);
        }
        canvas.drawCircle(thumb, cross, thumbRadius, thumbPaint);
        canvas.restore();
        if (tracking) {
            // The value is shown above the thumb, or below it where the top has no room.
            float x = isVertical() ? cross : thumb;
            float y = isVertical() ? getHeight() - thumb : cross;
            float textY = y - thumbRadius - gap;
            // When the baseline would leave too little room above for the text's height, the text
            // goes below the thumb instead.
            if (textY < textPaint.getTextSize()) {
                textY = y + thumbRadius + gap + textPaint.getTextSize();
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(indicatorFormat.format(progress), x, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false, so the gesture goes to its parent.
            return false;
        }
        // A vertical bar counts from the bottom, matching trackStart and the rotation in onDraw.
        float position = isVertical() ? getHeight() - event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                disallowParentIntercept(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                // The listener hears the drag start before the first value change.
                moveTo(position);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(position);
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(position);
                // The final value is set before performClick runs.
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // CANCEL also ends the drag, without a final move, as when a parent takes the
                // gesture.
                tracking = false;
                disallowParentIntercept(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Keeps a scrolling parent from taking over the drag. */
    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void moveTo(float position) {
        // Inverse of positionOf. On 0..100 with start 30 and length 600, a touch at 330 gives 50.
        float value = clamp(minProgress + (position - trackStart()) / trackLength() * (maxProgress - minProgress));
        // Only a changed value is reported, so holding still sends nothing. The redraw still runs.
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onRangeChanged(this, progress, maxProgress, true);
            }
        }
        invalidate();
    }
}
