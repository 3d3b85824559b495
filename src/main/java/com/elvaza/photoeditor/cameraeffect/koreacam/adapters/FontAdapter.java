/*
 * Shows the given fonts, each drawn in its own typeface; the chosen font gets the accent color and
 * the rest white. The choice is matched by name, so a different Font object with the same name
 * also counts as chosen. Tapping a row passes the font to TextToolCallback, records it as chosen
 * and redraws every row. Other code can set the choice with updateFontSelected or the two-argument
 * updateData.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.photoeditor.cameraeffect.koreacam.R;
import com.elvaza.photoeditor.cameraeffect.koreacam.interfaces.TextToolCallback;
import com.elvaza.photoeditor.cameraeffect.koreacam.models.Font;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyHolder> {

    private List<Font> fontsSelected;
    /**
     * Row height in pixels; 0 or less keeps the height from the layout.
     */
    private int height;

    private Context context;

    /**
     * May be null, in which case no row is colored as chosen.
     */
    private Font fontChoose;

    private TextToolCallback callback;

    public FontAdapter(Context context, List<Font> fontsSelected, int height, TextToolCallback callback) {
        this.context = context;
        this.fontsSelected = fontsSelected;
        this.height = height;
        this.callback = callback;
    }

    public void updateData(List<Font> fontsSelected, Font fontChoose) {
        this.fontsSelected = fontsSelected;
        this.fontChoose = fontChoose;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current choice, so a font with the same name in the new list stays highlighted.
     */
    public void updateData(List<Font> fontsSelected) {
        this.fontsSelected = fontsSelected;
        notifyDataSetChanged();
    }

    public void updateFontSelected(Font font) {
        this.fontChoose = font;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(fontsSelected.get(position));
    }

    @Override
    public int getItemCount() {
        return fontsSelected != null ? fontsSelected.size() : 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private TextView lblFont;
        private FrameLayout frlBackground;

        public MyHolder(View itemView) {
            super(itemView);
            lblFont = itemView.findViewById(R.id.lbl_font);
            frlBackground = itemView.findViewById(R.id.frl_background);
        }

        private void setData(final Font font) {
            lblFont.setTypeface(font.getTypeface());
            if (fontChoose != null && fontChoose.getName().equals(font.getName())) {
                lblFont.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                lblFont.setTextColor(context.getResources().getColor(R.color.colorWhite));
            }

            if (height > 0) {
                frlBackground.getLayoutParams().height = height;
            }

            // The callback is called without a null check, so this adapter needs a non-null
            // callback. The choice is stored here as well, so the highlight moves even if the
            // caller never calls updateFontSelected.
            frlBackground.setOnClickListener(view -> {
                callback.chooseFont(font);
                fontChoose = font;
                notifyDataSetChanged();
            });
        }
    }
}
