/*
 * Keeps the styling of a text-entry EditText and turns it into TextSticker objects on a
 * StickerView. initEditText must run first: it records whether the next commit adds or replaces a
 * sticker. While nothing is cached and the field is empty, it also applies a default look. The
 * update methods change only the EditText and its BackgroundDrawable; updateAlphaText and
 * updateColorText share the stored alpha. onTextDone reads the field's current state back into a
 * TextTickerStyles, and onAddOrReplace applies it to a new or existing sticker and caches it under
 * the sticker's key.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.global.AppGlobal;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Font;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.TextTickerStyles;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;

import java.util.HashMap;

import nt.sticker.BackgroundDrawable;
import nt.sticker.StickerView;
import nt.sticker.TextSticker;

public class TextManager {
    private static final String TAG = TextManager.class.getName();
    /**
     * Styles cached by sticker key, filled only by onAddOrReplace. A current sticker whose key has
     * no entry here is never edited in place; a new sticker is created instead.
     */
    private HashMap<String,TextTickerStyles> mapTextData;
    private Activity activity;
    /**
     * Set by initEditText and read by onAddOrReplace to choose between adding and replacing, so
     * initEditText has to run before each onTextDone.
     */
    private boolean isAdd;
    /**
     * The last alpha passed to updateAlphaText, 255 until then. updateColorText reapplies it to
     * each new color, and onTextDone copies it into the committed style.
     */
    private int alphaText;

    public TextManager(Activity activity) {
        this.activity = activity;
        this.mapTextData = new HashMap<>();
        this.alphaText = 255;
    }

    private void putCacheData(String key,TextTickerStyles textTickerStyles){
       this.mapTextData.put(key,textTickerStyles);
    }

    /**
     * The default style is Arial from assets, white text at alpha 255, a #212121 shadow with
     * offset and radius 2, centered alignment, and a #212121 background with alpha 0 and corner
     * radius 4. The text size is the field's current size in pixels.
     */
    private TextTickerStyles getDefaultStylesText(EditText textContent) {
        final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Arial.ttf");

        Font font = new Font();
        font.setTypeface(typeface);
        font.setName("Arial");
        font.setNameFile("Arial.ttf");

        // The background size is chosen in steps: the transparent drawable's intrinsic size, else
        // 160 by 92, and then the field's measured size once it has been laid out.
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.sticker_transparent_background);
        BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
        if (drawable != null) {
            backgroundDrawable.setSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            backgroundDrawable.setSize(160, 92);
        }
        if (textContent!=null){
            // Before layout, width and height are 0, so the check below keeps the earlier size.
            // The height gains 24, so a 300 by 60 field gives a 300 by 84 background.
            int w = textContent.getWidth();
            int h = textContent.getHeight()+24;
            if(w > 0 && h > 0){
                backgroundDrawable.setSize(w, h);
            }
        }
        backgroundDrawable.setColor("#212121");
        backgroundDrawable.setAlpha(0);
        backgroundDrawable.setCornerRadius(4f);

        TextTickerStyles textStyle = new TextTickerStyles();
        textStyle.setDrawable(backgroundDrawable);
        textStyle.setFont(font);
        textStyle.setTypeface(typeface);
        textStyle.setTextColor("#ffffff");
        textStyle.setAlphaText(255);
        textStyle.setTextSize((int) textContent.getTextSize());
        textStyle.setShadowColor("#212121");
        textStyle.setShadowDxDy(2);
        textStyle.setShadowRadius(2);
        textStyle.setAlignment(Layout.Alignment.ALIGN_CENTER);

        return textStyle;
    }

    /**
     * add is remembered for onAddOrReplace. When editing, the field shows the current
     * TextSticker's text. It is cleared when adding or when the selected sticker is not a
     * TextSticker.
     */
    public void initEditText(boolean add, StickerView mStickerView, EditText currentEditText) {
        isAdd = add;
        // Defaults are applied only while no style is cached and the field is empty. After the
        // first commit the EditText keeps whatever styling it last had.
        if (mapTextData!=null && mapTextData.isEmpty() && currentEditText.getText().length() == 0) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.sticker_transparent_background);
            TextTickerStyles style = getDefaultStylesText(currentEditText);
            BackgroundDrawable backgroundDrawable = style.getDrawable();
            // This resets the background to the intrinsic size (or 160 by 92), replacing the size
            // getDefaultStylesText took from the field's layout.
            if (drawable != null) {
                backgroundDrawable.setSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else {
                backgroundDrawable.setSize(160, 92);
            }
            currentEditText.setBackground(backgroundDrawable);
            currentEditText.setTypeface(style.getTypeface());
            currentEditText.setShadowLayer(style.getShadowRadius(), style.getShadowDxDy(), style.getShadowDxDy(), Color.parseColor(style.getShadowColor()));
            currentEditText.setTextColor(Color.parseColor(style.getTextColor()));
            currentEditText.setHintTextColor(Color.parseColor(style.getTextColor()));
            // View alpha runs from 0 to 1, so the 0..255 style alpha is scaled: 255 gives 1.0.
            currentEditText.setAlpha(((float) style.getAlphaText()) / 255);
        }
        if(mStickerView.getCurrentSticker() instanceof TextSticker){
            TextSticker textSticker = (TextSticker) mStickerView.getCurrentSticker();
            currentEditText.setText(add? "":textSticker!=null? textSticker.getText():"");
        }else{
            currentEditText.setText("");
        }
    }

    /**
     * Colors, shadow, typeface and size are read back from the view rather than from stored
     * values. Only the alpha comes from alphaText.
     */
    public void onTextDone(StickerView stickerView,EditText currentEditText) {
        TextTickerStyles tickerStyles = new TextTickerStyles();
        String textColor = Utils.convertIntColorToHexColor(currentEditText.getCurrentTextColor());
        String shadowColor = Utils.convertIntColorToHexColor(currentEditText.getShadowColor());
        // The offset is stored as a single value taken from dx; the shadow methods here always set
        // dx and dy to the same value. The cast truncates, so 2.7 becomes 2.
        int shadowDxDy = (int) currentEditText.getShadowDx();
        int shadowRadius = (int) currentEditText.getShadowRadius();
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        // These are the values updateAlignText sets for ALIGN_OPPOSITE and
        // ALIGN_NORMAL. Any other gravity, including CENTER, is read back as center.
        if(currentEditText.getGravity() == (Gravity.END | Gravity.CENTER_VERTICAL)){
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }else if(currentEditText.getGravity() == (Gravity.START | Gravity.CENTER_VERTICAL)){
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        BackgroundDrawable backgroundDrawable = new BackgroundDrawable(currentEditText);
        tickerStyles.setTypeface(currentEditText.getTypeface());
        tickerStyles.setDrawable(backgroundDrawable);
        tickerStyles.setTextColor(textColor);
        tickerStyles.setAlphaText(alphaText);
        // An opaque black shadow is stored as "#00000000", which Color.parseColor reads as alpha
        // 0.
        tickerStyles.setShadowColor(shadowColor.equals("#000000")?"#00000000":shadowColor);
        tickerStyles.setShadowDxDy(shadowDxDy);
        tickerStyles.setShadowRadius(shadowRadius);
        // This converted value is later given to the sticker through setMaxTextSize.
        tickerStyles.setTextSize(Utils.convertPixelsToDp(activity,currentEditText.getTextSize()));
        tickerStyles.setAlignment(alignment);
        onAddOrReplace(stickerView,tickerStyles,currentEditText.getText().toString());
    }

    /**
     * The current sticker is reused only when not adding and its key has a cached style. Otherwise
     * a new sticker is made, keyed by the current time in milliseconds.
     */
    private void onAddOrReplace(StickerView stickerView, TextTickerStyles tickerStyles, String text) {
        BackgroundDrawable backgroundDrawable = tickerStyles.getDrawable();
        TextSticker textSticker = null;
        if(stickerView.getCurrentSticker() instanceof TextSticker){
            textSticker = (TextSticker) stickerView.getCurrentSticker();
        }
        if(isAdd || textSticker == null  || textSticker.getKey() == null || mapTextData.get(textSticker.getKey()) == null){
            textSticker = new TextSticker(activity);
            textSticker.setKey(String.valueOf(System.currentTimeMillis()));
        }
        textSticker.setTypeface(tickerStyles.getTypeface())
                .setText(text)
                .setTextColor(Color.parseColor(tickerStyles.getTextColor()))
                .setAlpha(tickerStyles.getAlphaText())
                .setMaxTextSize(tickerStyles.getTextSize())
                .setDrawable(backgroundDrawable)
                .setShadowColor(Color.parseColor(tickerStyles.getShadowColor()))
                .setShadowDxDy(tickerStyles.getShadowDxDy())
                .setShadowRadius(tickerStyles.getShadowRadius())
                .setTextAlign(tickerStyles.getAlignment())
                .resizeText();
        // The entry is overwritten on every commit, so each key maps to its latest style.
        putCacheData(textSticker.getKey(),tickerStyles);
        // When not adding, replace is called even if a new sticker was just created because the
        // old one had no cached style.
        if(isAdd){
            stickerView.addSticker(textSticker, 1);
        }else{
            stickerView.replace(textSticker);
        }
    }

    /**
     * Each shadow setter rereads the other shadow values from the view, because setShadowLayer
     * sets radius, dx, dy and color together. The offsets are truncated to int.
     */
    public void updateShadowTextColor(EditText currentEditText,String colorHex) {
        int shadowDxDy = (int) currentEditText.getShadowDx();
        int shadowRadius = (int) currentEditText.getShadowRadius();
        currentEditText.setShadowLayer(shadowRadius,shadowDxDy,shadowDxDy,Color.parseColor(colorHex));
    }

    public void updateShadowRadius(EditText currentEditText, int value) {
        int shadowColor = currentEditText.getShadowColor();
        int shadowDxDy = (int) currentEditText.getShadowDx();
        currentEditText.setShadowLayer(value,shadowDxDy,shadowDxDy,shadowColor);
    }

    public void updateShadowDxDy(EditText currentEditText, int value) {
        int shadowColor = currentEditText.getShadowColor();
        int shadowRadius = (int) currentEditText.getShadowRadius();
        currentEditText.setShadowLayer(shadowRadius,value,value,shadowColor);
    }

    /**
     * This and the following background setters do nothing unless the background is a
     * BackgroundDrawable, such as the one initEditText installs.
     */
    public void updateColorBackground(EditText currentEditText, String color) {
        if(currentEditText.getBackground() instanceof BackgroundDrawable){
            BackgroundDrawable backgroundDrawable = (BackgroundDrawable) currentEditText.getBackground();
            backgroundDrawable.setColor(color);
            currentEditText.setBackground(backgroundDrawable);
        }
    }

    public void updateAlphaBorder(EditText currentEditText, int alpha) {
        if(currentEditText.getBackground() instanceof BackgroundDrawable){
            BackgroundDrawable backgroundDrawable = (BackgroundDrawable) currentEditText.getBackground();
           backgroundDrawable.setAlpha(alpha);
            currentEditText.setBackground(backgroundDrawable);
        }
    }

    public void updateBorderRadius(EditText currentEditText, int value) {
        if(currentEditText.getBackground() instanceof BackgroundDrawable){
            BackgroundDrawable backgroundDrawable = (BackgroundDrawable) currentEditText.getBackground();
            backgroundDrawable.setCornerRadius(value);
            currentEditText.setBackground(backgroundDrawable);
        }
    }

    /**
     * requestLayout and invalidate make the field be measured and drawn again with the new
     * background size.
     */
    public void updateWidthBackground(EditText currentEditText, int width) {
        if(currentEditText.getBackground() instanceof BackgroundDrawable){
            BackgroundDrawable backgroundDrawable = (BackgroundDrawable) currentEditText.getBackground();
            backgroundDrawable.setSizeWidth(width);
            currentEditText.setBackground(backgroundDrawable);
            currentEditText.requestLayout();
            currentEditText.invalidate();
        }
    }

    public void updateHeightBackground(EditText currentEditText, int height) {
        if(currentEditText.getBackground() instanceof BackgroundDrawable){
            BackgroundDrawable backgroundDrawable = (BackgroundDrawable) currentEditText.getBackground();
            backgroundDrawable.setSizeHeight(height);
            currentEditText.setBackground(backgroundDrawable);
            currentEditText.requestLayout();
            currentEditText.invalidate();
        }
    }

    /**
     * Any other alignment, including null, centers the text.
     */
    public void updateAlignText(EditText currentEditText, Layout.Alignment textAlignment) {
        if(textAlignment == Layout.Alignment.ALIGN_OPPOSITE){
            // onTextDone reads these exact values back.
            currentEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }else if(textAlignment == Layout.Alignment.ALIGN_NORMAL){
            currentEditText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else{
            currentEditText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * value is a Typeface style constant, such as Typeface.BOLD, applied to the current typeface's
     * family.
     */
    public void updateStyleText(EditText currentEditText, int value) {
        currentEditText.setTypeface(Typeface.create(currentEditText.getTypeface(),value));
    }

    /**
     * Stores the alpha for later color changes, then applies it to the current text color. The
     * hint color follows so that placeholder and text match.
     */
    public void updateAlphaText(EditText currentEditText, int value) {
        alphaText = value;
        String hexcolor = Utils.convertPercentTransparentToHex(value,currentEditText.getCurrentTextColor());
        Log.e(TAG, "updateAlphaText: "+hexcolor );
        int color = Color.parseColor(hexcolor);
        currentEditText.setTextColor(color);
        currentEditText.setHintTextColor(color);
    }

    public void updateColorText(EditText currentEditText, String color) {
        // Combines the new color with the stored alphaText so that a chosen transparency survives
        // a color change. AppGlobal keeps the color as passed in, without that alpha.
        String hexcolor = Utils.convertPercentTransparentToHex(alphaText,color);
        Log.e(TAG, "updateColorText: "+hexcolor );
        int colorInt = Color.parseColor(hexcolor);
        currentEditText.setTextColor(colorInt);
        currentEditText.setHintTextColor(colorInt);
        AppGlobal.colorSelected = color;
    }

    public void updateFontText(EditText currentEditText, Font font) {
        currentEditText.setTypeface(font.getTypeface());
        AppGlobal.fontSelected = font;
    }

    /**
     * The one-argument setTextSize takes scaled pixels (sp), while onTextDone reads the size back
     * in pixels before converting it.
     */
    public void updateSizeText(EditText currentEditText, int value) {
        currentEditText.setTextSize(value);
    }

}
