/*
 * Stand-in for StickerView of the StickerView fork (nt.sticker.StickerView), written for this
 * project from its callers (components/AddTextComponent, components/StickersComponent,
 * manager/TextManager, components/SquareComponent): a FrameLayout that keeps a list of stickers and
 * draws them over its children. A touch selects the top sticker under the finger, which can then be
 * dragged, pinched (scale and rotate), or handled by the tools drawn at the corners of its frame:
 * delete (top-left), zoom and rotate (bottom-right) and, with the sticker tools, flip (top-right).
 * Each of these is reported to the OnStickerOperationListener, as are adding, a click and a double
 * tap on the same sticker.
 */
package nt.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each gesture starts in onDown, which records the down point, copies the selection's matrix into
 * downMatrix and picks a mode. Every later move rebuilds the matrix from that copy, so a drag or
 * pinch never compounds across events. onUp, or for a pinch the second finger's lift, then turns
 * the mode into the matching finished callback.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int PINCH = 2;
    private static final int ZOOM_ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker currentSticker;
    private boolean stickersVisible = true;
    private boolean flipTool;
    private float iconRadius;
    private int mode = NONE;
    private boolean moved;
    private float downX;
    private float downY;
    private float pivotX;
    private float pivotY;
    private float startDistance;
    private float startAngle;
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(iconRadius / 6);
        iconPaint.setStrokeWidth(iconRadius / 6);
    }

    /** Tools for a text sticker: delete and zoom. */
    public void setToolText(Activity activity) {
        setTools(activity, false);
    }

    /** Tools for a picture sticker: delete, flip and zoom. */
    public void setToolSticker(Activity activity) {
        setTools(activity, true);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public boolean hasStickerOperationListener() {
        return listener != null;
    }

    /** Shows or hides all stickers; hidden stickers take no touches. */
    public void setVisibleSticker(boolean visible) {
        stickersVisible = visible;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /**
     * Adds the sticker in the centre (position 1, the only one the app uses) and selects it. A picture
     * sticker is scaled to half the view; a text sticker keeps its size unless it is larger than the view.
     */
    public void addSticker(Sticker sticker, int position) {
        // The position argument is never read, so every sticker is centred, whereas the library's
        // addSticker places the sticker by its position flags. If the view is not yet laid out,
        // its width and height of 0 give a scale of 0 here.
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight());
        scale = sticker instanceof DrawableSticker ? scale / 2 : Math.min(scale, 1);
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    /** Puts the sticker in the place (and the matrix) of the selected one; nothing without a selection. */
    public void replace(Sticker sticker) {
        if (currentSticker == null) {
            return;
        }
        if (sticker != currentSticker) {
            sticker.matrix.set(currentSticker.matrix);
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
    }

    /** Draws the stickers alone, without the selection frame and its tools (for saving the result). */
    public void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!stickersVisible) {
            return;
        }
        drawStickers(canvas);
        if (currentSticker != null) {
            float[] c = currentSticker.corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            float r = iconRadius / 2;
            drawIcon(canvas, c[0], c[1]);
            canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, iconPaint);
            canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, iconPaint);
            if (flipTool) {
                drawIcon(canvas, c[2], c[3]);
                canvas.drawLine(c[2] - r, c[3], c[2] + r, c[3], iconPaint);
                canvas.drawLine(c[2], c[3] - r, c[2], c[3] + r, iconPaint);
            }
            drawIcon(canvas, c[4], c[5]);
            canvas.drawLine(c[4] - r, c[5] - r, c[4] + r, c[5] + r, iconPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!stickersVisible) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event.getX(), event.getY());
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null && mode == DRAG && event.getPointerCount() == 2) {
                    mode = PINCH;
                    downMatrix.set(currentSticker.matrix);
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                    startDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH) {
                    mode = NONE;
                    if (listener != null) {
                        listener.onStickerZoomFinished(currentSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                onUp(event.getEventTime());
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        return true;
    }

    private void setTools(Activity activity, boolean flip) {
        flipTool = flip;
        iconRadius = 12 * activity.getResources().getDisplayMetrics().density;
        invalidate();
    }

    private void drawIcon(Canvas canvas, float x, float y) {
        iconPaint.setColor(0xCC212121);
        canvas.drawCircle(x, y, iconRadius, iconPaint);
        iconPaint.setColor(Color.WHITE);
    }

    /** A tool at a corner of the selection, else the top sticker under the finger, is taken. */
    private boolean onDown(float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        mode = NONE;
        if (currentSticker != null) {
            Sticker sticker = currentSticker;
            float[] c = sticker.corners();
            if (distance(x, y, c[0], c[1]) <= iconRadius) {
                stickers.remove(sticker);
                currentSticker = null;
                invalidate();
                if (listener != null) {
                    listener.onStickerDeleted(sticker);
                }
                return true;
            }
            if (flipTool && distance(x, y, c[2], c[3]) <= iconRadius) {
                sticker.flipped = !sticker.flipped;
                invalidate();
                if (listener != null) {
                    listener.onStickerFlipped(sticker);
                }
                return true;
            }
            if (distance(x, y, c[4], c[5]) <= iconRadius) {
                mode = ZOOM_ICON;
                downMatrix.set(sticker.matrix);
                pivotX = (c[0] + c[4]) / 2;
                pivotY = (c[1] + c[5]) / 2;
                startDistance = distance(pivotX, pivotY, x, y);
                startAngle = angle(pivotX, pivotY, x, y);
                return true;
            }
        }
        currentSticker = null;
        for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
            if (stickers.get(i).contains(x, y)) {
                currentSticker = stickers.get(i);
            }
        }
        invalidate();
        if (currentSticker == null) {
            return false;
        }
        mode = DRAG;
        downMatrix.set(currentSticker.matrix);
        if (listener != null) {
            listener.onStickerTouchedDown(currentSticker);
        }
        return true;
    }

    private void onMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (distance(x, y, downX, downY) > touchSlop) {
            moved = true;
        }
        if (mode == DRAG && moved) {
            currentSticker.matrix.set(downMatrix);
            currentSticker.matrix.postTranslate(x - downX, y - downY);
        } else if (mode == PINCH && event.getPointerCount() >= 2) {
            transform(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                    angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
        } else if (mode == ZOOM_ICON) {
            transform(distance(pivotX, pivotY, x, y), angle(pivotX, pivotY, x, y));
        }
        invalidate();
    }

    private void onUp(long time) {
        Sticker sticker = currentSticker;
        if (sticker != null && listener != null) {
            if (mode == DRAG && moved) {
                listener.onStickerDragFinished(sticker);
            } else if (mode == DRAG) {
                listener.onStickerClicked(sticker);
                if (sticker == lastClicked && time - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastClicked = null;
                    listener.onStickerDoubleTapped(sticker);
                } else {
                    lastClicked = sticker;
                    lastClickTime = time;
                }
            } else if (mode == ZOOM_ICON) {
                listener.onStickerZoomFinished(sticker);
            }
        }
        mode = NONE;
    }

    /** The selection's start matrix scaled and rotated about the pivot by the gesture's change. */
    private void transform(float distance, float angle) {
        float scale = distance / startDistance;
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, pivotX, pivotY);
        currentSticker.matrix.postRotate(angle - startAngle, pivotX, pivotY);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
