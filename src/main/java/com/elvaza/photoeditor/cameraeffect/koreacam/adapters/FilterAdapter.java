/*
 * Shows Filter thumbnails as labelled tiles and tracks one selected index, positionSelect, which
 * starts at 1 and is set back to 1 by resetFilter. Filters with a null type are narrow invisible
 * spacers, 15% of the row width, that ignore taps. A selection change comes from a tap, from an
 * onSwipeFilter call in either direction, or from onRandomSkyFilter; each path passes
 * FilterCallback.filterCallback the direction, the new index, the distance in items from the old
 * index and the filter, then stores the new index and, when the UI is to be updated, rebinds every
 * row. typeName and getPositionByHeader map between positions and filter types.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.FilterCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyHolder> {
    private Context context;
    private List<Filter> filterList;
    private Resources resources;
    private FilterCallback callback;
    private int positionSelect;
    private int widthRow;
    private int heightRow;
    /**
     * Last type passed to getPositionByHeader, starting at "Origin".
     */
    private String typeCurrent;
    private List<String> typeList;

    public FilterAdapter(Context context, int widthRow, List<Filter> filterList, FilterCallback callback) {
        this.widthRow = widthRow;
        // Tiles are 1.3 times as tall as wide, e.g. a width of 100 gives 130.
        heightRow = (int) (widthRow * 1.3f);
        this.filterList = filterList;
        this.context = context;
        this.resources = context.getResources();
        this.callback = callback;
        // Index 1 is the first selection and the one resetFilter returns to.
        positionSelect = 1;
        typeCurrent = "Origin";
        typeList = new ArrayList<>();
    }

    public void updateData(List<Filter> filterList) {
        this.filterList = filterList;
        notifyDataSetChanged();
    }

    /**
     * Same effect as updateData: the list reference is swapped and every row rebound, with the
     * selection left as is.
     */
    public void updateDataThumbnail(List<Filter> filterList) {
        this.filterList = filterList;
        notifyDataSetChanged();
    }

    public void resetFilter() {
        updateFilterChoose(1);
    }

    private void updateFilterChoose(int position) {
        positionSelect = position;
        notifyDataSetChanged();
    }

    /**
     * Either branch stores type as current and returns the index of that type's last filter, so
     * the order comparison does not change the result.
     */
    public int getPositionByHeader(String type) {
        if (typeList.indexOf(type) > typeList.indexOf(typeCurrent)) {
            typeCurrent = type;
            return getPositionEndHeader(type);
        } else {
            typeCurrent = type;
            return getPositionEndHeader(type);
        }
    }

    /**
     * Scanning from the end returns the type's last filter; index 0 is never checked, and -1 means
     * no match.
     */
    private int getPositionEndHeader(String type) {
        for (int i = filterList.size() - 1; i > 0; i--) {
            if (filterList.get(i).getType() != null && filterList.get(i).getType().equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A spacer position reports the type of the filter after it; the last index or beyond gives
     * "", e.g. size 5 and position 4.
     */
    public String typeName(int position) {
        String type = "";
        if (filterList.size() > position + 1) {
            if (filterList.get(position).getType() != null) {
                type = filterList.get(position).getType();
            } else {
                type = filterList.get(position + 1).getType();
            }
        }
        return type;
    }

    /**
     * Returns the adapter's own list, so changes made through it show after the next rebind.
     */
    public List<Filter> getFilterList() {
        return filterList;
    }

    /**
     * With [spacer, A, B, spacer, C] and B selected at 2, a forward swipe lands on spacer 3, skips
     * to C at 4, and reports a distance of 2.
     */
    public void onSwipeFilter(boolean isNext) {
        int currentFilter = positionSelect;
        if (isNext) {
            // Steps to the next filter, over a spacer; after the last filter (and a trailing
            // spacer) there is none, so the selection stays there.
            if (currentFilter < filterList.size() - 1) {
                currentFilter++;
                if (filterList.get(currentFilter).getType() == null) {
                    currentFilter++;
                }
                if (currentFilter == filterList.size()) currentFilter = positionSelect;
            }
        } else {
            // Backward moves one step, then one more if it lands on a spacer, never going below
            // index 0.
            if (currentFilter > 0) {
                currentFilter--;
                if (filterList.get(currentFilter).getType() == null) {
                    if (currentFilter > 0) {
                        currentFilter--;
                    } else {
                        currentFilter = 0;
                    }
                }
            }
        }
        // Nothing is reported or rebound when the index did not move or there is no callback.
        if (callback != null && currentFilter != positionSelect) {
            int countRun = Math.abs(currentFilter - positionSelect);
            callback.filterCallback(isNext, currentFilter, countRun, filterList.get(currentFilter));
            updateFilterChoose(currentFilter);
        }
    }

    public void onRandomSkyFilter(boolean showUI) {
        // nextInt(size - 1) picks 0 to size - 2, so the last index is never chosen, e.g. size 10
        // gives 0 to 8; the list needs at least 2 items and a callback must be set.
        int ran = new Random().nextInt(filterList.size() - 1);
        int count = Math.abs(ran - positionSelect);
        // The direction flag is the one the click handler uses (position > positionSelect).
        if (ran > positionSelect) {
            callback.filterCallback(true, ran, count, filterList.get(ran));
        } else {
            callback.filterCallback(false, ran, count, filterList.get(ran));
        }
        // With showUI false only the index changes, and rows keep their old highlight until the
        // next rebind.
        if (showUI) updateFilterChoose(ran);
        else positionSelect = ran;
    }

    /**
     * This variant does not skip spacers, and with showUI false only the index moves without a
     * rebind. After the last filter the selection stays there.
     */
    public void onSwipeFilter(boolean isNext, boolean showUI) {
        int currentFilter = positionSelect;
        if (isNext) {
            if (currentFilter < filterList.size() - 1) {
                currentFilter++;
            }
        } else {
            if (currentFilter > 0) {
                currentFilter--;
            }
        }
        if (callback != null && currentFilter != positionSelect) {
            int countRun = Math.abs(currentFilter - positionSelect);
            callback.filterCallback(isNext, currentFilter, countRun, filterList.get(currentFilter));
            if (showUI) {
                updateFilterChoose(currentFilter);
            } else {
                positionSelect = currentFilter;
            }
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(position, filterList.get(position));
    }

    @Override
    public int getItemCount() {
        return filterList != null ? filterList.size() : 2;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnlFilter;
        private TextView lblFilterName;
        private ImageView imgFilter;

        public MyHolder(View itemView) {
            super(itemView);
            lnlFilter = itemView.findViewById(R.id.lnl_filter);
            lblFilterName = itemView.findViewById(R.id.lbl_filter_name);
            imgFilter = itemView.findViewById(R.id.img_filter);
        }

        private void setData(int position, Filter filter) {
            // The height is applied to spacers too, so all rows stay the same height.
            lnlFilter.getLayoutParams().height = heightRow;
            if (filter.getType() != null) {
                lnlFilter.setVisibility(View.VISIBLE);
                lnlFilter.getLayoutParams().width = widthRow;
                lblFilterName.setText(filter.getNickname());
                if (position == positionSelect) {
                    lblFilterName.setBackground(resources.getDrawable(R.drawable.bg_filter_selected));
                } else {
                    lblFilterName.setBackground(resources.getDrawable(R.drawable.bg_filter));
                }
                // The image is set only when the filter has a thumbnail bitmap.
                if (filter.getBitmapThumbnail() != null) {
                    imgFilter.setImageBitmap(filter.getBitmapThumbnail());
                }
            } else {
                lnlFilter.setVisibility(View.INVISIBLE);
                // Spacers are 15% of a tile's width, e.g. 15 pixels for a width of 100.
                lnlFilter.getLayoutParams().width = (int) (widthRow * 0.15);
            }
            lnlFilter.setOnClickListener(view -> {
                if (callback != null && filter.getType() != null) {
                    int countRun = Math.abs(position - positionSelect);
                    // The direction is forward when the tapped index is past the selection;
                    // tapping the selected tile still reports it, with a distance of 0.
                    callback.filterCallback(position > positionSelect, position, countRun, filter);
                    updateFilterChoose(position);
                }
            });
        }
    }
}
