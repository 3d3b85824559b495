/*
 * Stand-in for the text-background drawable of the StickerView fork (nt.sticker.BackgroundDrawable),
 * written for this project from manager/TextManager: a rounded rectangle of one colour with its own
 * alpha, corner radius and intrinsic size. It backs the text EditText while editing and, copied from
 * that EditText, the finished TextSticker.
 */
package nt.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

public class BackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.TRANSPARENT;
    private int alpha = 255;
    private float cornerRadius;
    private int width;
    private int height;

    public BackgroundDrawable() {
    }

    /** The look of the EditText's BackgroundDrawable (if it has one) at the EditText's size. */
    public BackgroundDrawable(EditText editText) {
        if (editText.getBackground() instanceof BackgroundDrawable) {
            BackgroundDrawable background = (BackgroundDrawable) editText.getBackground();
            color = background.color;
            alpha = background.alpha;
            cornerRadius = background.cornerRadius;
        }
        setSize(editText.getWidth(), editText.getHeight());
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        invalidateSelf();
    }

    public void setSizeWidth(int width) {
        setSize(width, height);
    }

    public void setSizeHeight(int height) {
        setSize(width, height);
    }

    /** A colour string such as "#212121". */
    public void setColor(String color) {
        this.color = Color.parseColor(color);
        invalidateSelf();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawRoundRect(new RectF(getBounds()), cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
