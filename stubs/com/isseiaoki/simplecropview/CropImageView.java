/*
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview.CropImageView), written
 * for this project from activities/CropImageActivity: an ImageView that loads an image from a uri
 * (content or file) off the main thread, shows it fitted in the view with a crop frame over it, and
 * lets the user move the frame or drag its corners. The frame is free or keeps a custom ratio
 * (centred, as large as fits the image); the image rotates by 90 degree steps; crop hands back the
 * part of the image inside the frame, in image pixels.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int MOVE = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius;
    private Bitmap bitmap;
    /** The frame in image pixels; null until an image is shown. */
    private RectF frame;
    /** 0 for a free frame. */
    private float ratioX;
    private float ratioY;
    /** The corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), MOVE or -1. */
    private int handle = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
    }

    /**
     * The mode is ignored and the frame is always free, unlike SimpleCropView, whose other modes
     * such as SQUARE fix a ratio.
     */
    public void setCropMode(CropMode mode) {
        ratioX = 0;
        ratioY = 0;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        resetFrame();
    }

    /** Nothing here writes a file (crop hands back a Bitmap), so the format has no use in this view. */
    public void setCompressFormat(Bitmap.CompressFormat format) {
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.setRotate(degrees.degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        setImageBitmap(bitmap);
        resetFrame();
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /** The frame is cut from the image loaded from sourceUri, as rotated here. */
    public CropRequest crop(Uri sourceUri) {
        return new CropRequest();
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(final LoadCallback callback) {
            new Thread(() -> {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    final Bitmap decoded = BitmapFactory.decodeStream(in);
                    if (decoded == null) {
                        throw new IOException("Cannot decode " + uri);
                    }
                    mainHandler.post(() -> {
                        bitmap = decoded;
                        setImageBitmap(decoded);
                        resetFrame();
                        callback.onSuccess();
                    });
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }).start();
        }
    }

    public class CropRequest {
        CropRequest() {
        }

        public void execute(final CropCallback callback) {
            if (bitmap == null) {
                callback.onError(new IllegalStateException("No image loaded"));
                return;
            }
            final Bitmap source = bitmap;
            final Rect area = new Rect();
            frame.round(area);
            new Thread(() -> {
                Bitmap cropped = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
                new Canvas(cropped).drawBitmap(source, -area.left, -area.top, null);
                mainHandler.post(() -> callback.onSuccess(cropped));
            }).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null) {
            return;
        }
        Matrix matrix = displayMatrix();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        RectF shown = new RectF();
        matrix.mapRect(shown, frame);
        canvas.drawRect(image.left, image.top, image.right, shown.top, dimPaint);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, dimPaint);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, dimPaint);
        framePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(shown, framePaint);
        framePaint.setStyle(Paint.Style.FILL);
        float[] corners = corners(shown);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawCircle(corners[i], corners[i + 1], touchRadius / 4, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frame == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        displayMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF shown = new RectF();
                displayMatrix().mapRect(shown, frame);
                float[] corners = corners(shown);
                handle = -1;
                for (int i = 0; i < 4 && handle < 0; i++) {
                    if (Math.hypot(event.getX() - corners[2 * i], event.getY() - corners[2 * i + 1]) <= touchRadius) {
                        handle = i;
                    }
                }
                if (handle < 0 && shown.contains(event.getX(), event.getY())) {
                    handle = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handle == MOVE) {
                    float dx = clamp(point[0] - lastX, -frame.left, bitmap.getWidth() - frame.right);
                    float dy = clamp(point[1] - lastY, -frame.top, bitmap.getHeight() - frame.bottom);
                    frame.offset(dx, dy);
                } else if (handle >= 0) {
                    dragCorner(point[0], point[1], inverse.mapRadius(2 * touchRadius));
                }
                invalidate();
                break;
            default:
                handle = -1;
                break;
        }
        lastX = point[0];
        lastY = point[1];
        return handle >= 0;
    }

    /**
     * Moves the dragged corner to (x, y) in image pixels, the opposite corner staying put, within the
     * image, no smaller than minSize where there is room, and keeping the ratio if one is set.
     */
    private void dragCorner(float x, float y, float minSize) {
        boolean left = handle == 0 || handle == 3;
        boolean top = handle == 0 || handle == 1;
        float anchorX = left ? frame.right : frame.left;
        float anchorY = top ? frame.bottom : frame.top;
        float roomX = left ? anchorX : bitmap.getWidth() - anchorX;
        float roomY = top ? anchorY : bitmap.getHeight() - anchorY;
        float width = clamp(left ? anchorX - x : x - anchorX, Math.min(minSize, roomX), roomX);
        float height = clamp(top ? anchorY - y : y - anchorY, Math.min(minSize, roomY), roomY);
        if (ratioX > 0 && ratioY > 0) {
            if (width / height > ratioX / ratioY) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        frame.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }

    /** The frame centred on the image: all of it when free, else as large as fits with the ratio. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float frameWidth = width;
        float frameHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            if (width / height > ratioX / ratioY) {
                frameWidth = height * ratioX / ratioY;
            } else {
                frameHeight = width * ratioY / ratioX;
            }
        }
        frame = new RectF((width - frameWidth) / 2, (height - frameHeight) / 2,
                (width + frameWidth) / 2, (height + frameHeight) / 2);
        invalidate();
    }

    /** Image pixels to view coordinates, as ImageView draws the image (padding, then its image matrix). */
    private Matrix displayMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(getDrawable().getIntrinsicWidth() / (float) bitmap.getWidth(),
                getDrawable().getIntrinsicHeight() / (float) bitmap.getHeight());
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    private static float[] corners(RectF rect) {
        return new float[]{rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
