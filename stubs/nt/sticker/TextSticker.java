/*
 * Stand-in for TextSticker of the StickerView fork (nt.sticker.TextSticker), written for this
 * project from manager/TextManager: a sticker that draws its background drawable at the drawable's
 * size and, inside it, its text with its typeface, colour, alpha, shadow and alignment. resizeText()
 * lays the text out, shrinking it from the maximum size until it fits the height.
 */
package nt.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float minTextSize;
    private final int padding;
    private String text = "";
    private Drawable drawable;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    private int shadowColor;
    private int shadowDxDy;
    private int shadowRadius;
    private StaticLayout layout;
    private int width;
    private int height;

    public TextSticker(Context context) {
        this.context = context;
        minTextSize = sp(6);
        maxTextSize = sp(24);
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
    }

    public String getText() {
        return text;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** Alpha of the text, 0..255. */
    public TextSticker setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        return this;
    }

    /** The size in sp the text starts from in resizeText(). */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = sp(size);
        return this;
    }

    /** The background; its intrinsic size is the sticker's size. */
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker setShadowColor(int color) {
        shadowColor = color;
        return applyShadow();
    }

    /** The same offset is used along x and y. */
    public TextSticker setShadowDxDy(int dxDy) {
        shadowDxDy = dxDy;
        return applyShadow();
    }

    public TextSticker setShadowRadius(int radius) {
        shadowRadius = radius;
        return applyShadow();
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Sizes the sticker (the drawable's size, or the text's own size when the drawable has none) and
     * lays out the text at the largest size from the maximum down that fits its height.
     */
    public TextSticker resizeText() {
        textPaint.setTextSize(maxTextSize);
        int drawableWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int drawableHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
        width = drawableWidth > 0 ? drawableWidth
                : (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)) + 2 * padding;
        layout = makeLayout();
        height = drawableHeight > 0 ? drawableHeight : layout.getHeight() + 2 * padding;
        while (layout.getHeight() > height - 2 * padding && textPaint.getTextSize() > minTextSize) {
            textPaint.setTextSize(textPaint.getTextSize() - 1);
            layout = makeLayout();
        }
        return this;
    }

    @Override
    int getWidth() {
        return width;
    }

    @Override
    int getHeight() {
        return height;
    }

    @Override
    void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        canvas.translate(padding, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }

    private StaticLayout makeLayout() {
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(1, width - 2 * padding))
                .setAlignment(alignment)
                .build();
    }

    private TextSticker applyShadow() {
        textPaint.setShadowLayer(shadowRadius, shadowDxDy, shadowDxDy, shadowColor);
        return this;
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }
}
