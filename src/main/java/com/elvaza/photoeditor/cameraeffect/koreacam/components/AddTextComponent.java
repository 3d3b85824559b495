/*
 * Runs the text-editing panel. An EditText sits over a sticker view, and the panel lets the user
 * choose font, color, opacity, size, background box, shadow, bold or italic style, and alignment.
 * Each choice goes to a TextManager, which applies it to that EditText. initViews looks up the
 * widgets, initData sizes the pagers and builds the color lists from the screen height and
 * resources, and initAction wires the listeners. The sticker view comes in separately through
 * initImageFilter, and every edit is gated by isAccessedEdit, which needs both that view and the
 * TextManager. initShowTool opens the panel with the keyboard, the toolbar buttons switch which
 * tool panel is visible, and Done or cancel hides the panel again.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.ColorAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.ColorPageAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FontPageAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.TextToolCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.TextManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Font;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.ConfirmUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.VerticalRangeSeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import nt.sticker.Sticker;
import nt.sticker.StickerView;
import nt.sticker.TextSticker;

import org.wysaid.view.ImageGLSurfaceView;

public class AddTextComponent extends BaseComponent implements TextToolCallback {
    private static final String TAG = AddTextComponent.class.getName();

    // Text style types passed to the text manager
    private static final int NORMAL = 0;
    private static final int BOLD = 1;
    private static final int ITALIC = 2;
    private static final int BOLD_ITALIC = 3;

    private RelativeLayout relContent;
    /**
     * Toolbar buttons. The Normal, Bold, Italic and alignment buttons live inside the style scroll
     * panel, and they are highlighted by background color rather than by swapping images.
     */
    private ImageView imgTextCancel, imgColor, imgKeyboard, imgFont, imgTextBackground, imgTextStyle,
            imgAlignLeft, imgAlignCenter, imgAlignRight, imgTextBold, imgTextItalic, imgTextNormal;
    private TextView lblDone;
    private EditText txtContent;
    private VerticalRangeSeekBar sebTextSize;
    private SeekBar selAlphaText, sebShadowRadius, sebShadowDxDy, sebAlphaBackground, sebBackgroundRadius,
            sebBackgroundWidth, sebBackgroundHeight;
    /**
     * view is the inflated root that getView returns and that AniUtil animates in and out.
     * viewCalculator is a spacer whose measured height is later added to the background and style
     * panels.
     */
    private View view, viewCalculator;
    private CircleIndicator cirFont, cirColor;
    private ViewPager vpFont, vpColor;
    private ScrollView srvBackground, srvStyle;
    private LinearLayout lnlAlphaText, lnlTextStyles;
    private RecyclerView rcvColorsBorder, rcvColorsShadow;

    private AppCompatActivity activity;
    /**
     * Each icon pair holds the normal image at index 0 and the focused image at index 1.
     * processUIChooseAction resets all five icons to index 0 before setting one of them to index
     * 1.
     */
    private int[] fontsImage = {R.drawable.ic_font, R.drawable.ic_font_focus};
    private int[] colorsImage = {R.drawable.ic_color_group, R.drawable.ic_color_group_focus};
    private int[] keyboardImage = {R.drawable.ic_keyboard, R.drawable.ic_keyboard_focus};
    private int[] backgroundsImage = {R.drawable.ic_text_background, R.drawable.ic_text_background_focus};
    private int[] stylesImage = {R.drawable.ic_text_style, R.drawable.ic_text_style_focus};

    private FontPageAdapter fontPageAdapter;
    private ColorPageAdapter colorPageAdapter;

    private StickerView stvMain;
    private TextManager textManager;

    /**
     * isAdd is the flag given to TextManager.initEditText on the first keyboard show.
     * isBackgroundDefaulted makes the background button set the box opacity to 100 only on its
     * first click.
     */
    private boolean isAdd, isBackgroundDefaulted;
    /**
     * typeTemp holds the last style applied through updateStyleText, so that Bold followed by
     * Italic, or Italic followed by Bold, can combine into BOLD_ITALIC.
     */
    private int typeTemp = 0;
    /**
     * Screen height in pixels, set in initData and used to size the pagers and the background and
     * style panels.
     */
    private int height;

    private ColorAdapter colorBackgroundAdapter;
    private ColorAdapter colorStylesAdapter;

    public AddTextComponent(final AppCompatActivity activity, ViewGroup viewGroupMain, final int topMargin,
                            final ComponentCallback componentCallback) {
        super(activity, viewGroupMain, topMargin, componentCallback);
    }

    @Override
    protected void initViews(View v) {
        // Every later step depends on these lookups: initData, initAction and the show and hide
        // methods all use these fields, so this method must run before any of them.
        relContent = v.findViewById(R.id.rel_content);
        imgTextCancel = v.findViewById(R.id.img_text_cancel);
        lblDone = v.findViewById(R.id.lbl_text_done);
        imgColor = v.findViewById(R.id.img_text_color);
        imgKeyboard = v.findViewById(R.id.img_text_keyboard);
        imgFont = v.findViewById(R.id.img_text_font);
        imgTextBackground = v.findViewById(R.id.img_text_background);
        imgTextStyle = v.findViewById(R.id.img_text_style);
        txtContent = v.findViewById(R.id.txt_content);
        sebTextSize = v.findViewById(R.id.seb_text_size);
        vpFont = v.findViewById(R.id.vp_font);
        cirFont = v.findViewById(R.id.cir_font);
        lnlAlphaText = v.findViewById(R.id.lnl_alpha_text);
        vpColor = v.findViewById(R.id.vp_color);
        cirColor = v.findViewById(R.id.cir_color);
        selAlphaText = v.findViewById(R.id.seb_alpha_text);
        viewCalculator = v.findViewById(R.id.view_calculator);

        // The background and style controls are looked up inside their own scroll panels rather
        // than in the whole layout.
        initViewBorder(v);

        initViewStyle(v);

        // Kept so getView can return it and so the animations in initData, hint and the double-tap
        // handler can move it.
        view = v;
    }

    private void initViewBorder(View v) {
        srvBackground = v.findViewById(R.id.frame_border);
        rcvColorsBorder = srvBackground.findViewById(R.id.rcv_colors_border);
        sebAlphaBackground = srvBackground.findViewById(R.id.seb_alpha_border);
        sebBackgroundRadius = srvBackground.findViewById(R.id.seb_border);
        sebBackgroundWidth = srvBackground.findViewById(R.id.seb_width);
        sebBackgroundHeight = srvBackground.findViewById(R.id.seb_height);
    }

    private void initViewStyle(View v) {
        srvStyle = v.findViewById(R.id.frame_style);
        lnlTextStyles = srvStyle.findViewById(R.id.lnl_text_styles);
        rcvColorsShadow = srvStyle.findViewById(R.id.rcv_colors_shadow);
        imgTextNormal = srvStyle.findViewById(R.id.img_text_normal);
        imgTextBold = srvStyle.findViewById(R.id.img_text_bold);
        imgTextItalic = srvStyle.findViewById(R.id.img_text_italic);
        sebShadowRadius = srvStyle.findViewById(R.id.seb_shadow_radius);
        sebShadowDxDy = srvStyle.findViewById(R.id.seb_shadow_dxdy);
        imgAlignLeft = srvStyle.findViewById(R.id.img_align_left);
        imgAlignCenter = srvStyle.findViewById(R.id.img_align_center);
        imgAlignRight = srvStyle.findViewById(R.id.img_align_right);
    }

    @Override
    protected void initData(AppCompatActivity activity, final int topMargin, final ComponentCallback componentCallback) {
        this.activity = activity;
        // The display's full pixel height drives both calculatorComponents and the panel heights
        // set later in initShowTool.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.height = displayMetrics.heightPixels;
        textManager = new TextManager(activity);
        // The "0" format makes the size indicator show whole numbers, which matches the int
        // truncation in the size listener.
        sebTextSize.setIndicatorTextDecimalFormat("0");
        // Must come after textManager is created and before the animation below, because it sets
        // the pager heights that the layout uses.
        calculatorComponents();
        // Starts the panel in its hidden state, passing the screen height; initShowTool later
        // brings it back through the double-tap path or an outside caller.
        AniUtil.hintViewVerticalBottom(view, height, null);
        initDataBorder();
        initDataStyle();
    }

    private void initDataBorder() {
        // The resource colors follow a leading "#00000000" entry, which is fully transparent ARGB,
        // so the first swatch removes the background color.
        String[] colors = activity.getResources().getStringArray(R.array.template_color);
        List<String> colorList = new ArrayList<>();
        colorList.add("#00000000");
        colorList.addAll(Arrays.asList(colors));
        LinearLayoutManager linearLayout = new LinearLayoutManager(activity);
        linearLayout.setOrientation(RecyclerView.HORIZONTAL);
        // The adapter reports picks back to this component through the TextToolCallback interface;
        // setColorBackground and setColorShadow are the methods that callback can reach.
        colorBackgroundAdapter = new ColorAdapter(activity, true, colorList, AddTextComponent.this);
        rcvColorsBorder.setLayoutManager(linearLayout);
        rcvColorsBorder.setAdapter(colorBackgroundAdapter);
    }

    private void initDataStyle() {
        // Builds the same transparent-first color list as initDataBorder, but for a second
        // adapter, because the shadow swatches need their own RecyclerView.
        String[] colors = activity.getResources().getStringArray(R.array.template_color);
        List<String> colorList = new ArrayList<>();
        colorList.add("#00000000");
        colorList.addAll(Arrays.asList(colors));
        LinearLayoutManager linearLayout = new LinearLayoutManager(activity);
        linearLayout.setOrientation(RecyclerView.HORIZONTAL);
        colorStylesAdapter = new ColorAdapter(activity, false, colorList, AddTextComponent.this);
        rcvColorsShadow.setLayoutManager(linearLayout);
        rcvColorsShadow.setAdapter(colorStylesAdapter);
    }

    private void calculatorComponents() {
        // The font pager takes a fixed share of the screen height, and the indicator band is a
        // quarter of that. For a pager height of 600 px the indicator band is 150 px, and the
        // color pager gets 600 − 150 = 450 px. This leaves room for the alpha slider row, which is
        // also set to 150 px below.
        int mHeightViewPager = (int) (height * Config.SCREEN_PERCENT);
        int mHeightIndicator = mHeightViewPager / 4;
        vpFont.getLayoutParams().height = mHeightViewPager;
        vpColor.getLayoutParams().height = mHeightViewPager - mHeightIndicator;

        // Both page adapters start with empty maps. showFonts and showColor fill them on first
        // use, checking getCount() == 0 so they load only once.
        fontPageAdapter = new FontPageAdapter(activity.getSupportFragmentManager(), mHeightIndicator,
                new HashMap<Integer, List<Font>>(), this);
        vpFont.setAdapter(fontPageAdapter);
        cirFont.setViewPager(vpFont);
        // Registering the indicator's observer lets the dots update when updateData later fills
        // the pages.
        fontPageAdapter.registerDataSetObserver(cirFont.getDataSetObserver());

        lnlAlphaText.getLayoutParams().height = mHeightIndicator;
        colorPageAdapter = new ColorPageAdapter(activity.getSupportFragmentManager(), mHeightIndicator,
                new HashMap<Integer, List<String>>(), this);
        vpColor.setAdapter(colorPageAdapter);
        cirColor.setViewPager(vpColor);
        colorPageAdapter.registerDataSetObserver(cirColor.getDataSetObserver());
    }

    @Override
    protected void initAction() {
        sebTextSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Sizes below 7 are ignored, so the text is never pushed smaller than size 7. The
                // float is truncated, so 12.9 becomes 12.
                if (leftValue >= 7) {
                    processUpdateSize((int) leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        selAlphaText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                processAlphaText(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Cancel only hides the panel. Unlike Done, it does not call TextManager.onTextDone.
        imgTextCancel.setOnClickListener(v -> hint());
        lblDone.setOnClickListener(v -> onDone());
        imgColor.setOnClickListener(v -> {
            processUIChooseAction(v.getId());
            showColor();
        });
        imgKeyboard.setOnClickListener(v -> {
            // The EditText is made visible again here because other paths may have hidden it.
            // showKeyboard(false) skips initEditText, so the current text and styling stay as they
            // are.
            txtContent.setVisibility(View.VISIBLE);
            processUIChooseAction(v.getId());
            showKeyboard(false);
        });
        imgFont.setOnClickListener(v -> {
            processUIChooseAction(v.getId());
            showFonts();
        });
        // The default opacity of 100 is applied once per component, on the first background click.
        // The flag is set even when isAccessedEdit refuses the update, so a refused first click is
        // not retried.
        imgTextBackground.setOnClickListener(v -> {
            processUIChooseAction(v.getId());
            showTextToolBackground();
            if (!isBackgroundDefaulted) {
                setAlphaBorder(100);
                isBackgroundDefaulted = true;
            }
        });
        imgTextStyle.setOnClickListener(v -> {
            processUIChooseAction(v.getId());
            showTextToolStyle();
        });

        // Border and style listeners are wired separately, but they follow the same rule as the
        // ones above: each call passes through isAccessedEdit before reaching the TextManager.
        initActionBorder();
        iniActionStyle();
    }

    private void initActionBorder() {
        sebAlphaBackground.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider progress is passed straight to the TextManager as the background alpha,
                // with no scaling here.
                setAlphaBorder(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sebBackgroundRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setBorderRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sebBackgroundWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The maximums for the width, height and radius sliders come from the sticker
                // view's size, set in initShowTool, so progress here is in the same units as those
                // layout params.
                setWidth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sebBackgroundHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setHeight(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void iniActionStyle() {
        // Normal, Bold and Italic all go through updateStyleText, which may merge Bold and Italic
        // into BOLD_ITALIC.
        imgTextNormal.setOnClickListener(v -> updateStyleText(NORMAL));
        imgTextBold.setOnClickListener(v -> updateStyleText(BOLD));
        imgTextItalic.setOnClickListener(v -> updateStyleText(ITALIC));

        sebShadowRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setShadowRadius(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sebShadowDxDy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setShadowDxDy(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // ALIGN_NORMAL and ALIGN_OPPOSITE are Android's start and end alignments. They are mapped
        // to the left and right buttons here.
        imgAlignLeft.setOnClickListener(v -> setAlignTextTicker(Layout.Alignment.ALIGN_NORMAL));

        imgAlignCenter.setOnClickListener(v -> setAlignTextTicker(Layout.Alignment.ALIGN_CENTER));

        imgAlignRight.setOnClickListener(v -> setAlignTextTicker(Layout.Alignment.ALIGN_OPPOSITE));
    }

    /**
     * Updates the button highlight first, then asks the TextManager to align the text. The
     * highlight changes even when isAccessedEdit refuses the text update.
     */
    private void setAlignTextTicker(Layout.Alignment alignText) {
        processUIAlignText(alignText);
        updateAlignText(alignText);
    }

    private void updateStyleText(int styleText) {
        // Only a Bold and Italic pair combines. With typeTemp ITALIC, pressing Bold gives
        // BOLD_ITALIC (3). From BOLD_ITALIC, pressing Bold gives plain BOLD, because typeTemp is
        // then 3 and not ITALIC, and pressing Normal always resets to 0.
        if (((styleText == BOLD) && (typeTemp == ITALIC)) || ((styleText == ITALIC) && (typeTemp == BOLD))) {
            styleText = BOLD_ITALIC;
        }
        setStyleText(styleText);
        processUIStyleText(styleText);
        // Recorded after the UI update, so the next press is compared with the style actually
        // applied.
        typeTemp = styleText;
    }

    private void processUIAlignText(Layout.Alignment alignText) {
        if (alignText == Layout.Alignment.ALIGN_NORMAL) {
            setUIAlignText(imgAlignLeft, imgAlignCenter, imgAlignRight);
        } else if (alignText == Layout.Alignment.ALIGN_OPPOSITE) {
            setUIAlignText(imgAlignRight, imgAlignCenter, imgAlignLeft);
        } else {
            // ALIGN_CENTER and any other value fall through to the center highlight.
            setUIAlignText(imgAlignCenter, imgAlignRight, imgAlignLeft);
        }
    }

    /**
     * The chosen button gets the semi-opaque primary background, and every other button passed in
     * is set transparent.
     */
    private void setUIAlignText(ImageView imgAlignChoose, ImageView... imgAlignNotChoose) {
        imgAlignChoose.setBackgroundColor(activity.getResources().getColor(R.color.colorOpacityPrimary));
        for (ImageView imageView : imgAlignNotChoose) {
            imageView.setBackgroundColor(activity.getResources().getColor(R.color.colorTransparent));
        }
    }

    private void processUIStyleText(int styleText) {
        switch (styleText) {
            case BOLD_ITALIC:
                // BOLD_ITALIC highlights the first two views passed, Italic and Bold, and clears
                // Normal. Each single style highlights only its own button.
                setUIStyleText(2, imgTextItalic, imgTextBold, imgTextNormal);
                break;
            case BOLD:
                setUIStyleText(1, imgTextBold, imgTextItalic, imgTextNormal);
                break;
            case ITALIC:
                setUIStyleText(1, imgTextItalic, imgTextBold, imgTextNormal);
                break;
            default:
                setUIStyleText(1, imgTextNormal, imgTextBold, imgTextItalic);
                break;
        }
    }

    // Highlights the first countSelected views and clears the rest
    private void setUIStyleText(int countSelected, ImageView... imgStyles) {
        // Any style view whose index is below countSelected gets highlighted; the rest are cleared. If
        // countSelected is larger than the number of views, this would index past the end of the
        // array.
        for (int i = 0; i < countSelected; i++) {
            imgStyles[i].setBackgroundColor(activity.getResources().getColor(R.color.colorOpacityPrimary));
        }
        for (int i = countSelected; i < imgStyles.length; i++) {
            imgStyles[i].setBackgroundColor(activity.getResources().getColor(R.color.colorTransparent));
        }
    }

    private void processUpdateSize(int size) {
        // Sizes reach here only at 7 or above, because the slider listener filters smaller values.
        if (isAccessedEdit()) textManager.updateSizeText(txtContent, size);
    }

    /**
     * Hides every tool panel at once by passing null for all three chosen slots.
     */
    public void hintToolText() {
        processUITextTool(null, null, null, vpFont, cirFont, vpColor, cirColor, lnlAlphaText,
                srvBackground, srvStyle);
    }

    public void initShowTool(boolean isAddNew) {
        // Stickers are hidden while the panel is open; hint() shows them again.
        stvMain.setVisibleSticker(false);
        // Reads the sticker view's layout params rather than its measured size, so these limits
        // follow whatever width and height that view was laid out with. Radius is capped at a
        // quarter of the width: a width of 1080 gives a maximum radius of 270.
        final int width = stvMain.getLayoutParams().width;
        final int height = stvMain.getLayoutParams().height;
        txtContent.setMaxWidth(width);
        txtContent.setMaxHeight(height);
        sebBackgroundWidth.setMax(width);
        sebBackgroundHeight.setMax(height);
        sebBackgroundRadius.setMax(width / 4);
        // Once the spacer has a measured height, the background and style panels get the pager
        // height plus the spacer height. The spacer is then set to 0 height, so calls after the
        // next layout pass skip this block.
        if (viewCalculator.getHeight() > 0) {
            final int mHeight = viewCalculator.getHeight();
            final int finalHeight = (int) (this.height * Config.SCREEN_PERCENT) + mHeight;
            srvBackground.getLayoutParams().height = finalHeight;
            srvStyle.getLayoutParams().height = finalHeight;
            viewCalculator.getLayoutParams().height = 0;
        }
        processUIChooseAction(R.id.img_text_keyboard);
        // Must be set before showKeyboard(true), which passes isAdd to initEditText.
        isAdd = isAddNew;
        showKeyboard(true);
    }

    /**
     * The soft keyboard is hidden for every tool except the keyboard button itself. An id outside
     * the five cases leaves all icons unfocused.
     */
    private void processUIChooseAction(int idChoose) {
        if (idChoose != R.id.img_text_keyboard) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(txtContent.getWindowToken(), 0);
            }
        }
        imgColor.setImageResource(colorsImage[0]);
        imgKeyboard.setImageResource(keyboardImage[0]);
        imgFont.setImageResource(fontsImage[0]);
        imgTextBackground.setImageResource(backgroundsImage[0]);
        imgTextStyle.setImageResource(stylesImage[0]);
        switch (idChoose) {
            case R.id.img_text_background:
                imgTextBackground.setImageResource(backgroundsImage[1]);
                break;
            case R.id.img_text_color:
                imgColor.setImageResource(colorsImage[1]);
                break;
            case R.id.img_text_font:
                imgFont.setImageResource(fontsImage[1]);
                break;
            case R.id.img_text_keyboard:
                imgKeyboard.setImageResource(keyboardImage[1]);
                break;
            case R.id.img_text_style:
                imgTextStyle.setImageResource(stylesImage[1]);
                break;
        }
    }

    private void showKeyboard(boolean isFirst) {
        // hintToolText sets relContent transparent, so the add-text tint below must be applied
        // after it or it would be cleared.
        hintToolText();
        relContent.setBackgroundColor(activity.getResources().getColor(R.color.colorOpacityAddText));
        // Only the first show, from initShowTool, sets up the EditText from the sticker view.
        // Later keyboard clicks keep the text being edited.
        if (isFirst) textManager.initEditText(isAdd, stvMain, txtContent);
        txtContent.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_FORCED with HIDE_IMPLICIT_ONLY toggles the keyboard, so calling it while the
            // keyboard is already up may hide it instead.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    private void showFonts() {
        if (fontPageAdapter != null) {
            // Fonts are read from the assets "fonts" folder only while the adapter is empty. An
            // IOException is printed and leaves the pager empty, so the next click tries again.
            if (fontPageAdapter.getCount() == 0) {
                AssetManager assetManager = activity.getAssets();
                String[] fonts;
                try {
                    fonts = assetManager.list("fonts");
                    if (fonts != null) {
                        Map<Integer, List<Font>> map = new HashMap<>();
                        List<Font> list = new ArrayList<>();
                        int size = 0;
                        for (String s : fonts) {
                            Font font = new Font();
                            font.setName(s);
                            // Each file name becomes both the Font's name and the path of its
                            // Typeface under "fonts/".
                            font.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + s));
                            list.add(font);

                            size++;
                            // Fonts are split into pages of 12. With 30 fonts, page 0 is stored at
                            // count 12, page 1 at 24, and the last 6 at count 30 under key 30/12 =
                            // 2. If the count is an exact multiple of 12, the modulo branch stores
                            // the last page and the else branch never runs. No fonts gives an
                            // empty map.
                            if (size % 12 == 0) {
                                map.put(size / 12 - 1, list);
                                list = new ArrayList<>();
                            } else if (size == fonts.length) {
                                map.put(size / 12, list);
                            }
                        }
                        fontPageAdapter.updateData(map);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The font pager and its dots are shown; the color pager, alpha row and both scroll panels
        // are hidden.
        processUITextTool(vpFont, cirFont, null, vpColor, cirColor, lnlAlphaText, srvBackground,
                srvStyle);
    }

    private void showColor() {
        if (colorPageAdapter != null) {
            if (colorPageAdapter.getCount() == 0) {
                String[] colors = activity.getResources().getStringArray(R.array.template_color);
                Map<Integer, List<String>> map = new HashMap<>();
                List<String> list = new ArrayList<>();
                int size = 0;
                // Uses the same 12-per-page split as showFonts, but without the transparent entry
                // that the background and shadow lists start with.
                for (String s : colors) {

                    list.add(s);

                    size++;
                    if (size % 12 == 0) {
                        map.put(size / 12 - 1, list);
                        list = new ArrayList<>();
                    } else if (size == colors.length) {
                        map.put(size / 12, list);
                    }
                }
                colorPageAdapter.updateData(map);
            }
        }

        // The color tool shows the color pager, its dots and the alpha slider row together.
        processUITextTool(vpColor, cirColor, lnlAlphaText, vpFont, cirFont, srvBackground, srvStyle);
    }

    private void showTextToolBackground() {
        processUITextTool(srvBackground, null, null, vpFont, cirFont, vpColor, cirColor,
                lnlAlphaText, srvStyle);
    }

    private void showTextToolStyle() {
        processUITextTool(srvStyle, null, null, vpFont, cirFont, vpColor, cirColor, lnlAlphaText,
                srvBackground);
    }

    /**
     * Clears the relContent tint, shows up to three chosen views and hides all the others. Null
     * chosen slots are skipped, but every view in notChoose must be non-null.
     */
    private void processUITextTool(View chooseMain, View chooseSub, View chooseSeek,
                                   View... notChoose) {
        relContent.setBackgroundColor(activity.getResources().getColor(R.color.colorTransparent));
        if (chooseMain != null) {
            chooseMain.setVisibility(View.VISIBLE);
        }
        if (chooseSub != null) {
            chooseSub.setVisibility(View.VISIBLE);
        }
        if (chooseSeek != null) {
            chooseSeek.setVisibility(View.VISIBLE);
        }
        for (View view : notChoose) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initImageFilter(ImageGLSurfaceView vImage, StickerView stvMain) {
        // Stores the sticker view that isAccessedEdit and initShowTool need, then sets up its
        // listener.
        this.stvMain = stvMain;
        initToolText();
    }

    @Override
    public void initSquare(RelativeLayout relBlur, PhotoSave imgMainBackground) {

    }

    private void initToolText() {
        stvMain.setToolText(activity);
        stvMain.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stvMain.setToolText(activity);
                } else {
                    stvMain.setToolSticker(activity);
                }
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                // Only text stickers with a non-null key reopen the panel. The panel slides in and
                // is then set up for editing an existing sticker, with isAddNew false.
                if (sticker.getKey() == null) return;
                if (sticker instanceof TextSticker) {
                    AniUtil.runViewVerticalTop(view, () -> initShowTool(false));
                }
            }
        });
    }

    private void onDone() {
        if (isAccessedEdit()) {
            // Blank text shows a toast and is not passed on. In both cases the panel is hidden
            // afterwards.
            if (txtContent.getText().length() > 0) {
                textManager.onTextDone(stvMain, txtContent);
            } else {
                ConfirmUtil.toastMessage(activity, "Blank!");
            }
        }
        hint();
    }

    private boolean isAccessedEdit() {
        // A missing current sticker is only logged. The result depends on stvMain and textManager
        // alone, so edits still reach the TextManager when no sticker is selected.
        if (stvMain != null) {
            if (stvMain.getCurrentSticker() == null) {
                Log.e(TAG, "isAccessedEdit:   ------>  CURRENT STICKER NOT EXIST");
            }
        }
        return stvMain != null && textManager != null;
    }

    private void hint() {
        // Hides the keyboard and shows the stickers again, reversing initShowTool, then animates
        // the panel away.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(txtContent.getWindowToken(), 0);
        }
        if (stvMain != null) {
            stvMain.setVisibleSticker(true);
        }
        AniUtil.hintViewVerticalBottom(view, null);
    }

    private void processAlphaText(int alpha) {
        // Each setter below has the same shape: if isAccessedEdit returns false, the value is
        // dropped; otherwise it goes to the TextManager for txtContent.
        if (isAccessedEdit()) textManager.updateAlphaText(txtContent, alpha);
    }

    @Override
    public void chooseColor(String color) {
        if (isAccessedEdit()) textManager.updateColorText(txtContent, color);
    }

    @Override
    public void chooseFont(Font font) {
        if (isAccessedEdit()) textManager.updateFontText(txtContent, font);
    }

    @Override
    public void setColorShadow(String color) {
        if (isAccessedEdit()) textManager.updateShadowTextColor(txtContent, color);
    }

    @Override
    public void setColorBackground(String color) {
        if (isAccessedEdit()) textManager.updateColorBackground(txtContent, color);
    }

    private void setShadowRadius(int shadowRadius) {
        if (isAccessedEdit()) textManager.updateShadowRadius(txtContent, shadowRadius);
    }

    private void setShadowDxDy(int shadowDxDy) {
        if (isAccessedEdit()) textManager.updateShadowDxDy(txtContent, shadowDxDy);
    }

    private void setAlphaBorder(int alphaBorder) {
        if (isAccessedEdit()) textManager.updateAlphaBorder(txtContent, alphaBorder);
    }

    private void setBorderRadius(int borderRadius) {
        if (isAccessedEdit()) textManager.updateBorderRadius(txtContent, borderRadius);
    }

    private void setWidth(int width) {
        if (isAccessedEdit()) textManager.updateWidthBackground(txtContent, width);
    }

    private void setHeight(int height) {
        if (isAccessedEdit()) textManager.updateHeightBackground(txtContent, height);
    }

    private void updateAlignText(Layout.Alignment alignText) {
        if (isAccessedEdit()) textManager.updateAlignText(txtContent, alignText);
    }

    private void setStyleText(int styleText) {
        if (isAccessedEdit()) textManager.updateStyleText(txtContent, styleText);
    }

    @Override
    public void resetConfigEffect(final Map<String, Boolean> mapChecked) {

        // Only logs the tag; the map passed in is not read.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_add_text;
    }

}
