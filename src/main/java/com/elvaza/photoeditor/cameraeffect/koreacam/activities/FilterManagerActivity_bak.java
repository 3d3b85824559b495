/*
 * Builds a two-column grid of every filter from EffectManager, with a full-width header entry in
 * front of each filter type. initFilter copies the list and inserts a header Filter the first time
 * each type is seen, then gives the adapter that flattened list. The grid's span lookup asks the
 * adapter which positions are headers. The adapter reports favourite taps back through
 * FilterManagerCallback: a filter tap is only logged and a group tap does nothing.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FilterManagerAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.EffectManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.koreacam.widget.HeaderItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterManagerActivity_bak extends BaseActivity implements FilterManagerAdapter.FilterManagerCallback {

    public static final int SPAN_COUNT = 2;
    private RecyclerView rcvFilterManager;

    @Override
    protected void initToolBar(String title) {
        super.initToolBar(title);

        // The layout may lack these toolbar views, so each one is hidden only if it is found.
        View lnlHistory = findViewById(R.id.lnl_history);
        if (lnlHistory != null) {
            lnlHistory.setVisibility(View.GONE);
        }

        View lnlDone = findViewById(R.id.lnl_done);

        if (lnlDone != null) {
            lnlDone.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        rcvFilterManager = findViewById(R.id.rcv_filter_manager);
    }

    @Override
    protected void initData() {

        initFilter();
    }

    private void initFilter() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each grid cell gets half the screen width, so a 1080-pixel-wide screen gives 540 pixels
        // per photo.
        int pHotoWidth = displayMetrics.widthPixels / SPAN_COUNT;

        List<Filter> filters = EffectManager.getListFilter(this);

        List<Filter> newFilters = new ArrayList<>();
        // Records which types already have a header. A type gets one header at its first
        // occurrence, so types [A, A, B] become [header A, A, A, header B, B]. If a type shows up
        // again after another type, no second header is added.
        Map<String, Boolean> map = new LinkedHashMap<>();
        for (Filter filterModel : filters) {
            Boolean isExist = map.get(filterModel.getType());
            if (isExist == null || !isExist) {
                map.put(filterModel.getType(), true);

                // Header entry shown before the first filter of each type
                Filter newFakeFilter = new Filter();
                newFakeFilter.setType(filterModel.getType());
                newFakeFilter.setHeader(true);
                newFilters.add(newFakeFilter);
            }
            newFilters.add(filterModel);
        }
        FilterManagerAdapter filterManagerAdapter = new FilterManagerAdapter(this, pHotoWidth, newFilters, this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Headers take both columns so each type starts on its own row, and filters take
                // one column each.
                return filterManagerAdapter.isHeader(position) ? SPAN_COUNT : 1;
            }
        });

        rcvFilterManager.setLayoutManager(gridLayoutManager);
        rcvFilterManager.setNestedScrollingEnabled(true);
        rcvFilterManager.setHasFixedSize(true);
        rcvFilterManager.setAdapter(filterManagerAdapter);
        // The decoration is given the adapter so it can look up which positions are headers.
        rcvFilterManager.addItemDecoration(new HeaderItemDecoration(100,  rcvFilterManager,  filterManagerAdapter));
    }

    @Override
    protected void initAction() {

    }

    @Override
    public String setTitle() {
        return "Filter Manager";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_manager;
    }

    @Override
    public void favoriteFilter(Filter filter) {
        // Only logs the lookup path of the tapped filter and changes no favourite state.
        Log.e("TAG", "favoriteFilter: "+ filter.getLookupPath());
    }

    @Override
    public void favoriteGroup(String type) {
    }
}
