/*
 * Shows every filter grouped by type in an expandable list and lets the user save visibility
 * changes. initData attaches an empty adapter at once, then ProcessDataAsync reads all filters
 * from FilterDBManager off the main thread, groups them by type and hands the groups to the
 * adapter. The apply label calls onApplyFilter, which flattens the adapter's groups back into one
 * list and saves it. RESULT_OK is set only after the save callback runs.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.adapters.FilterExpanderAdapter;
import com.elvaza.photoeditor.cameraeffect.koreacam.base.BaseActivity;
import com.elvaza.photoeditor.cameraeffect.koreacam.manager.FilterDBManager;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.FilterGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterManagerActivity extends BaseActivity {

    private static final String TAG = FilterManagerActivity.class.getName();

    private ExpandableListView elvFilter;
    private FilterExpanderAdapter expanderAdapter;

    @Override
    protected void initViews(Bundle savedInstanceState) {

        elvFilter = findViewById(R.id.elv_filter);

    }

    @Override
    protected void initToolBar(String title) {
        super.initToolBar(title);

        TextView lblApply = findViewById(R.id.lbl_apply);
        lblApply.setVisibility(View.VISIBLE);
        lblApply.setOnClickListener(v -> {
            onApplyFilter();
        });

    }

    @Override
    protected void initData() {

        // The adapter starts empty so the list has something to draw before the background load
        // finishes; onPostExecute fills it later.
        expanderAdapter = new FilterExpanderAdapter(this, new ArrayList<>());
        elvFilter.setAdapter(expanderAdapter);

        new ProcessDataAsync().execute();

    }

    private void onApplyFilter() {

        // With no adapter or no edits there is nothing to write, so the screen closes without
        // setting a result.
        if (expanderAdapter == null || !expanderAdapter.isChanged()) {
            finish();
            return;
        }

        // Every child of every group is written back, in group order, not only the edited ones.
        List<FilterGroup> filterGroupList = expanderAdapter.getFilterGroupList();
        List<Filter> filterList = new ArrayList<>();
        for (FilterGroup group : filterGroupList) {
            filterList.addAll(group.getChildren());
        }

        // RESULT_OK and finish run inside the callback, so the caller only sees success after
        // saveAllFilter reports completion.
        FilterDBManager.getInstance().saveAllFilter(filterList, () -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_presets;
    }

    @Override
    protected void initAction() {

    }

    @Override
    public String setTitle() {
        return "Filter Manager";
    }

    private class ProcessDataAsync extends AsyncTask<Void, Void, List<FilterGroup>> {

        @Override
        protected List<FilterGroup> doInBackground(Void... voids) {

            // This runs on a background thread, and the grouping below touches no views.
            List<Filter> filters = FilterDBManager.getInstance().getAllFilter();

            // LinkedHashMap keeps the groups in the order each type first appears in the database
            // list.
            Map<String, FilterGroup> filterMapGroup = new LinkedHashMap<>();
            for (Filter filter : filters) {
                FilterGroup group = filterMapGroup.get(filter.getType());
                // A group stays visible only while all its filters are visible: one hidden filter
                // turns it off, and later visible ones never turn it back on. For a type with
                // filters visible, hidden, visible, the group ends with countVisible 2 and visible
                // false.
                if (group != null) {
                    if(filter.isVisible()) {
                        group.setCountVisible(group.getCountVisible()+1);
                    } else {
                        group.setVisible(false);
                    }
                    group.getChildren().add(filter);

                } else {
                    group = new FilterGroup();
                    group.setVisible(false);
                    group.setNameGroup(filter.getType());
                    List<Filter> filterList = new ArrayList<>();
                    filterList.add(filter);
                    group.setChildren(filterList);
                    // A new group takes its first filter's visibility and starts its count at 1 or
                    // 0 to match.
                    group.setVisible(filter.isVisible());
                    group.setCountVisible(filter.isVisible() ? 1 : 0);
                }
                filterMapGroup.put(filter.getType(), group);
            }

            return new ArrayList<>(filterMapGroup.values());
        }

        @Override
        protected void onPostExecute(List<FilterGroup> filterGroups) {
            // The activity may have cleared its adapter by the time the task ends, and then the
            // loaded groups are dropped.
            if (expanderAdapter == null) {
                return;
            }

            if (filterGroups != null) {
                expanderAdapter.updateData(filterGroups);
            }
        }
    }
}
