/*
 * Drives the filter panel: a row of filter types sits above a row of lookup-table filters, with an
 * intensity slider, a clear button and a settings button that asks the host to open filter
 * management. updateFilter reads filters from FilterDBManager and lays them out with blank Filter
 * entries as separators and a leading original entry. It feeds the distinct types to the group
 * row, then renders thumbnails in a background task that refreshes the list as it goes. Picking a
 * filter sets a lookup-table config under the "filter" key on the shared ImageGLSurfaceView, and
 * the slider scales it. Group taps and list scrolling keep the two rows in step through the
 * isScrolling flag.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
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
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FilterAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FilterGroupAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseComponent;
import com.elvaza.photoeditor.cameraeffect.koreacam.constant.Config;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.ComponentCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.FilterCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.FilterDBManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.AniUtil;
import com.elvaza.photoeditor.cameraeffect.koreacam.utils.Utils;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.PhotoSave;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.OnRangeChangedListener;
import com.elvaza.photoeditor.cameraeffect.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nt.sticker.StickerView;

import org.wysaid.common.SharedContext;
import org.wysaid.models.ConfigFilter;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

public class FilterComponent extends BaseComponent implements FilterCallback {

    /**
     * Key of this component's config on the shared surface, used to set and remove only the filter
     * layer.
     */
    private static final String KEY = "filter";
    private View view;
    private RecyclerView rcvFilter;
    private RecyclerView rcvFilterGroup;
    private RangeSeekBar sebFilter;
    private ImageView imgFilterClean;
    private ImageView imgSetting;

    private FilterGroupAdapter filterGroupAdapter;
    private FilterAdapter filterAdapter;
    private LinearLayoutManager managerFilter;
    /**
     * Kept because updateFilter is public and may run after setup. Both it and the thumbnail task
     * need this activity to get the origin filter and load asset bitmaps.
     */
    private Activity activity;
    /**
     * Needed later by the settings button, which calls onFilterManager on it.
     */
    private ComponentCallback callback;

    private ImageGLSurfaceView imgFilter;

    /**
     * True from a group tap until the filter row goes idle, so the scroll listener does not change
     * the group selection while the list animates to that group's header.
     */
    private boolean isScrolling;

    public FilterComponent(AppCompatActivity activity, ViewGroup parent, int wPhoto, ComponentCallback callback) {
        super(activity, parent, wPhoto, callback);
    }

    @Override
    protected void initViews(View view) {
        rcvFilter = view.findViewById(R.id.rcv_filter);
        rcvFilterGroup = view.findViewById(R.id.rcv_filter_group);
        sebFilter = view.findViewById(R.id.seb_filter);
        imgFilterClean = view.findViewById(R.id.img_filter_clean);
        imgSetting = view.findViewById(R.id.img_setting);

        this.view = view;
    }

    @Override
    protected void initData(AppCompatActivity activity, int wPhoto, ComponentCallback callback) {
        this.activity = activity;
        this.callback = callback;

        sebFilter.setIndicatorTextDecimalFormat("0");
        // Starting slider position 60, which maps to intensity 0.6 once the slider reports it.
        sebFilter.setProgress(60);

        iniFilterGroup(activity);
        initFilter(activity, wPhoto);
    }

    private void iniFilterGroup(Context context) {
        filterGroupAdapter = new FilterGroupAdapter(context, new ArrayList<>(), this);
        LinearLayoutManager managerFilterGroup = new LinearLayoutManager(context);
        managerFilterGroup.setOrientation(RecyclerView.HORIZONTAL);
        rcvFilterGroup.setLayoutManager(managerFilterGroup);
        rcvFilterGroup.setAdapter(filterGroupAdapter);
    }

    private void initFilter(AppCompatActivity activity, int wPhoto) {
        // Cell width is an equal share of the photo width across Config.ROW_TOOL_CHILD_COUNT
        // cells.
        final int width = wPhoto / Config.ROW_TOOL_CHILD_COUNT;

        // The adapter starts empty; updateFilter fills it at the end of this method.
        filterAdapter = new FilterAdapter(activity, width, new ArrayList<>(), this);
        managerFilter = new LinearLayoutManager(activity);
        managerFilter.setOrientation(RecyclerView.HORIZONTAL);
        rcvFilter.setLayoutManager(managerFilter);
        rcvFilter.setAdapter(filterAdapter);

        updateFilter();
    }

    public void updateFilter() {
        List<Filter> listAll = FilterDBManager.getInstance().getFilter(true);
        List<Filter> listData = new ArrayList<>();
        // The list opens with a blank entry, followed by the original entry from getFilterOrigin.
        listData.add(new Filter());
        listData.add(FilterDBManager.getInstance().getFilterOrigin(activity));

        // LinkedHashMap keeps types in first-seen order, which becomes the order of the group
        // tabs.
        Map<String, Boolean> listGroup = new LinkedHashMap<>();
        for (Filter f : listAll) {
            Boolean check = listGroup.get(f.getType());
            // A blank entry is inserted before the first filter of each new type to act as its
            // header. For types A, A, B the list becomes blank, origin, blank, A1, A2, blank, B1,
            // blank. A type seen again after another type gets no second header.
            if (check == null || !check) {
                listGroup.put(f.getType(), true);
                listData.add(new Filter());
            }
            listData.add(f);
        }
        // Closing blank entry after the last filter.
        listData.add(new Filter());

        filterGroupAdapter.updateColorText(Color.WHITE);
        filterGroupAdapter.updateData(new ArrayList<>(listGroup.keySet()));
        filterAdapter.updateData(listData);
        // Thumbnails are rendered only after the adapter has its new list, because the task reads
        // filterAdapter.getFilterList.
        new ProcessBitmapThumbnail().execute();
    }

    @Override
    protected void initAction() {
        sebFilter.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The slider value is divided by 100, so 60 gives 0.6. It is applied through
                // setFilterIntensityForIndex rather than by the "filter" key.
                if (imgFilter != null)
                    imgFilter.setFilterIntensityForIndex(leftValue / 100);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        rcvFilter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        Log.i(TAG, "The RecyclerView is not scrolling");
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.i(TAG, "Scrolling now");
                        break;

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

        imgFilterClean.setOnClickListener(view -> onFilterClean());
        // The settings button hands control to the host through the stored callback.
        imgSetting.setOnClickListener(v -> callback.onFilterManager());
    }

    @Override
    public void initSquare(RelativeLayout relMain, PhotoSave imgBackgroundMain) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_filter;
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
    public void resetConfigEffect(Map<String, Boolean> removeLight) {
        // Acts only when the map holds true for "filter"; the log records the raw value, including
        // null.
        Boolean remove = removeLight.get(KEY);
        Log.e(TAG, "resetConfigEffect: " + remove);
        if (remove != null && remove) {
            onFilterClean();
        }
    }

    @Override
    public void onGroupCallback(int positionGroup, String group) {
        // A negative position means the type has no header in the filter list, and then neither
        // row moves.
        int position = filterAdapter.getPositionByHeader(group);
        if (position >= 0) {
            isScrolling = true;
            rcvFilter.smoothScrollToPosition(position);
            AniUtil.scrollToCenter(positionGroup, 0, rcvFilterGroup);
        }
    }

    @Override
    public void filterCallback(boolean toLeft, int position, int distance, Filter filter) {
        // The "original" filter hides the slider because there is no lookup table to blend.
        if (filter.getLookupPath() != null) {
            sebFilter.setVisibility(View.VISIBLE);
        } else {
            sebFilter.setVisibility(View.GONE);
        }
        // Centers the chosen item in the filter row, offset by distance; negative positions are
        // skipped.
        onScrollToFilter(position, distance);
        if (filter.getLookupPath() != null) {
            String lookupPath = " @adjust lut " + filter.getLookupPath();
            // The filter's own lookup mix sets the starting intensity; the slider position is not
            // changed here.
            float intensity = filter.getLookupMix();

            ConfigFilter configFilter = new ConfigFilter(
                    KEY,
                    "Filter",
                    lookupPath,
                    R.drawable.ic_filter_white
            );
            configFilter.setIntensity(intensity);
            imgFilter.setFilterWithConfig(configFilter);

        } else {
            // Entries without a lookup path, such as the original, remove the filter config
            // entirely.
            imgFilter.removeConfig(KEY);
        }
    }

    private static final String TAG = FilterComponent.class.getName();

    private void onScrolledFilter() {
        if (!isScrolling) {
            int firstItem = managerFilter.findFirstVisibleItemPosition();
            // The type of the first visible filter is highlighted in the group row. The
            // highlighted tab from positionEnable is then centered when one is found.
            String typeName = filterAdapter.typeName(firstItem);
            filterGroupAdapter.updateGroupSelected(typeName);

            int position = filterGroupAdapter.positionEnable();
            if (position >= 0) {
                AniUtil.scrollToCenter(position, 0, rcvFilterGroup);
            }
        }
    }

    /**
     * Forwards a swipe direction to the adapter; does nothing before the adapter exists.
     */
    public void onSwipeFilter(boolean touchToLeft) {
        if (filterAdapter != null) {
            filterAdapter.onSwipeFilter(touchToLeft);
        }
    }

    /**
     * Clears the filter by hiding the slider and scrolling back to the start. It also resets the
     * adapter's and the group row's selection and removes the filter config from the surface.
     */
    private void onFilterClean() {
        sebFilter.setVisibility(View.GONE);
        rcvFilter.smoothScrollToPosition(0);
        filterAdapter.resetFilter();
        filterGroupAdapter.resetGroup();
        imgFilter.removeConfig(KEY);
    }

    private void onScrollToFilter(int position, int distance) {
        if (position >= 0) {
            AniUtil.scrollToCenter(position, distance, rcvFilter);
        }
    }

    /**
     * Renders a filtered thumbnail for each entry that has a lookup path and stores it on the
     * Filter itself, where the adapter can show it.
     */
    private class ProcessBitmapThumbnail extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The filter handler needs a current GL context off the UI thread. One is created for
            // this task and released, with the handler, once all thumbnails are done.
            SharedContext context = SharedContext.create();
            context.makeCurrent();
            CGEImageHandler handler = new CGEImageHandler();

            Bitmap bitmap = null;
            String name = null;
            int i = 0;

            for (Filter f : filterAdapter.getFilterList()) {
                if (f != null && f.getLookupPath() != null) {

                    // The source bitmap is decoded and loaded into the handler only when the
                    // thumbnail name differs from the previous entry's. Consecutive filters that
                    // share a thumbnail reuse one decode.
                    if (name == null || !name.equals(f.getThumbnail())) {
                        name = f.getThumbnail();
                        bitmap = Utils.getBitmapAssets(activity, f.getThumbnail());
                        handler.initWithBitmap(bitmap);
                    }

                    // Entries whose thumbnail asset could not be loaded get no rendered bitmap and
                    // do not count toward i.
                    if (bitmap != null) {
                        String lookupPath = " @adjust lut " + f.getLookupPath();
                        handler.setFilterWithConfig(lookupPath);

                        handler.processFilters();
                        f.setBitmapThumbnail(handler.getResultBitmap());
                        // Refreshes the list after processed thumbnails 1, 6, 11 and so on (i is
                        // 0, 5, 10), batching UI updates; onPostExecute covers the remainder.
                        if(i % 5 == 0) {
                            publishProgress();
                        }
                        i++;
                    }
                }
            }

            // The handler and then the context are released on this worker thread, where the
            // context was made current.
            handler.release();
            context.release();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Runs on the UI thread, where adapter notifications must happen.
            filterAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The final refresh picks up thumbnails finished after the last progress update.
            filterAdapter.notifyDataSetChanged();
        }
    }
}
