/*
 * Shows filter groups in a two-level expandable list: each group row has a check-all box and a
 * "visible/total" count, and each child row toggles one filter's visibility. Both holder classes
 * write straight into the FilterGroup and Filter objects in the list. They keep each group's
 * visible count and visible flag in step with its children, then call notifyDataSetChanged so
 * every row is rebuilt from the edited objects. The isChanged flag turns true on the first
 * checkbox change and nothing in this class sets it back, so a caller can check isChanged() before
 * reading getFilterGroupList().
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.FilterGroup;

import java.util.List;

public class FilterExpanderAdapter extends BaseExpandableListAdapter {

    private Activity activity;

    private List<FilterGroup> filterGroupList;

    /**
     * Set to true by both checkbox handlers and read through isChanged().
     */
    private boolean isChanged;

    public FilterExpanderAdapter(Activity activity, List<FilterGroup> filterGroupList) {
        this.activity = activity;
        this.filterGroupList = filterGroupList;
    }

    /**
     * Only the list reference is replaced; the groups and filters passed in are then edited in
     * place by the checkbox handlers.
     */
    public void updateData(List<FilterGroup> filterGroupList) {
        this.filterGroupList = filterGroupList;
        notifyDataSetChanged();
    }

    public List<FilterGroup> getFilterGroupList() {
        return filterGroupList;
    }

    public boolean isChanged() {
        return isChanged;
    }

    @Override
    public int getGroupCount() {
        return filterGroupList.size();
    }

    /**
     * A group whose children list is null counts as having no children, so expanding it shows
     * nothing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (filterGroupList.get(groupPosition).getChildren() != null) {
            return filterGroupList.get(groupPosition).getChildren().size();
        }
        return 0;
    }

    @Override
    public FilterGroup getGroup(int groupPosition) {
        return filterGroupList.get(groupPosition);
    }

    @Override
    public Filter getChild(int groupPosition, int childPosition) {
        return filterGroupList.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * Every id is 0 and hasStableIds returns false, so rows are identified only by their
     * positions.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * convertView is not reused; each call inflates a new view, so the group row never carries a
     * listener bound to another group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // A null parent means the root layout params from the XML are not applied to the row.
        View convertedView = layoutInflater.inflate(R.layout.item_group_filter_presets, null);
        GroupViewHolder groupViewHolder = new GroupViewHolder(convertedView);
        groupViewHolder.setData(filterGroupList.get(groupPosition));
        return convertedView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View convertedView = layoutInflater.inflate(R.layout.item_filter_presets, null);
        ChildViewHolder childViewHolder = new ChildViewHolder(convertedView);
        convertedView.setTag(childViewHolder);
        FilterGroup group = filterGroupList.get(groupPosition);
        childViewHolder.setData(group, group.getChildren().get(childPosition));
        return convertedView;
    }

    /**
     * Child rows are toggled only through their checkboxes, not by selecting the row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    private class GroupViewHolder {
        private TextView lblPackageName;
        private TextView lblSize;
        private CheckBox chkAll;

        private GroupViewHolder(View view) {
            lblPackageName = view.findViewById(R.id.lbl_package_name);
            lblSize = view.findViewById(R.id.lbl_size);
            chkAll = view.findViewById(R.id.chk_all);
        }

        public void setData(FilterGroup group) {
            lblPackageName.setText(group.getNameGroup());
            // For example, a group with 3 of 5 filters visible shows "3/5 Filter".
            lblSize.setText(String.format("%s/%s Filter", group.getCountVisible(), group.getChildren().size()));
            // The check-all box is enabled only when the group has at least one child.
            chkAll.setEnabled(group.getChildren() != null && group.getChildren().size() > 0);
            // setChecked runs before the listener is attached, and the freshly inflated view has
            // no listener yet, so binding a row does not count as a user change.
            chkAll.setChecked(group.isVisible());
            chkAll.setOnCheckedChangeListener((compoundButton, isChecked) -> processGroupCheck(group, isChecked));
        }

        /**
         * Checking sets every child visible and the count to the number of children; unchecking
         * hides every child and sets the count to 0.
         */
        private void processGroupCheck(FilterGroup group, boolean isChecked) {
            isChanged = true;
            group.setVisible(isChecked);
            group.setCountVisible(isChecked ? group.getChildren().size() : 0);
            for (Filter filter : group.getChildren()) {
                filter.setVisible(isChecked);
                notifyDataSetChanged();
            }
        }
    }

    private class ChildViewHolder {
        private TextView lblName;
        private CheckBox chkFilter;

        private ChildViewHolder(View view) {
            lblName = view.findViewById(R.id.lbl_name);
            chkFilter = view.findViewById(R.id.chk_filter);
        }

        public void setData(FilterGroup group, Filter filter) {
            lblName.setText(filter.getNickname());
            chkFilter.setChecked(filter.isVisible());
            chkFilter.setOnCheckedChangeListener((compoundButton, isChecked) -> onFilterChecked(group, filter, isChecked));
        }

        /**
         * countVisible is a running tally adjusted by one, not recounted, so it stays right only
         * if it matched the children's flags beforehand. Example: 4 children with 3 visible;
         * checking the fourth makes the count 4, equal to the size, so the group becomes visible;
         * unchecking any child makes it 3 and clears the group flag.
         */
        private void onFilterChecked(FilterGroup group, Filter filter, boolean isChecked) {
            isChanged = true;
            filter.setVisible(isChecked);
            if (isChecked) {
                group.setCountVisible(group.getCountVisible() + 1);
                group.setVisible(group.getCountVisible() == group.getChildren().size());
            } else {
                group.setCountVisible(group.getCountVisible() - 1);
                group.setVisible(false);
            }
            notifyDataSetChanged();
        }
    }
}
