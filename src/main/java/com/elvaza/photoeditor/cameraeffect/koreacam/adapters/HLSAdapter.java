/*
 * Renders a row of color swatches from HLS items and tracks one selected index in
 * positionSelected. Every swatch gets a 4 px stroke in its color, and only the selected one is
 * also filled with that color. Tapping a swatch records its index, reports the HLS through
 * HLSCallback and redraws all rows, which clears the old fill. iniDefaultHLS does the same for a
 * fixed index, and updateData drops any selection.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.HLSCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.HLS;

import java.util.List;

public class HLSAdapter extends RecyclerView.Adapter<HLSAdapter.MyHolder> {
    private List<HLS> hlsList;
    private Resources resources;
    private HLSCallback callback;
    /**
     * -1 means nothing is selected. No bound position equals it, so every swatch draws unfilled.
     */
    private int positionSelected;

    public HLSAdapter(Context context,
                      List<HLS> hlsList,
                      HLSCallback callback) {
        this.hlsList = hlsList;
        resources = context.getResources();
        this.callback = callback;
        positionSelected = -1;
    }

    public void updateData(List<HLS> hlsList) {
        positionSelected = -1;
        this.hlsList = hlsList;
        notifyDataSetChanged();
    }

    /**
     * Acts only when a callback exists and the list holds more than 8 items. It then selects index
     * 6 and reports it the same way a tap would. With 8 or fewer items nothing changes.
     */
    public void iniDefaultHLS() {
        if (callback != null && hlsList.size() > 8) {
            positionSelected = 6;
            callback.chooseHLS(hlsList.get(positionSelected));
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                       int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hls, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(position, hlsList.get(position));
    }

    @Override
    public int getItemCount() {
        return hlsList != null ? hlsList.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnlHLS;
        private ImageView imgHls;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            lnlHLS = itemView.findViewById(R.id.lnl_hls);
            imgHls = itemView.findViewById(R.id.img_hls);
        }

        private void setData(int position, HLS hls) {
            // The ImageView's background drawable is modified in place, and the cast throws
            // ClassCastException if the layout gives img_hls a background of another type.
            // hls.getColor must be a string Color.parseColor accepts, or an
            // IllegalArgumentException follows.
            GradientDrawable gradientDrawable = (GradientDrawable) imgHls.getBackground();
            if (positionSelected == position) {
                gradientDrawable.setStroke(4, Color.parseColor(hls.getColor()));
                gradientDrawable.setColor(Color.parseColor(hls.getColor()));
            } else {
                gradientDrawable.setStroke(4, Color.parseColor(hls.getColor()));
                gradientDrawable.setColor(Color.TRANSPARENT);
            }
            lnlHLS.setOnClickListener(view -> {
                if (callback != null) {
                    // position is captured at bind time. notifyDataSetChanged rebinds every row,
                    // so the fill moves to this swatch and leaves the previous one.
                    positionSelected = position;
                    callback.chooseHLS(hls);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
