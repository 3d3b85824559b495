/*
 * Drives the effect panel of the editor: a horizontal row of effect groups sits above a horizontal
 * row of effects, with an intensity slider and a clear button. Groups and effects come from
 * EffectManager. Tapping a group scrolls the effect row to that group's header, and scrolling the
 * effect row highlights the group of the first visible item. Picking an effect builds a blend
 * config under this component's key and hands it to the shared ImageGLSurfaceView received through
 * initImageFilter. The slider then rescales only that config.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.EffectChildAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.EffectGroupAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.EffectCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Effect;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.EffectGroup;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;

import java.util.List;
import java.util.Map;

import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

public class EffectComponent extends BaseComponent implements EffectCallback {

    /**
     * Key under which the effect config is set, rescaled and removed on the shared surface;
     * FilterComponent uses "filter" for its own config.
     */
    private static final String KEY = "effect";

    private View view;
    private RecyclerView rcvEffectGroup, rcvEffect;
    private RangeSeekBar sekProcessLight;
    private ImageView imgEffectClean;

    private ImageGLSurfaceView imgFilter;

    private EffectGroupAdapter effectGroupAdapter;
    private EffectChildAdapter effectChildAdapter;
    private LinearLayoutManager managerEffectChild;

    /**
     * The effect now applied, or null when none. Its process value is carried over to the next
     * effect that is picked.
     */
    private Effect lightCurrent;

    /**
     * Set when a group tap starts a programmatic scroll of the effect row, and cleared when the
     * row goes idle. While it is set, the scroll handler does not re-highlight groups for each
     * item passed on the way.
     */
    private boolean isScrolling;

    public EffectComponent(AppCompatActivity activity, ViewGroup parent, int wPhoto, ComponentCallback callback) {
        super(activity, parent, wPhoto, callback);
    }

    @Override
    protected void initViews(View view) {
        rcvEffectGroup = view.findViewById(R.id.rcv_light_type);
        rcvEffect = view.findViewById(R.id.rcv_light);
        sekProcessLight = view.findViewById(R.id.sek_process_light);
        imgEffectClean = view.findViewById(R.id.img_effect_clean);

        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, int wPhoto, ComponentCallback callback) {
        List<EffectGroup> listGroupLight = EffectManager.getEffectGroups();

        effectGroupAdapter = new EffectGroupAdapter(activity, listGroupLight, this);
        LinearLayoutManager managerLight = new LinearLayoutManager(activity);
        managerLight.setOrientation(RecyclerView.HORIZONTAL);
        rcvEffectGroup.setLayoutManager(managerLight);
        rcvEffectGroup.setAdapter(effectGroupAdapter);
        effectGroupAdapter.updateColorText(Color.WHITE);

        // Shows the slider's indicator value as a whole number.
        sekProcessLight.setIndicatorTextDecimalFormat("0");

        initLight(activity, wPhoto, listGroupLight);
    }

    private void initLight(AppCompatActivity activity, int wPhoto, List<EffectGroup> listGroupLight) {
        // Each effect cell gets an equal share of the photo width; for example, wPhoto 1080 with a
        // row count of 5 gives cells 216 wide.
        final int width = wPhoto / Config.ROW_TOOL_CHILD_COUNT;

        List<Effect> listData = EffectManager.getListEffect(activity, listGroupLight);
        // The first group's name is passed as the starting group, so listGroupLight must not be
        // empty here.
        effectChildAdapter = new EffectChildAdapter(activity, width, listGroupLight.get(0).getGroupName(), listData, this);
        managerEffectChild = new LinearLayoutManager(activity);
        managerEffectChild.setOrientation(RecyclerView.HORIZONTAL);
        rcvEffect.setLayoutManager(managerEffectChild);
        rcvEffect.setAdapter(effectChildAdapter);

    }

    @Override
    protected void initAction() {
        sekProcessLight.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Slider moves are ignored until an effect is chosen and the surface is attached,
                // because processConfig writes to both.
                if (lightCurrent != null && imgFilter != null)
                    processConfig(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        rcvEffect.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {

                    // The RecyclerView is not currently scrolling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only the idle state ends a group-driven scroll; dragging and settling
                        // leave the flag as it is.
                        isScrolling = false;
                        Log.i(TAG, "The RecyclerView is not scrolling");
                        break;

                    // The RecyclerView is currently being dragged by outside input such as user touch input.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.i(TAG, "Scrolling now");
                        break;

                    // The RecyclerView is currently animating to a final position while not under
                    // outside control.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.i(TAG, "Scroll Settling");
                        break;

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                onScrolledFilter();
            }
        });

        imgEffectClean.setOnClickListener(view -> onHandleEffectClean());
    }

    /**
     * Clears the effect by dropping the current effect, so slider events stop, and hiding the
     * slider. Removing the config, scrolling the row back to the start and clearing the adapter's
     * selection run only once the surface is attached.
     */
    private void onHandleEffectClean() {
        lightCurrent = null;

        if (sekProcessLight.getVisibility() == View.VISIBLE)
            sekProcessLight.setVisibility(View.GONE);

        if (imgFilter != null) {
            imgFilter.removeConfig(KEY);
            rcvEffect.smoothScrollToPosition(0);
            effectChildAdapter.removeEffectCurrent();
        }
    }

    private static final String TAG = EffectComponent.class.getName();

    private void onScrolledFilter() {
        if (!isScrolling) {
            // The first visible item decides which group tab is highlighted, using the adapter's
            // group name for that position.
            int firstItem = managerEffectChild.findFirstVisibleItemPosition();
            String typeName = effectChildAdapter.groupName(firstItem);
            effectGroupAdapter.updateGroupSelected(typeName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_effect;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }

    @Override
    public void initImageFilter(ImageGLSurfaceView imgFilter, StickerView stvMain) {
        this.imgFilter = imgFilter;
    }

    @Override
    public void onTypeCallback(int positionGroup, int distance, String type) {

    }

    @Override
    public void onGroupCallback(int positionGroup, String group) {
        // A negative position means the group has no header in the effect list, and then nothing
        // scrolls.
        int position = effectChildAdapter.getPositionByHeader(group);
        if (position >= 0) {
            isScrolling = true;
            rcvEffect.smoothScrollToPosition(position);
            AniUtil.scrollToCenter(positionGroup, 0, rcvEffectGroup);
        }
    }

    @Override
    public void effectCallback(Effect light) {
        if (sekProcessLight.getVisibility() != View.VISIBLE)
            sekProcessLight.setVisibility(View.VISIBLE);

        // The first pick, or the first after clearing, starts at full strength and resets the
        // slider to 100. Later picks copy the previous effect's strength, so switching effects
        // keeps the same level.
        if (lightCurrent == null || lightCurrent.getType() == null) {
            light.setProcess(100);
            sekProcessLight.setProgress(100);
        } else {
            light.setProcess(lightCurrent.getProcess());
        }

        onHandleEffect(light);
    }

    private void onHandleEffect(Effect light) {
        lightCurrent = light;
        if (light != null) {
            // An effect without a path acts as "none": it clears the current effect, removes the
            // config, hides the slider and sets the slider back to 100 for the next pick.
            if (light.getPath() != null) {
                // The rule string joins the effect's type and path with a fixed trailing 100;
                // strength is set separately as the config's intensity below.
                String lookupPath = " @krblend " + lightCurrent.getType() + " " + lightCurrent.getPath() + " " + 100;
                // Intensity is the stored process divided by 100.
                float intensity = lightCurrent.getProcess() / 100;
                if (imgFilter != null) {
                    ConfigFilter config = new ConfigFilter(
                            KEY,
                            "Effect",
                            lookupPath,
                            R.drawable.ic_effect
                    );
                    config.setIntensity(intensity);

                    imgFilter.setFilterWithConfig(config);
                }
            } else {
                lightCurrent = null;
                imgFilter.removeConfig(KEY);
                sekProcessLight.setVisibility(View.GONE);
                sekProcessLight.setProgress(100);
            }
        }
    }

    /**
     * Stores the slider value on the current effect and rescales only this component's config on
     * the surface, without rebuilding the rule string.
     */
    private void processConfig(float process) {
        lightCurrent.setProcess(process);
        float intensity = lightCurrent.getProcess() / 100;
        imgFilter.setFilterIntensityAtIndex(KEY, intensity);
    }

    /**
     * Resets the panel at the host's request by clearing the current effect and hiding the slider.
     * If the surface is attached, it also scrolls back and clears the adapter's selection. Unlike
     * the clean button handler, it does not call removeConfig.
     */
    private void cleanEffect() {
        lightCurrent = null;

        if (sekProcessLight != null && sekProcessLight.getVisibility() == View.VISIBLE)
            sekProcessLight.setVisibility(View.GONE);

        if (imgFilter != null) {
            rcvEffect.smoothScrollToPosition(0);
            effectChildAdapter.removeEffectCurrent();
        }
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> removeLight) {
        // Acts only when the map holds true for "effect"; a missing key or false leaves the effect
        // in place.
        Boolean remove = removeLight.get(KEY);
        if (remove != null && remove) {
            cleanEffect();
        }
    }
}
