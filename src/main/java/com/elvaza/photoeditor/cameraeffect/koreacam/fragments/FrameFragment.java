/*
 * Shows the frames of one effect group in a five-column grid and reports picks through a
 * FrameCallback. The width, selected frame key and group arrive in the arguments bundle. initData
 * reads them and builds the adapter with frames from EffectManager.getListFrame. processOnResumeUI
 * lets the host move the highlight to another key once the adapter exists.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FrameAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseFragment;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.CIntent;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.FrameCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.EffectGroup;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Frame;

import java.util.List;

public class FrameFragment extends BaseFragment {

    private RecyclerView rcvFrame;
    private FrameAdapter frameAdapter;

    private FrameCallback callback;
    private String keySelect;

    /**
     * Call this before initData runs, because the adapter gets the callback value this field holds
     * at that moment; a later call only changes the field.
     */
    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        rcvFrame = view.findViewById(R.id.rcv_frame);
    }

    @Override
    protected void initAction() {
    }

    public void processOnResumeUI(String key) {
        // Calls made before initData find no adapter and are ignored.
        if (frameAdapter != null) {
            frameAdapter.updateSelect(key);
        }
    }

    @Override
    protected void initData() {
        int width = getArguments().getInt(CIntent.KEY_WIDTH);
        keySelect = getArguments().getString(CIntent.KEY_FRAME_SELECT);
        EffectGroup group = getArguments().getParcelable(CIntent.KEY_GROUP);
        initFrame(getActivity(), width, group);
    }

    private void initFrame(Activity activity, int width, EffectGroup group) {
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        // Each cell gets a fifth of the given width to match the five grid columns: 1080 gives
        // 216. Integer division drops any remainder, so 1082 also gives 216.
        int widthDimension = width / 5;
        List<Frame> frames = EffectManager.getListFrame(activity, group);
        frameAdapter = new FrameAdapter(activity, widthDimension, keySelect, frames, callback);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        rcvFrame.setLayoutManager(layoutManager);
        rcvFrame.setAdapter(frameAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame;
    }
}
