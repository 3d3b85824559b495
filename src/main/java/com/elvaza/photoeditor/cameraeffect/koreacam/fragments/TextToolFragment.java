/*
 * Shows a list of Font objects in a three-column grid for picking a text font. newInstance puts
 * the fonts and a size in the arguments bundle and keeps the callback in a static field. initData
 * reads these back into a FontAdapter that reports picks through the callback. When the page
 * becomes visible, the adapter's selection is refreshed from AppGlobal.fontSelected.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FontAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.global.AppGlobal;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.TextToolCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Font;

import java.util.ArrayList;
import java.util.List;

public class TextToolFragment extends BaseFragment {
    private static final String KEY_DATA = "KEY_DATA";
    private static final String KEY_SIZE = "KEY_SIZE";
    /**
     * This field is static and shared across instances: whichever newInstance call came last
     * decides the callback every instance gives its adapter.
     */
    private static TextToolCallback callback;

    private RecyclerView rcvTextTool;
    private FontAdapter fontAdapter;

    public static TextToolFragment newInstance(List<Font> fonts, int size, TextToolCallback callbackMain) {
        callback = callbackMain;
        TextToolFragment textToolFragment = new TextToolFragment();
        Bundle bundle = new Bundle();
        // fonts must be an ArrayList at runtime or this cast throws ClassCastException; the
        // element type is not checked, because generics are erased.
        bundle.putParcelableArrayList(KEY_DATA, (ArrayList<? extends Parcelable>) fonts);
        bundle.putInt(KEY_SIZE, size);
        textToolFragment.setArguments(bundle);
        return textToolFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base implementation runs first; the refresh below is skipped until initData has
        // built the adapter.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && AppGlobal.fontSelected != null && fontAdapter != null) {
            fontAdapter.updateFontSelected(AppGlobal.fontSelected);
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
        ArrayList<Font> dataFonts = getArguments().getParcelableArrayList(KEY_DATA);
        fontAdapter = new FontAdapter(getActivity(), dataFonts, size, callback);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rcvTextTool.setLayoutManager(layoutManager);
        rcvTextTool.setNestedScrollingEnabled(true);
        rcvTextTool.setHasFixedSize(true);
        rcvTextTool.setAdapter(fontAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_tool;
    }
}
