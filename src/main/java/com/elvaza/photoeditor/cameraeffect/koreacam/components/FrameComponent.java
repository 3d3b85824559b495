/*
 * Shows frame choices in tabbed pages and applies the picked frame to the camera preview as filter
 * slot 3. initViews binds the views, and initData, which needs those views, creates a
 * FramePagerAdapter over an empty list, links the tabs to the pager, then fills it with the groups
 * from EffectManager. initAction wires the clean button and tab changes. When a page reports a
 * frame through frameCallback, the adapter records its key and the preview receives a config
 * string in slot 3. The clean button resets the current page and removes that slot. camFilter is
 * looked up in the hosting activity, so that activity's layout must contain myGLSurfaceView.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FramePagerAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.FrameCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.EffectGroup;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Frame;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nt.sticker.StickerView;

import org.wysaid.view.CameraGLSurfaceViewWithTexture;
import org.wysaid.view.ImageGLSurfaceView;

public class FrameComponent extends BaseComponent implements FrameCallback {

    private static final String TAG = FrameComponent.class.getName();
    private ImageView imgFrameHide, imgFrameClean;
    private ViewPager vprFrame;
    private TabLayout tabFrame;
    private FramePagerAdapter framePagerAdapter;
    /**
     * Preview taken from the activity in initData; frameCallback and onCleanFrame both use its
     * slot 3, so neither may run before initData.
     */
    private CameraGLSurfaceViewWithTexture camFilter;
    private ComponentCallback callback;

    private View view;

    public FrameComponent(AppCompatActivity activity, ViewGroup viewRelative, int widthScreen, ComponentCallback callback) {
        super(activity, viewRelative, widthScreen, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_frame;
    }

    @Override
    protected void initViews(View view) {
        imgFrameHide = view.findViewById(R.id.img_frame_hide);
        imgFrameClean = view.findViewById(R.id.img_frame_clean);
        vprFrame = view.findViewById(R.id.vpg_frame);
        tabFrame = view.findViewById(R.id.tab_frame);
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, int widht, ComponentCallback callback) {
        this.callback = callback;
        // The camera preview of the hosting screen, which frames go to.
        camFilter = activity.findViewById(R.id.myGLSurfaceView);

        // The adapter starts empty; the groups arrive through updateData only after the tabs are
        // linked to the pager.
        framePagerAdapter = new FramePagerAdapter(activity.getSupportFragmentManager(), widht, new ArrayList<>(), this);
        vprFrame.setAdapter(framePagerAdapter);
        tabFrame.setupWithViewPager(vprFrame);
        // Moves the tab indicator along as the pager is swiped.
        vprFrame.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabFrame));

        List<EffectGroup> frameGroups = EffectManager.getFrameGroups();
        framePagerAdapter.updateData(frameGroups);
    }

    @Override
    protected void initAction() {
        imgFrameHide.setOnClickListener(view -> onCollapseFrame());
        imgFrameClean.setOnClickListener(view -> onCleanFrame());
        vprFrame.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the new page index to the adapter each time another tab becomes selected.
                framePagerAdapter.updateUIOnChangeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void onCollapseFrame() {
    }

    /**
     * Resets the page of the selected tab and removes filter slot 3, the slot frameCallback
     * writes.
     */
    private void onCleanFrame() {
        if (framePagerAdapter != null) {
            framePagerAdapter.resetFragmentCurrent(tabFrame.getSelectedTabPosition());
        }
        // Runs even when the adapter is null, so the preview loses slot 3 either way.
        camFilter.removeFilter(3);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initSquare(RelativeLayout relTouch, PhotoSave imgBackgroundMain) {
    }

    @Override
    public void initImageFilter(ImageGLSurfaceView imgMain, StickerView stvMain) {

    }

    @Override
    public void onGroupCallback(int tag, String title) {

    }

    @Override
    public void frameCallback(Frame frame) {
        // Records the chosen frame's key in the adapter before the preview changes.
        framePagerAdapter.setKeySelect(frame.getKey());
        // The first argument carries a leading space; for example, type A, path B and process C
        // give " @krblend A B C".
        String process = String.format("%s %s %s %s", " @krblend", frame.getType(), frame.getPath(), frame.getProcess());
        // Slot 3 is the same slot onCleanFrame removes, so a new frame takes the place of the
        // previous one.
        camFilter.setFilterWithConfig(3, process, 1f);
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> configs) {
        // Only logs; the adapter selection and slot 3 stay as they are.
        Log.e(TAG, "resetConfigEffect: " + TAG);
    }
}
