/*
 * Drives the adjustment panel, made of a horizontal list of tools from ToolManager and a seek bar.
 * Choosing a tool through chooseAdjust makes it current and moves the bar to its stored value.
 * Moving the bar turns the value into a config string formatted from the tool's key. Each tool's
 * string is kept in mapAdjust by key, and all of them are joined into one filter under the
 * "adjust" key on the image view. initImageFilter must supply that view before changes take
 * effect, and resetConfigEffect drops the current tool and every stored string.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.AdjustAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.AdjustCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.ToolManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Adjust;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;

import java.util.HashMap;
import java.util.Map;

import nt.sticker.StickerView;

import org.wysaid.models.ConfigFilter;
import org.wysaid.view.ImageGLSurfaceView;

public class AdjustComponent extends BaseComponent implements AdjustCallback {

    private static final String TAG = AdjustComponent.class.getName();
    /**
     * Key for the combined filter on the image view and for this panel's entry in the reset status
     * map.
     */
    private static final String KEY = "adjust";
    private RecyclerView rcvAdjust;
    private RangeSeekBar sekProcessAdjust;
    private View view;
    private ImageGLSurfaceView imgFilter;
    private AdjustAdapter adjustAdapter;
    private Adjust adjustCurrent;
    /**
     * Per-tool config strings keyed by the tool's key; only tools moved away from their default
     * value stay here.
     */
    private Map<String, ConfigFilter> mapAdjust;

    public AdjustComponent(AppCompatActivity activity, ViewGroup container, int widthScreen, ComponentCallback componentCallback) {
        super(activity, container, widthScreen, componentCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_adjust;
    }

    @Override
    protected void initViews(View view) {
        rcvAdjust = view.findViewById(R.id.rcv_adjust);
        sekProcessAdjust = view.findViewById(R.id.sek_process_adjust);
        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, int widthScreen, ComponentCallback callback) {
        mapAdjust = new HashMap<>();
        // Item width is a quarter of the screen less an eighth of that quarter; for a 1080-pixel
        // width that is 270 - 33 = 237 pixels.
        adjustAdapter = new AdjustAdapter(activity, widthScreen / 4 - widthScreen / 4 / 8, (int) (Config.ROW_RATIO_CHILD_HEIGHT * widthScreen / Config.ROW_TOOL_CHILD_COUNT), ToolManager.getToolsAdjust(), this);
        LinearLayoutManager layoutManagerList = new LinearLayoutManager(activity);
        layoutManagerList.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvAdjust.setLayoutManager(layoutManagerList);
        rcvAdjust.setAdapter(adjustAdapter);
        // Shows the bar's indicator value without decimals.
        sekProcessAdjust.setIndicatorTextDecimalFormat("0");
    }

    @Override
    protected void initAction() {
        sekProcessAdjust.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left value is used, so the bar acts as a single slider.
                processConfig(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Maps the bar value to the filter value. For tools with a minus side the value is centred on
     * half the maximum, so with a maximum of 100 a value of 75 gives 25 and 25 gives -25. Reversed
     * tools use 100 minus the value, and other tools use the value as is. Nothing happens with no
     * current tool or a non-positive ratio.
     */
    private void processConfig(float processAdjust) {
        if (adjustCurrent != null && adjustCurrent.getRatio() > 0) {
            int cur;
            if (adjustCurrent.isHasMinus()) {
                cur = (int) (processAdjust - sekProcessAdjust.getMaxProgress() / 2);
            } else if (!adjustCurrent.isReverse()) {
                cur = (int) processAdjust;
            } else {
                cur = (int) (100 - processAdjust);
            }
            // Runs when the value differs from the tool's default or the tool's stored value does,
            // so dragging back to the default still clears the earlier setting.
            if (imgFilter != null && adjustAdapter != null && (processAdjust != adjustCurrent.getConstantProcess() || adjustCurrent.getConstantProcess() != adjustCurrent.getCurrentProcess())) {
                // The tool's key doubles as the format pattern and receives the mapped value
                // divided by the ratio.
                String config = String.format(adjustCurrent.getKey(), cur / adjustCurrent.getRatio());
                Log.e(TAG, "processConfig: " + config);
                // The adapter records the raw bar value even when the contrast check below keeps
                // it off the filter.
                adjustAdapter.updateCurrentProcess(adjustCurrent.getKey(), (int) processAdjust);
                // Low contrast values are not applied to the filter
                if (!adjustCurrent.getName().equals("Contrast") || processAdjust > 32) {
                    // A tool whose stored value differs from its default is added to or replaced
                    // in the map; a tool at its default is removed.
                    processConfig(adjustCurrent.getCurrentProcess() != adjustCurrent.getConstantProcess(), config);
                }
            }
        }
    }

    /**
     * Rebuilds the whole combined config from every stored tool, joined by spaces, so changing one
     * tool keeps the others applied.
     */
    private void processConfig(boolean isAdd, String effect) {
        ConfigFilter configFilter = new ConfigFilter(adjustCurrent.getKey(), effect);
        if (mapAdjust != null) {
            if (isAdd) {
                mapAdjust.put(configFilter.getKey(), configFilter);
            } else {
                mapAdjust.remove(configFilter.getKey());
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (ConfigFilter config : mapAdjust.values()) {
                stringBuilder.append(config.getConfig());
                stringBuilder.append(" ");
            }

            String config = stringBuilder.toString();
            // When no tool is left off its default, the combined filter is taken off the image
            // rather than applied empty.
            if (config.length() > 0) {
                ConfigFilter filter = new ConfigFilter(KEY, "Adjust", config, R.drawable.ic_adjust);
                imgFilter.setFilterWithConfig(filter);
            } else {
                imgFilter.removeConfig(KEY);
            }
            // Refreshes the list so the items show their updated values.
            adjustAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initImageFilter(ImageGLSurfaceView imgFilter, StickerView stvMain) {
        this.imgFilter = imgFilter;
    }

    @Override
    public void resetConfigEffect(Map<String, Boolean> status) {
        // A missing or false entry leaves this panel untouched.
        Boolean statusEffect = status.get(KEY);
        if (statusEffect != null && statusEffect) {
            adjustCurrent = null;
            // The bar stays hidden until a tool is chosen again.
            sekProcessAdjust.setVisibility(View.GONE);
            if (adjustAdapter != null) {
                adjustAdapter.resetEffect();
            }
            if (mapAdjust != null) {
                mapAdjust.clear();
            }
        }
    }

    @Override
    public void initSquare(RelativeLayout layout, PhotoSave photoMain) {

    }

    @Override
    public void chooseAdjust(int position, Adjust adjust) {
        this.adjustCurrent = adjust;
        onProcessAdjustUI();
    }

    private void onProcessAdjustUI() {
        // The bar is shown only for tools with a positive ratio and a non-negative stored value.
        if (adjustCurrent != null && adjustCurrent.getRatio() > 0 && adjustCurrent.getCurrentProcess() >= 0) {
            if (sekProcessAdjust.getVisibility() != View.VISIBLE)
                sekProcessAdjust.setVisibility(View.VISIBLE);
            sekProcessAdjust.setProgress(adjustCurrent.getCurrentProcess());
            // Places the mark at the default value's share of the bar's maximum.
            float markAdjust = adjustCurrent.getConstantProcess() / sekProcessAdjust.getMaxProgress();
            sekProcessAdjust.setValueMarks(markAdjust);
        }
    }
}
