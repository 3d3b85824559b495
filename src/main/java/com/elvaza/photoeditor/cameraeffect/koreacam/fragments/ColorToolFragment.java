/*
 * Shows a list of color strings in a four-column grid so the user can pick a text color.
 * newInstance stores the colors and a size in the arguments bundle and the callback in a static
 * field. initData later reads these back and hands them to the adapter, which reports picks
 * through the callback. When the page becomes visible, the adapter's highlight is refreshed from
 * the shared AppGlobal.colorSelected value.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.ColorTextAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.global.AppGlobal;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.TextToolCallback;

import java.util.ArrayList;
import java.util.List;

public class ColorToolFragment extends BaseFragment {
    private static final String KEY_DATA = "KEY_DATA";
    private static final String KEY_SIZE = "KEY_SIZE";
    /**
     * This field is static, so every instance shares it: the callback from the latest newInstance
     * call is the one any instance later passes to its adapter.
     */
    private static TextToolCallback callback;

    private RecyclerView rcvTextTool;
    private ColorTextAdapter colorTextAdapter;

    public static ColorToolFragment newInstance(List<String> colors, int size, TextToolCallback callbackMain) {
        callback = callbackMain;
        ColorToolFragment colorToolFragment = new ColorToolFragment();
        Bundle bundle = new Bundle();
        // The cast needs colors to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList(KEY_DATA, (ArrayList<String>) colors);
        bundle.putInt(KEY_SIZE, size);
        colorToolFragment.setArguments(bundle);
        return colorToolFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The adapter is null until initData has run, so a visibility change before then is
        // skipped.
        if (isVisibleToUser && AppGlobal.colorSelected != null && colorTextAdapter != null) {
            colorTextAdapter.updateColorSelected(AppGlobal.colorSelected);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        rcvTextTool = view.findViewById(R.id.rcv_text_tool);
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
        int size = getArguments().getInt(KEY_SIZE);
        ArrayList<String> dataString = getArguments().getStringArrayList(KEY_DATA);
        colorTextAdapter = new ColorTextAdapter(getActivity(), dataString, size, callback);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rcvTextTool.setLayoutManager(layoutManager);
        rcvTextTool.setNestedScrollingEnabled(true);
        rcvTextTool.setHasFixedSize(true);
        rcvTextTool.setAdapter(colorTextAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_tool;
    }
}
