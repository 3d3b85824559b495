/*
 * Builds the border controls for a text item: a horizontal row of color swatches and seek bars for
 * alpha, corner radius, width and height. Width, height and the TextToolCallback come through the
 * constructor, not the arguments bundle. initData uses width and height as the seek bar limits and
 * gives the callback to the color adapter, which reports picks. initViews must run first, because
 * initData works on the views it finds.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class TextBorderFragment extends BaseFragment {
    private static final String TAG = TextBorderFragment.class.getCanonicalName();

    private RecyclerView rcvColorsBorder;
    private ColorAdapter colorBackgroundAdapter;
    private TextToolCallback callback;
    private SeekBar sebAlphaBorder, sebBorderRadius,
            sebWidth, sebHeight;

    /**
     * Size of the item being edited; these values bound the width, height and radius seek bars.
     */
    private int width, height;

    /**
     * Callers build this fragment directly with these values; nothing is written to the arguments
     * bundle.
     */
    public TextBorderFragment(int width, int height, TextToolCallback callback) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        rcvColorsBorder = view.findViewById(R.id.rcv_colors_border);
        sebAlphaBorder = view.findViewById(R.id.seb_alpha_border);
        sebBorderRadius = view.findViewById(R.id.seb_border);
        sebWidth = view.findViewById(R.id.seb_width);
        sebHeight = view.findViewById(R.id.seb_height);
    }

    @Override
    protected void initAction() {
        sebAlphaBorder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        sebBorderRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        sebWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        sebHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
    }

    @Override
    protected void initData() {
        Log.e(TAG, "initData: " + width + " - " + height);
        // Progress on these two bars runs from 0 up to the item's width and height.
        sebWidth.setMax(width);
        sebHeight.setMax(height);
        // The radius can reach half the width: width 300 gives a maximum of 150. For an odd width
        // such as 301, integer division also gives 150.
        sebBorderRadius.setMax(width / 2);
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        String[] mColorTemp = getActivity().getResources().getStringArray(R.array.template_color);
        List<String> tempColors = new ArrayList<>();
        // An ARGB value with zero alpha goes first, ahead of the colors from
        // R.array.template_color, so the row starts with a transparent choice.
        tempColors.add("#00000000");
        tempColors.addAll(Arrays.asList(mColorTemp));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // This passes true where TextStyleFragment passes false for its shadow colors; both give
        // picks to the same callback type.
        colorBackgroundAdapter = new ColorAdapter(getActivity(), true, tempColors, callback);
        rcvColorsBorder.setLayoutManager(layoutManager);
        rcvColorsBorder.setAdapter(colorBackgroundAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_border;
    }
}
