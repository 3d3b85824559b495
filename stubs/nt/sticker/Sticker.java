/*
 * Stand-in for the sticker model of the StickerView library (nt.sticker.Sticker), written for this
 * project from its callers (components/AddTextComponent, components/StickersComponent,
 * manager/TextManager): something of a given size drawn on a StickerView through its own Matrix
 * (position, scale, rotation), optionally mirrored, with a key the app uses to find its text style.
 */
package nt.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {

    final Matrix matrix = new Matrix();
    boolean flipped;
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    abstract int getWidth();

    abstract int getHeight();

    /** Draws the content in its own frame, (0,0) to (getWidth(), getHeight()). */
    abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, 0);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /** Whether the view point (x, y) falls on the sticker. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** The sticker's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }
}
