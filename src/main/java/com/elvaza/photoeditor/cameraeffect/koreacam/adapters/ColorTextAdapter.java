/*
 * Lists text colors as swatches. Each swatch's background GradientDrawable is recolored on bind. A
 * tap calls chooseColor, stores the picked string and rebinds, so the matching swatch shows its
 * overlay at 0.8 alpha. The selection starts as null, so nothing is marked at first. updateData
 * and updateColorSelected can also set it from outside, so the highlight follows a color picked
 * elsewhere.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.TextToolCallback;

import java.util.List;

public class ColorTextAdapter extends RecyclerView.Adapter<ColorTextAdapter.MyHolder> {
    private Context context;
    private List<String> colors;
    private String colorSelected;
    private TextToolCallback callback;

    /**
     * Edge length of a square swatch. A value of 0 or less keeps the layout's own size.
     */
    private int height;

    public ColorTextAdapter(Context context, List<String> colors, int height, TextToolCallback callback) {
        this.context = context;
        this.colors = colors;
        this.height = height;
        this.callback = callback;
    }

    public void updateData(List<String> colors, String colorSelected) {
        this.colors = colors;
        this.colorSelected = colorSelected;

        notifyDataSetChanged();
    }

    /**
     * Keeps the current selection, so the highlight stays if the new list still contains that
     * string.
     */
    public void updateData(List<String> colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so that only the swatch equal to the new string is marked. A null value
     * unmarks all of them.
     */
    public void updateColorSelected(String colorSelected) {
        this.colorSelected = colorSelected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        itemView = inflater.inflate(R.layout.item_text_color, parent, false);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.setData(colors.get(position));
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relBackground;
        private ImageView imgBackground;
        private ImageView imgOpacity;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relBackground = itemView.findViewById(R.id.rel_background);
            imgBackground = itemView.findViewById(R.id.img_background);
            imgOpacity = itemView.findViewById(R.id.img_opacity);
        }

        private void setData(String color) {
            // The guard lets callers pass 0 to keep the layout's own size.
            if (height > 0) {
                relBackground.getLayoutParams().height = height;
                relBackground.getLayoutParams().width = height;
            }

            relBackground.setOnClickListener(view -> {
                if (callback != null) {
                    callback.chooseColor(color);
                    colorSelected = color;

                    notifyDataSetChanged();
                }
            });

            // Matching is by exact string equality, so case or format differences in the color
            // string leave the swatch unmarked.
            if (colorSelected != null && colorSelected.equals(color)) {
                imgOpacity.setAlpha(0.8f);
            } else {
                // Alpha 0 hides the overlay but keeps it in the layout, so the row size does not
                // change when the selection moves.
                imgOpacity.setAlpha(0f);
            }
            // The cast requires img_background to have a GradientDrawable background in
            // item_text_color; any other drawable throws ClassCastException here.
            GradientDrawable gradientDrawable = (GradientDrawable) imgBackground.getBackground();
            gradientDrawable.setColor(Color.parseColor(color));
        }
    }
}
