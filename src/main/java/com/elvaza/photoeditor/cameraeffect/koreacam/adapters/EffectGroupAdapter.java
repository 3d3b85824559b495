/*
 * Lists effect group names as tappable labels, giving the label at positionSelected the active
 * colour and every other label the inactive one. A tap reports the position and group name to
 * EffectCallback.onGroupCallback and then moves the highlight there. The highlight can also be
 * moved by group name through updateGroupSelected, reset to the first group, or recoloured with
 * updateColorText. Both colours are resolved from resources into fields, so binding only reads
 * them.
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
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.EffectCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.EffectGroup;

import java.util.List;

public class EffectGroupAdapter extends RecyclerView.Adapter<EffectGroupAdapter.MyHolder> {
    private List<EffectGroup> effectsGroup;
    private Resources resources;
    /**
     * Starts at 0, the first group, which resetSelect also returns to.
     */
    private int positionSelected;
    private EffectCallback callback;
    private int colorActive;
    private int colorInactive;

    public EffectGroupAdapter(Context context, List<EffectGroup> effectsGroup, EffectCallback callback) {
        this.effectsGroup = effectsGroup;
        this.resources = context.getResources();
        positionSelected = 0;
        this.callback = callback;
        colorActive = resources.getColor(R.color.colorPrimaryText);
        colorInactive = resources.getColor(R.color.colorInactive);
    }

    /**
     * Swaps the list reference and rebinds; the selected index is kept as it was.
     */
    public void updateData(String groupName, List<EffectGroup> effectsGroup) {
        this.effectsGroup = effectsGroup;
        notifyDataSetChanged();
    }

    /**
     * Only exact Color.WHITE is used as passed; any other value falls back to colorPrimaryText,
     * and the inactive colour is re-read either way.
     */
    public void updateColorText(int colorActive) {
        if (colorActive == Color.WHITE) {
            this.colorActive = colorActive;
            colorInactive = resources.getColor(R.color.colorInactive);
            notifyDataSetChanged();
        } else {
            this.colorActive = resources.getColor(R.color.colorPrimaryText);
            colorInactive = resources.getColor(R.color.colorInactive);
            notifyDataSetChanged();
        }
    }

    public void resetSelect() {
        positionSelected = 0;
        notifyDataSetChanged();
    }

    /**
     * Selects the first group whose name equals groupName; with no match the old index stays, but
     * rows are still rebound. Each group needs a non-null name.
     */
    public void updateGroupSelected(String groupName) {
        for (int i = 0; i < effectsGroup.size(); i++) {
            if (effectsGroup.get(i).getGroupName().equals(groupName)) {
                positionSelected = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_group, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(position, effectsGroup.get(position));
    }

    @Override
    public int getItemCount() {
        return effectsGroup != null ? effectsGroup.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relFilter;
        private TextView lblFilterName;

        public MyHolder(View itemView) {
            super(itemView);
            relFilter = itemView.findViewById(R.id.rel_filter_group);
            lblFilterName = itemView.findViewById(R.id.lbl_filter_group);
        }

        private void setData(int position, EffectGroup filterGroup) {
            lblFilterName.setText(filterGroup.getGroupName());

            if (positionSelected == position) {
                lblFilterName.setTextColor(colorActive);
            } else {
                lblFilterName.setTextColor(colorInactive);
            }
            // The listener captures the position from this bind.
            relFilter.setOnClickListener(view -> onHeaderSelected(position, filterGroup.getGroupName()));
        }

        private void onHeaderSelected(int position, String groupName) {
            // The callback fires before the highlight moves; with no callback a tap changes
            // nothing.
            if (callback != null) {
                callback.onGroupCallback(position, groupName);
                positionSelected = position;
                notifyDataSetChanged();
            }
        }
    }
}
