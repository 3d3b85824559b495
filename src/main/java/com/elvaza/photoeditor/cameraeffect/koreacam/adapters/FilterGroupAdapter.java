/*
 * Lists group header names and colors the header at positionSelected with the active color and the
 * rest with the inactive color. A tap reports the position and name to the FilterCallback, then
 * moves the highlight there. Other code can move the highlight by name, clear it with resetGroup,
 * or switch the active color with updateColorText. Each of these ends in a full redraw, so every
 * row recomputes its color.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.FilterCallback;

import java.util.List;

public class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupAdapter.MyHolder> {

    private List<String> filtersHeader;

    /**
     * Index in filtersHeader of the highlighted header; it starts at 0, so the first header is
     * highlighted, and -1 highlights none because no bound position matches it.
     */
    private int positionSelected;

    private FilterCallback callback;

    private Resources resources;

    private int colorActive;
    private int colorInactive;

    public FilterGroupAdapter(Context context, List<String> filtersHeader, FilterCallback callback) {
        this.filtersHeader = filtersHeader;
        this.resources = context.getResources();
        this.positionSelected = 0;
        this.callback = callback;
        this.colorActive = resources.getColor(R.color.colorPrimaryText);
        this.colorInactive = resources.getColor(R.color.colorInactive);
    }

    public void updateData(List<String> filtersHeader) {
        this.filtersHeader = filtersHeader;
        notifyDataSetChanged();
    }

    /**
     * Only exactly Color.WHITE becomes the active color; any other value restores the primary text
     * color, so the argument works as a switch between two color sets. The inactive color is the
     * same resource in both branches.
     */
    public void updateColorText(int colorTextFilter) {
        if (colorTextFilter == Color.WHITE) {
            this.colorActive = colorTextFilter;
            this.colorInactive = resources.getColor(R.color.colorInactive);
            notifyDataSetChanged();
        } else {
            colorActive = resources.getColor(R.color.colorPrimaryText);
            colorInactive = resources.getColor(R.color.colorInactive);
            notifyDataSetChanged();
        }
    }

    public void resetGroup() {
        this.positionSelected = -1;
        notifyDataSetChanged();
    }

    /**
     * indexOf returns the first header with that name, or -1 when there is none, which leaves no
     * header highlighted.
     */
    public void updateGroupSelected(final String groupName) {
        positionSelected = filtersHeader.indexOf(groupName);
        notifyDataSetChanged();
    }

    /**
     * Returns the highlighted index, or -1 after resetGroup or an unmatched name.
     */
    public int positionEnable() {
        return this.positionSelected;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_group, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(position, filtersHeader.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return filtersHeader != null ? filtersHeader.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relFilter;
        private TextView lblFilterName;

        public MyHolder(View itemView) {
            super(itemView);
            relFilter = itemView.findViewById(R.id.rel_filter_group);
            lblFilterName = itemView.findViewById(R.id.lbl_filter_group);
        }

        /**
         * The position captured by the click lambda is fixed at bind time; each change to the data
         * or selection calls notifyDataSetChanged, which rebinds every row with its current
         * position.
         */
        private void setData(final int position, final String header) {
            lblFilterName.setText(header);
            if (positionSelected == position) {
                lblFilterName.setTextColor(colorActive);
            } else {
                lblFilterName.setTextColor(colorInactive);
            }
            relFilter.setOnClickListener(view -> {
                onHeaderSelected(position, header);
            });
        }

        /**
         * With no callback, a tap does nothing, and the highlight does not move either. The
         * callback runs before positionSelected changes, so during the call positionEnable() still
         * returns the previous index.
         */
        private void onHeaderSelected(int position, String header) {
            if (callback != null) {
                callback.onGroupCallback(position, header);
                positionSelected = position;
                notifyDataSetChanged();
            }
        }
    }
}
