/*
 * Lists color swatches given as color strings and lets one be picked. The isBackground flag, fixed
 * at construction, decides whether a tap goes to setColorBackground or setColorShadow on
 * TextToolCallback. The picked string is stored and all rows rebind, so the matching swatch is
 * dimmed to 0.8 alpha and shows its check view. A fully transparent entry is drawn with an "off"
 * icon over its swatch.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.graphics.Color;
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

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyHolder> {
    private Context context;
    private List<String> colors;
    private String colorSelected;
    private boolean isBackground; // Background ---> true, Shadow ---> false
    private TextToolCallback callback;

    public ColorAdapter(Context context, boolean isBackground, List<String> colors, TextToolCallback callback) {
        this.context = context;
        this.isBackground = isBackground;
        this.colors = colors;
        this.callback = callback;

        // Initial selection before any updateData call. It shows as selected only if the list
        // holds this exact string.
        colorSelected = "#212121";
    }

    /**
     * Passing a null colorSelected leaves no swatch marked until the next tap.
     */
    public void updateData(List<String> colors, String colorSelected) {
        this.colors = colors;
        this.colorSelected = colorSelected;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        itemView = inflater.inflate(R.layout.item_color, parent, false);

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
        private ImageView imgSelected;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relBackground = itemView.findViewById(R.id.rel_background);
            imgBackground = itemView.findViewById(R.id.img_background);
            imgSelected = itemView.findViewById(R.id.img_select);
        }

        private void setData(String color) {
            // The tap stores the color and rebinds everything, so only one swatch, the one equal
            // to the stored string, is marked afterwards.
            relBackground.setOnClickListener(view -> {
                if (callback != null) {
                    if (isBackground) callback.setColorBackground(color);
                    else  callback.setColorShadow(color);

                    colorSelected = color;

                    notifyDataSetChanged();
                }
            });

            // Matching is by exact, case-sensitive string equality. "#ff0000" does not mark
            // "#FF0000", even though both parse to the same color.
            if (colorSelected != null && colorSelected.equals(color)) {
                relBackground.setAlpha(0.8f);
                imgSelected.setVisibility(View.VISIBLE);
            } else {
                relBackground.setAlpha(1f);
                imgSelected.setVisibility(View.GONE);
            }

            // Only this exact transparent string gets the icon. The padding values are pixels,
            // because View.setPadding takes pixels.
            if (color.equals("#00000000")) {
                imgBackground.setImageResource(R.drawable.ic_color_off_white);
                imgBackground.setPadding(8, 8, 8, 8);
            } else {
                imgBackground.setImageDrawable(null);
            }
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for a string it cannot parse.
            imgBackground.setBackgroundColor(Color.parseColor(color));
        }
    }
}
