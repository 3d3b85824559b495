/*
 * Builds the editor's tool list and two static preset lists. The constructor creates one component
 * per editing tool, all sharing the same container, width and callback, and wraps each in a
 * ToolEdit. Crop is the only tool with no component. resetConfigsEffect forwards one effect
 * configuration map to every component. The static methods build fresh lists of adjustment
 * commands and named colors and use no instance state.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.manager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.AddTextComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.AdjustComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.BlendComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.EffectComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.FilterComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.SquareComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.components.StickersComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Adjust;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.HLS;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.ToolEdit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToolManager {
    private AppCompatActivity activity;
    public static final String KEY_CROP = "KEY_CROP";
    public static final String KEY_FILTER = "KEY_FILTER";
    public static final String KEY_TEXT = "KEY_TEXT";
    public static final String KEY_STICKER = "KEY_STICKER";
    private static final String KEY_EFFECT = "KEY_EFFECT";
    private static final String KEY_ADJUST = "KEY_ADJUST";
    private static final String KEY_BLEND = "KEY_BLEND";
    private static final String KEY_SQUARE = "KEY_SQUARE";
    private static final String KEY_FRAME = "KEY_FRAME";
    private static final String KEY_HLS = "KEY_HLS";
    /**
     * Each adjustment template holds one %s placeholder for a single value. The other numbers in a
     * template are fixed parts of the command.
     */
    private static final String KEY_CONTRAST = "@adjust contrast %s";
    private static final String KEY_SHARPEN = "@adjust sharpen %s 1";
    private static final String KEY_TEMPERATURE = "@adjust whitebalance %s 1";
    private static final String KEY_VIGNETTE = "@vignette %s 0.69";
    private static final String KEY_HIGHLIGHT = "@adjust shadowhighlight 0 %s";
    private static final String KEY_SHADOW = "@adjust shadowhighlight %s 0";
    private static final String KEY_SATURATION = "@adjust saturation %s";
    private static final String KEY_EXPOSURE = "@adjust exposure %s";
    private static final String KEY_GRAIN = "@krblend dissolve template/img_grain.jpg %s";

    private List<ToolEdit> toolsMain;
    private ComponentCallback callback;

    /**
     * Every tool component is built here, so all of them exist before getToolsMain is first
     * called.
     */
    public ToolManager(AppCompatActivity activity, ViewGroup container, int deviceWidth, ComponentCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initToolMain(container, deviceWidth);
    }

    /**
     * Seven components are created, one per tool except crop.
     */
    private void initToolMain(ViewGroup container, int deviceWidth) {
        EffectComponent effectComponent = new EffectComponent(activity, container, deviceWidth,callback);
        FilterComponent filterComponent = new FilterComponent(activity, container, deviceWidth,callback);
        AdjustComponent adjustComponent = new AdjustComponent(activity, container, deviceWidth,callback);
        AddTextComponent addTextComponent = new AddTextComponent(activity, container, deviceWidth,callback);
        StickersComponent stickersComponent = new StickersComponent(activity, container,  deviceWidth,callback);
        BlendComponent blendComponent = new BlendComponent(activity, container, deviceWidth,callback);
        SquareComponent squareComponent = new SquareComponent(activity, container, deviceWidth,callback);

        // The second argument is true only for crop, text and sticker, the same keys that
        // isToolChild rejects.
        ToolEdit cropEdit = new ToolEdit(KEY_CROP, true, "Crop", R.drawable.ic_crop, null);
        ToolEdit filterEdit = new ToolEdit(KEY_FILTER, false, "Filter", R.drawable.ic_filter_white, filterComponent);
        ToolEdit effectEdit = new ToolEdit(KEY_EFFECT, false, "Effect", R.drawable.ic_effect, effectComponent);
        ToolEdit adjustEdit = new ToolEdit(KEY_ADJUST, false, "Adjust", R.drawable.ic_adjust, adjustComponent);
        ToolEdit blendEdit = new ToolEdit(KEY_BLEND, false, "Blend", R.drawable.ic_blend, blendComponent);
        ToolEdit squareEdit = new ToolEdit(KEY_SQUARE, false, "Square", R.drawable.ic_square_edit, squareComponent);
        // Square is the only tool marked full.
        squareEdit.setFull(true);
        ToolEdit addTextEdit = new ToolEdit(KEY_TEXT, true, "Add Text", R.drawable.ic_text_add, addTextComponent);
        ToolEdit stickerEdit = new ToolEdit(KEY_STICKER, true, "Sticker", R.drawable.ic_stickers, stickersComponent);

        // The insertion order is the order getToolsMain returns: crop, filter, effect, adjust,
        // blend, square, text, sticker.
        toolsMain = new ArrayList<>();
        toolsMain.add(cropEdit);
        toolsMain.add(filterEdit);
        toolsMain.add(effectEdit);
        toolsMain.add(adjustEdit);
        toolsMain.add(blendEdit);
        toolsMain.add(squareEdit);
        toolsMain.add(addTextEdit);
        toolsMain.add(stickerEdit);

    }

    public List<ToolEdit> getToolsMain() {
        return toolsMain;
    }

    /**
     * Passes the same map to each component. Crop's null component is skipped, and nothing happens
     * if the list was never built.
     */
    public void resetConfigsEffect(Map<String,Boolean> configsEffect){
        if(toolsMain != null){
            for (ToolEdit toolEdit : toolsMain){
                if(toolEdit.getComponent() != null){
                    toolEdit.getComponent().resetConfigEffect(configsEffect);
                }
            }
        }
    }

    /**
     * Returns false for the text, crop and sticker keys and true for any other key. A null key
     * throws NullPointerException.
     */
    private boolean isToolChild(String key) {
        return !(key.equals(KEY_TEXT) || key.equals(KEY_CROP) || key.equals(KEY_STICKER));
    }

    /**
     * Each call builds nine new Adjust objects, so a caller can change the returned items without
     * affecting later calls. The order is contrast, sharpen, temperature, vignette, highlights,
     * shadow, saturation, exposure, grain.
     */
    public static List<Adjust> getToolsAdjust() {
        Adjust contrast = new Adjust(KEY_CONTRAST, "Contrast", R.drawable.ic_contrast, 50.0, 50);
        Adjust sharpen = new Adjust(KEY_SHARPEN, "Sharpen", R.drawable.ic_sharpen, 20.0, 0);
        Adjust temperature = new Adjust(KEY_TEMPERATURE, "Temperature", R.drawable.ic_temperature, 100.0, 50, true);
        Adjust vignette = new Adjust(KEY_VIGNETTE, "Vignette", R.drawable.ic_vignette, 100.0, 0, false,true);
        Adjust highlight = new Adjust(KEY_HIGHLIGHT, "Highlights", R.drawable.ic_highlight, 0.5, 50, true);
        Adjust shadown = new Adjust(KEY_SHADOW, "Shadow", R.drawable.ic_shadow, 0.5, 50, true);
        Adjust saturation = new Adjust(KEY_SATURATION, "Saturation", R.drawable.ic_saturation, 50.0, 50);
        Adjust exposure = new Adjust(KEY_EXPOSURE, "Exposure", R.drawable.ic_exposure, 50.0, 50, true);
        Adjust grain = new Adjust(KEY_GRAIN, "Grain", R.drawable.ic_grain, 10.0, 0);

        List<Adjust> list = new ArrayList<>();
        list.add(contrast);
        list.add(sharpen);
        list.add(temperature);
        list.add(vignette);
        list.add(highlight);
        list.add(shadown);
        list.add(saturation);
        list.add(exposure);
        list.add(grain);
        return list;
    }


    /**
     * Each call returns a new list of nine named colors, each with a six-digit hex value, from red
     * through black.
     */
    public static List<HLS> getToolsHLS(Activity activity) {
        List<HLS> list = new ArrayList<>();

        HLS red = new HLS("red","#ff0000");
        HLS green = new HLS("green","#00ff00");
        HLS blue = new HLS("blue","#0000ff");
        HLS cyan = new HLS("cyan","#00ffff");
        HLS magenta = new HLS("magenta","#ff00ff");
        HLS yellow = new HLS("yellow","#ffff00");
        HLS white = new HLS("white","#ffffff");
        HLS gray = new HLS("gray","#808080");
        HLS black = new HLS("black","#000000");

        list.add(red);
        list.add(green);
        list.add(blue);
        list.add(cyan);
        list.add(magenta);
        list.add(yellow);
        list.add(white);
        list.add(gray);
        list.add(black);
        return list;
    }
}
