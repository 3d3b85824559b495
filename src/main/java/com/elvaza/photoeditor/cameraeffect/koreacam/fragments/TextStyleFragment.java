/*
 * Provides text style controls: normal, bold and italic buttons, left, center and right alignment
 * buttons, two shadow seek bars and a horizontal row of shadow colors. Color picks go to the
 * TextToolCallback through the adapter. The style and alignment buttons change only the highlight
 * on the buttons in this fragment. The typeTemp field carries the last applied style between
 * clicks so that bold and italic can be combined. initViews must run before initData and
 * initAction, because both use the views it finds.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.ColorAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.TextToolCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextStyleFragment extends BaseFragment {

    private TextToolCallback callback;
    private ColorAdapter colorAdapter;
    private LinearLayout lnlTextStyles;
    private RecyclerView rcvColorsShadow;
    private ImageView imgTextNormal, imgTextBold, imgTextItalic, imgAlignLeft, imgAlignCenter, imgAlignRight;
    private SeekBar sebShadowRadius, sebShadowDxDy;

    /**
     * Holds the last style applied, as a Typeface constant; it starts at Typeface.NORMAL (0).
     */
    private int typeTemp = 0;

    public TextStyleFragment(TextToolCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        lnlTextStyles = view.findViewById(R.id.lnl_text_styles);
        rcvColorsShadow = view.findViewById(R.id.rcv_colors_shadow);
        imgTextNormal = view.findViewById(R.id.img_text_normal);
        imgTextBold = view.findViewById(R.id.img_text_bold);
        imgTextItalic = view.findViewById(R.id.img_text_italic);
        sebShadowRadius = view.findViewById(R.id.seb_shadow_radius);
        sebShadowDxDy = view.findViewById(R.id.seb_shadow_dxdy);
        imgAlignLeft = view.findViewById(R.id.img_align_left);
        imgAlignCenter = view.findViewById(R.id.img_align_center);
        imgAlignRight = view.findViewById(R.id.img_align_right);
    }

    @Override
    protected void initData() {
        // A zero-alpha ARGB entry goes first so the shadow row opens with a transparent choice,
        // followed by the template colors.
        String[] mColorTemp = getActivity().getResources().getStringArray(R.array.template_color);
        List<String> tempColors = new ArrayList<>();
        tempColors.add("#00000000");
        tempColors.addAll(Arrays.asList(mColorTemp));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // This passes false where TextBorderFragment passes true; picks go to the same callback.
        colorAdapter = new ColorAdapter(getActivity(), false, tempColors, callback);
        rcvColorsShadow.setLayoutManager(layoutManager);
        rcvColorsShadow.setAdapter(colorAdapter);
    }

    @Override
    protected void initAction() {
        imgTextNormal.setOnClickListener(view -> updateStyleText(Typeface.NORMAL));
        imgTextBold.setOnClickListener(view -> updateStyleText(Typeface.BOLD));
        imgTextItalic.setOnClickListener(view -> updateStyleText(Typeface.ITALIC));
        sebShadowRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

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
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        imgAlignLeft.setOnClickListener(view -> setAlignTextTicker(Layout.Alignment.ALIGN_NORMAL));
        imgAlignCenter.setOnClickListener(view -> setAlignTextTicker(Layout.Alignment.ALIGN_CENTER));
        imgAlignRight.setOnClickListener(view -> setAlignTextTicker(Layout.Alignment.ALIGN_OPPOSITE));
    }

    /**
     * The highlight moves only when a callback is set, though the callback itself is not called
     * here.
     */
    private void setAlignTextTicker(Layout.Alignment alignText) {
        if (callback != null) {
            processUIAlignText(alignText);
        }
    }

    /**
     * Combines bold and italic across clicks. Starting from NORMAL (0), tapping italic gives
     * ITALIC (2). Tapping bold next finds typeTemp is ITALIC, so the style becomes BOLD_ITALIC
     * (3). Tapping bold again then gives plain BOLD, because typeTemp is now BOLD_ITALIC and not
     * ITALIC. Tapping normal always resets to NORMAL.
     */
    private void updateStyleText(int typeStyle) {
        // B - I
        if ((typeStyle == Typeface.BOLD && typeTemp == Typeface.ITALIC) ||
                (typeStyle == Typeface.ITALIC && typeTemp == Typeface.BOLD)) {
            typeStyle = Typeface.BOLD_ITALIC;
        }
        processUIStyleText(typeStyle);
        // The style is stored after the UI update so the next click compares against this combined
        // value.
        typeTemp = typeStyle;
    }

    private void processUIAlignText(Layout.Alignment alignText) {
        // ALIGN_NORMAL lights the left button, ALIGN_OPPOSITE lights the right, and any other
        // value (here ALIGN_CENTER) lights the center one. The other two buttons turn transparent.
        if (alignText == Layout.Alignment.ALIGN_NORMAL) {
            setUIAlignText(imgAlignLeft, imgAlignCenter, imgAlignRight);
        } else if (alignText == Layout.Alignment.ALIGN_OPPOSITE) {
            setUIAlignText(imgAlignRight, imgAlignCenter, imgAlignLeft);
        } else {
            setUIAlignText(imgAlignCenter, imgAlignRight, imgAlignLeft);
        }
    }

    private void setUIAlignText(ImageView imgViewChoose, ImageView view1, ImageView view2) {
        imgViewChoose.setBackgroundColor(getActivity().getResources().getColor(R.color.colorOpacityPrimary));
        view1.setBackgroundColor(getActivity().getResources().getColor(R.color.colorTransparent));
        view2.setBackgroundColor(getActivity().getResources().getColor(R.color.colorTransparent));
    }

    private void processUIStyleText(int typeStyle) {
        switch (typeStyle) {
            // default shares the NORMAL branch, so an unknown style value highlights only the
            // normal button.
            default:
            case Typeface.NORMAL:
                setUIStyleText(1, imgTextNormal, imgTextBold, imgTextItalic);
                break;

            case Typeface.BOLD:
                setUIStyleText(1, imgTextBold, imgTextItalic, imgTextNormal);
                break;

            case Typeface.ITALIC:
                setUIStyleText(1, imgTextItalic, imgTextBold, imgTextNormal);
                break;

            case Typeface.BOLD_ITALIC:
                // With a count of 2, the first two views, italic and bold, are highlighted and
                // normal is cleared.
                setUIStyleText(2, imgTextItalic, imgTextBold, imgTextNormal);
                break;
        }
    }

    /**
     * The first indexChooses views get the highlight color and the rest turn transparent: 1 with
     * (bold, italic, normal) lights only bold. indexChooses must not exceed the number of views,
     * or the first loop runs past the end of the array.
     */
    private void setUIStyleText(int indexChooses, ImageView... imgViewStyle) {
        for (int i = 0; i < indexChooses; i++) {
            imgViewStyle[i].setBackgroundColor(getActivity().getResources().getColor(R.color.colorOpacityPrimary));
        }
        for (int i = indexChooses; i < imgViewStyle.length; i++) {
            imgViewStyle[i].setBackgroundColor(getActivity().getResources().getColor(R.color.colorTransparent));
        }
    }

    /**
     * The body is empty, so becoming visible does nothing here and the base implementation is not
     * called.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_style;
    }
}
