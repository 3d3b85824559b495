/*
 * Renders effect-type headers as text tabs and gives the selected tab a highlighted background
 * drawable. A tap reports the position, its distance from the previous selection and the effect
 * type through EffectCallback, then moves the selection and rebinds all tabs. The selection starts
 * at 0 and is kept across updateData, so after a list swap the highlight stays on the same index.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.EffectCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Effect;

import java.util.List;

public class BlendGroupAdapter extends RecyclerView.Adapter<BlendGroupAdapter.MyHolder> {
    private List<Effect> lightTypes;
    /**
     * Index of the highlighted header. It starts at 0, so the first header is highlighted before
     * any tap.
     */
    private int positionSelected;
    private Resources resources;
    private EffectCallback callback;

    public BlendGroupAdapter(Context context, List<Effect> lightTypes, EffectCallback callback) {
        this.lightTypes = lightTypes;
        this.resources = context.getResources();
        this.positionSelected = 0;
        this.callback = callback;
    }

    /**
     * Only the list is replaced; positionSelected is kept, so if the new list is shorter than that
     * index, no header shows as highlighted.
     */
    public void updateData(String nameGroup, List<Effect> lightTypes) {
        this.lightTypes = lightTypes;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        itemView = inflater.inflate(R.layout.item_blend_type, parent, false);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, lightTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return lightTypes != null ? lightTypes.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relFilter;
        private TextView lblFilterName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relFilter = itemView.findViewById(R.id.rel_filter_group);
            lblFilterName = itemView.findViewById(R.id.lbl_filter_group);
        }

        private void setData(int position, Effect lightType) {
            lblFilterName.setText(lightType.getName());
            if (positionSelected == position) {
                lblFilterName.setBackground(resources.getDrawable(R.drawable.bg_header_selected));
            } else {
                // The background is cleared explicitly because recycled views may still carry the
                // selected drawable.
                lblFilterName.setBackground(null);
            }

            relFilter.setOnClickListener(view -> onHeaderSelected(position, lightType.getType()));
        }

        private void onHeaderSelected(int position, String type) {
            if (callback != null) {
                // sizeUp is the distance between the old and new selection. Going from 1 to 4
                // gives 3, and going from 4 to 1 also gives 3, so the direction is not passed on.
                // Tapping the already selected header gives 0.
                int sizeUp = Math.abs(position - positionSelected);

                // The callback runs before positionSelected is updated. With a null callback the
                // tap changes nothing, not even the highlight.
                callback.onTypeCallback(position, sizeUp, type);

                positionSelected = position;
                notifyDataSetChanged();
            }
        }
    }
}
